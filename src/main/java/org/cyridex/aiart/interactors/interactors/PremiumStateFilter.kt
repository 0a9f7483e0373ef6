/*
 * Drops Undefined premium states, so only resolved premium values pass downstream.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import org.cyridex.aiart.models.billing.PremiumState

private fun Flow<PremiumState>.filterNotUndefined() = filter { it !is PremiumState.Undefined }
