package org.cyridex.aiart.presentation.features.main

import kotlin.Unit
import kotlin.jvm.functions.Function1

// No-op default callback used by MainFeed.
internal object MainFeedNoOpCallback18 : Function1<String, Unit> {
    /**
     * The string argument is never read; any value, including empty, is accepted.
     */
    override fun invoke(it: String) = Unit
}
