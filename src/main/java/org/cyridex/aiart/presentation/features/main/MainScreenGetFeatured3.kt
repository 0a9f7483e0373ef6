/*
 * Ignores the featured prompt it receives and returns one constant string, so every item yields
 * the same value.
 */
package org.cyridex.aiart.presentation.features.main

import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

private data object MainScreenGetFeatured3 : Function1<FeaturedPromptUi, Any> {
    override fun invoke(item: FeaturedPromptUi): Any {
        return "featured"
    }
}
