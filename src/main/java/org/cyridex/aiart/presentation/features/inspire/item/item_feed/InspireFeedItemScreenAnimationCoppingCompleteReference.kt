/*
 * Bound reference to the view model's onAnimationCoppingComplete for use as a zero-argument
 * callback. The signature string carries the module-suffixed JVM name that Kotlin gives internal
 * members, and invoke calls the method on the cast receiver.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.FunctionReference

internal class InspireFeedItemScreenAnimationCoppingCompleteReference(receiver: Any) :
        FunctionReference(
                0,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onAnimationCoppingComplete",
                "onAnimationCoppingComplete\$inspire_release()V",
                0
        ),
        Function0<Any?> {
    override fun invoke() {
        (this.receiver as InspireFeedItemViewModel).onAnimationCoppingComplete()
    }
}
