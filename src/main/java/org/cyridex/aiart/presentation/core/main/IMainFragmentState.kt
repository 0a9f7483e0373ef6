/*
 * Exposes two shared flows whose element types are left unspecified.
 */
package org.cyridex.aiart.presentation.core.main

import kotlinx.coroutines.flow.SharedFlow

interface IMainFragmentState {
    val premConfirmedFromResult: SharedFlow<*>
    val removeAdsResultFlow: SharedFlow<*>
}
