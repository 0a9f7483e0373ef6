/*
 * Supplies a SelfieUi callback that ignores its argument and returns Unit, so calling it has no
 * effect.
 */
package org.cyridex.aiart.presentation.features.main

import kotlin.Unit
import kotlin.jvm.functions.Function1
import org.cyridex.aiart.presentation.features.selfie.SelfieUi

// No-op default callback used by MainFeed.
internal object MainFeedNoOpCallback17 : Function1<SelfieUi, Unit> {
    override fun invoke(it: SelfieUi) = Unit
}
