/*
 * Turns an InspireFeaturedItemViewModel receiver into a zero-argument function; each call casts
 * the receiver and runs its onPromptShareClicked, throwing if the receiver is another type.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import kotlin.jvm.internal.FunctionReferenceImpl

internal class InspireFeaturedItemScreenRef4(
    receiver: Any?,
) : FunctionReferenceImpl(
    0,
    receiver,
    InspireFeaturedItemViewModel::class.java,
    "onPromptShareClicked",
    "onPromptShareClicked\$inspire_release()V",
    0,
),
    () -> Any? {
    override fun invoke() = (receiver as InspireFeaturedItemViewModel).onPromptShareClicked()
}
