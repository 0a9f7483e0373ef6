/*
 * Callable bound to an InspireFeedItemViewModel that passes an Int index to
 * onTrackDownloadedEvent. The plain signature string shows this target is not internal, unlike the
 * module-suffixed names in other references here.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.FunctionReference

internal class InspireFeedItemScreenTrackDownloadedEventReference(receiver: Any) :
        FunctionReference(
                1,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onTrackDownloadedEvent",
                "onTrackDownloadedEvent(I)V",
                0
        ),
        Function1<Int, Any?> {
    override fun invoke(index: Int) {
        (this.receiver as InspireFeedItemViewModel).onTrackDownloadedEvent(index)
    }
}
