/*
 * Maps a featured prompt to its id field, returned as Any so any id type fits.
 */
package org.cyridex.aiart.presentation.features.main

import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

private data object MainScreenGetFeatured2 : Function1<FeaturedPromptUi, Any> {
    override fun invoke(item: FeaturedPromptUi): Any {
        return item.id
    }
}
