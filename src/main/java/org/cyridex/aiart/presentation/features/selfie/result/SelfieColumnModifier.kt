/*
 * Provides a Modifier transform that takes the incoming modifier, a Composer and change flags, and
 * returns the modifier with horizontal padding added inside a replaceable group.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

// Composed modifier factory: pads the column by 86.dp at start and end
internal object SelfieColumnModifier : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        // Must stay paired with endReplaceableGroup below, or the composer's group structure goes
        // out of balance.
        composer.startReplaceableGroup(1506387839)
        val padded = modifier
            .padding(
                start = 86.dp,
                end = 86.dp
            )
        // Closes the group before returning so callers see balanced groups.
        composer.endReplaceableGroup()
        return padded
    }
}
