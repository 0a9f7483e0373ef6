/*
 * Supplies a FeedItemUi callback that ignores its argument and returns Unit, so calling it has no
 * effect.
 */
package org.cyridex.aiart.presentation.features.main

import kotlin.Unit
import kotlin.jvm.functions.Function1
import org.cyridex.aiart.presentation.features.inspire.feed.FeedItemUi

// No-op default callback used by MainFeed.
internal object MainFeedNoOpCallback20 : Function1<FeedItemUi, Unit> {
    override fun invoke(it: FeedItemUi) = Unit
}
