/*
 * Turns an InspireFeaturedItemViewModel receiver into a zero-argument function; each call casts
 * the receiver and runs its onBackPressed.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import kotlin.jvm.internal.FunctionReferenceImpl

internal class InspireFeaturedItemScreenRef1(
    receiver: Any?,
) : FunctionReferenceImpl(0, receiver, InspireFeaturedItemViewModel::class.java, "onBackPressed", "onBackPressed()V", 0),
    () -> Any? {
    override fun invoke() = (receiver as InspireFeaturedItemViewModel).onBackPressed()
}
