/*
 * Keeps only true values from a Boolean flow, dropping every false.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

private fun Flow<Boolean>.filterTrue() = filter { it }
