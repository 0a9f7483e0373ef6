package org.cyridex.aiart.presentation.core.main

import Y9.s0_2

/**
 * Holds the result sources that the main fragment exposes.
 */
interface IMainFragmentState {
    val premConfirmedFromResult: s0_2<*>
    val removeAdsResultFlow: s0_2<*>
}
