/*
 * Holds one shared zero-argument callback that does nothing when invoked.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import kotlin.jvm.internal.Lambda

internal object PreviewFeedLambda1 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = Unit
}
