/*
 * Drops Undefined SDK init states; it shares its name with the PremiumState filter, and the
 * receiver type picks which one runs.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import org.cyridex.aiart.interactors.interactors.IGdprInteractor.SdkInitState

private fun Flow<SdkInitState>.filterNotUndefined() = filter { it !is SdkInitState.Undefined }
