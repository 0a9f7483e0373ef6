package org.cyridex.aiart.presentation.features.main

import kotlin.Unit
import kotlin.jvm.functions.Function0

// No-op default callback used by MainFeed.
internal object MainFeedNoOpCallback11 : Function0<Unit> {
    /**
     * Returns immediately with no side effects, so repeated or duplicate calls are harmless.
     */
    override fun invoke() = Unit
}
