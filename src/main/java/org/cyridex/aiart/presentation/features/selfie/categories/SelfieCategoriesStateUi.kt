/*
 * A category screen either shows Default or a titled list of selfie items.
 */
package org.cyridex.aiart.presentation.features.selfie.categories

import org.cyridex.aiart.presentation.features.selfie.SelfieUi

sealed interface SelfieCategoriesStateUi {
    data object Default : SelfieCategoriesStateUi
    data class Selfies(val title: String, val selfies: List<SelfieUi>) : SelfieCategoriesStateUi
}
