package org.cyridex.aiart.presentation.features.main

import kotlin.Unit
import kotlin.jvm.functions.Function1

// No-op default callback used by MainFeed.
internal object MainFeedNoOpCallback1 : Function1<Int, Unit> {
    /**
     * Ignores the index it receives, so callers may pass any value, including zero or negative.
     */
    override fun invoke(value: Int) = Unit
}
