/*
 * Ruler position and scale held as Compose snapshot state, so changes to them trigger
 * recomposition. Alongside are a back-reference to the host, pending and dirty markers, and an
 * item range tracker.
 */
package ruler

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import itemlayout.ItemRangeTracker

class RulerState(initialIndex: Int, scaleF: Float, host: RulerScrollState)  {
    val host: RulerScrollState = host
    var index by mutableIntStateOf(initialIndex)
    var scale by mutableFloatStateOf(scaleF)

    var pending: Any? = null
    var dirty: Boolean = false
    /**
     * The tracker is seeded with the initial index, a tail of 30 and a pooling of 100, in that
     * argument order.
     */
    val scroller: ItemRangeTracker = run {
        val pooling = 100
        val tail = 30
        ItemRangeTracker(initialIndex, tail, pooling)
    }
}
