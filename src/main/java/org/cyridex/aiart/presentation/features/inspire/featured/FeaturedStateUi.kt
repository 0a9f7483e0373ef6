/*
 * Models the featured section as a default state, an error, or a loaded list of prompts.
 */
package org.cyridex.aiart.presentation.features.inspire.featured

import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

sealed interface FeaturedStateUi {

    data object Default : FeaturedStateUi

    data object Error : FeaturedStateUi

    data class Features(val features: List<FeaturedPromptUi>) : FeaturedStateUi
}
