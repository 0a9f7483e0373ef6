/*
 * Supplies a FeaturedPromptUi callback that ignores its argument and returns Unit, so calling it
 * has no effect.
 */
package org.cyridex.aiart.presentation.features.main

import kotlin.Unit
import kotlin.jvm.functions.Function1
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

// No-op default callback used by MainFeed.
internal object MainFeedNoOpCallback19 : Function1<FeaturedPromptUi, Unit> {
    override fun invoke(it: FeaturedPromptUi) = Unit
}
