/*
 * Draws one pager page: from the shared prompt list and a fixed page index it picks that page's
 * prompt and hands it, with the copy and share callbacks, to PreviewFeed. The three-argument
 * invoke unpacks its untyped arguments and calls the typed one.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import C.t_2

import G8.n_2

import R.h1_2

import kotlin.jvm.internal.Lambda

import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

@Suppress("ComposableNaming")
internal class PromptsPagerPageContent(
    private val promptsState: h1_2<List<FeaturedPromptUi>>,
    private val pageIndex: Int,
    private val onBtnCopyClicked: () -> Unit,
    private val onBtnShareClicked: () -> Unit,
) : Lambda<Unit>(3), n_2 {
    fun invoke(
        `$this$ShowAnimation`: t_2,
        composer: R.n_2,
        changed: Int,
    ) {
        // Skip the content when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as R.t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
        // The list is read on each call, so pageIndex must be below the list's current size or the
        // lookup throws.
        PreviewFeed(
            promptsState.value[pageIndex],
            onBtnCopyClicked,
            onBtnShareClicked,
            composer,
            0,
            0,
        )
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as t_2, p2 as R.n_2, (p3 as Number).toInt())
        return Unit
    }
}
