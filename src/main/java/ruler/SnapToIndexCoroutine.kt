/*
 * Suspending scroll that brings the given index into place. It first records the coerced target on
 * the host. When the target is off-screen and at least 3 items from the first visible one, it
 * snaps close to the target. It then animates the remaining pixel distance through scrollBy.
 */
package ruler

import animation.ScrollAnimationSpec
import animation.animateValue
import itemlayout.ItemLayoutScope
import kotlin.math.abs
import scrolling.ScrollingScope

suspend fun ScrollingScope.snapToIndex(
    host: RulerScrollState,
    index: Int,
    bounds: ItemLayoutScope,
    offset: Int,
    spec: ScrollAnimationSpec
) {
    // Only the stored target is coerced; the steps below use the raw index.
    host.coerceIndex(index).let { it -> host.targetIndex = it }

    val isMovingForward = index > bounds.firstVisibleIndex()
    // For example, first visible 10 and last visible 14 give 5.
    val visibleCount = bounds.lastVisibleIndex() - bounds.firstVisibleIndex() + 1

    // When the target lies well outside the visible items, jump near it before animating
    val isJumpNeeded = ((isMovingForward && index > bounds.lastVisibleIndex()) ||
            (!isMovingForward && index < bounds.firstVisibleIndex())) &&
            abs(index - bounds.firstVisibleIndex()) >= 3

    if (isJumpNeeded) {
        // Going forward to 30 with 5 visible lands on 25, never before the first visible item.
        // Going back to 2 from first 10 gives min(7, 10) = 7.
        val jumpIndex = if (isMovingForward) {
            (index - visibleCount).coerceAtLeast(bounds.firstVisibleIndex())
        } else {
            (index + visibleCount).coerceAtMost(bounds.firstVisibleIndex())
        }
        bounds.snapToItem(jumpIndex, 0)
    }

    val itemSize = bounds.itemSize()
    // The distance is (index − currentIndex)·itemSize + offset − scale·itemSize. For index 30,
    // current 25, itemSize 40, offset 0 and scale 0.5, this gives 200 − 20 = 180 px.
    val currentScroll = host.rulerState.let { state ->
        val currentIndex = state.index
        val scrollOffsetPx = state.scale * itemSize


            index * itemSize - currentIndex * itemSize + offset - scrollOffsetPx
    }

    // consumed records what scrollBy actually applied, so each frame asks only for the gap between
    // the animated value and what has scrolled. Any shortfall is asked for again on the next
    // frame.
    var consumed = 0f
    animateValue(currentScroll, spec) { value, _ ->
        consumed += scrollBy(value - consumed)
    }
}
