/*
 * Holds one shared callback taking a position and a prompt; invoking it ignores both arguments and
 * does nothing.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import kotlin.jvm.internal.Lambda

import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

internal object InspireFeaturedItemLambda5 : Lambda<Unit>(2), (Int, FeaturedPromptUi) -> Unit {
    override fun invoke(p1: Int, p2: FeaturedPromptUi) = Unit
}
