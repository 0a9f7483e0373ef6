/*
 * Draws ripples for one node through native Ripple views held in a RippleHostView that all nodes
 * in the container share. addRipple finds or creates that host, then picks a Ripple for this node.
 * It takes its existing one, then a recycled one, then the next slot of a ring of at most
 * maxRipples active ripples, taking that slot away from whichever node held it. nodeToRipple and
 * rippleToNode are kept as mirror maps. drawIndication records the size and pixel radius that
 * addRipple later hands to show, then draws the current ripple on the native canvas. recycle
 * returns the ripple to the unused list when the node is forgotten or abandoned.
 */
package ui.ripple

import android.view.ViewGroup
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

internal class RippleNode(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val rippleContainerView: ViewGroup
) :
    RippleBase(bounded, rippleAlpha),
    RememberObserver {

    private var rippleView: RippleHostView? = null
    /**
     * The ripple this node draws; it is set back to null when another node takes the ripple, so
     * drawIndication stops drawing it.
     */
    private val currentRippleMutableState: MutableState<Ripple?> = mutableStateOf(null)

    // Read while drawing and toggled by the ripple to request a redraw
    private var isAttached by mutableStateOf(true)
    /**
     * Size.Unspecified and -1 remain until the first drawIndication, so a ripple shown before any
     * draw receives these values.
     */
    private var size = Size.Unspecified
    private var radiusPx = -1
    /**
     * Flipping isAttached, which drawIndication reads, invalidates the draw and makes the ripple
     * redraw.
     */
    private val onInvalidate: () -> Unit = { isAttached = !isAttached }

    override fun onRemembered() {}
    override fun onForgotten() = recycle()
    override fun onAbandoned() = recycle()

    override fun addRipple(interaction: Interaction, scope: CoroutineScope) {
        val rippleHostView =
            rippleView ?: run {
                // Reuse a RippleHostView already in the container, so every node shares one host
                // instead of adding its own.
                for (i in 0 until rippleContainerView.childCount) {
                    val it = rippleContainerView.getChildAt(i)
                    if (it is RippleHostView) {
                        rippleView = it
                        break
                    }
                }

                if (rippleView == null) {
                    val ripple = RippleHostView(rippleContainerView.context)
                    rippleContainerView.addView(ripple)
                    rippleView = ripple
                }

                rippleView!!
            }

        val rippleHostMap = rippleHostView.map
        var rippleHostKey = rippleHostMap.nodeToRipple[this]

        if (rippleHostKey == null) {
            // A ripple released by recycle is preferred, oldest first, before taking a slot in the
            // ring.
            rippleHostKey = if (rippleHostView.unusedRipples.isEmpty()) null
            else rippleHostView.unusedRipples.removeAt(0)

            with(rippleHostMap.nodeToRipple) {
                if (rippleHostKey == null) {
                    // When nextRipple points at an existing ripple, it is reused; its former node
                    // loses its current ripple, both map entries are removed, and the ripple is
                    // reset.
                    if (rippleHostView.nextRipple <= rippleHostView.activeRipples.lastIndex) {
                        val reused = rippleHostView.activeRipples[rippleHostView.nextRipple]
                        rippleHostKey = reused
                        val previousNode = rippleHostMap.rippleToNode[reused]
                        if (previousNode != null) {
                            previousNode.currentRippleMutableState.value = null
                            this[previousNode]?.let { rippleHostMap.rippleToNode.remove(it) }
                            this.remove(previousNode)
                            reused.reset()
                        }
                    } else {
                        val created = Ripple(rippleHostView.context)
                        rippleHostKey = created
                        rippleHostView.addView(created)
                        rippleHostView.activeRipples.add(created)
                    }
                    // The ring index wraps: with maxRipples 3 it runs 0, 1, 2, 0, so three ripples
                    // are created and then reused in turn.
                    if (rippleHostView.nextRipple < rippleHostView.maxRipples - 1) {
                        rippleHostView.nextRipple++
                    } else rippleHostView.nextRipple = 0
                }
                // Both maps are updated together so that either direction can later find and
                // detach the pairing.
                put(this@RippleNode, rippleHostKey!!)
                with(rippleHostMap.rippleToNode) {
                    put(rippleHostKey!!, this@RippleNode)
                }
            }
        }

        rippleHostKey!!.apply {
            show(interaction, bounded, size, radiusPx, color.value, rippleAlpha.value.alpha, onInvalidate)
        }
        currentRippleMutableState.value = rippleHostKey
    }

    override fun pause(interaction: Interaction) {
        currentRippleMutableState.value?.pause()
    }

    override fun drawIndication(contentDrawScope: ContentDrawScope) {
        size = contentDrawScope.size
        // A NaN radius means no explicit radius was given, so it is derived from the bounds;
        // otherwise the dp value is converted to pixels.
        radiusPx = if (radius.value.isNaN()) {
            contentDrawScope.rippleRadius(bounded, contentDrawScope.size).roundToInt()
        } else {
            contentDrawScope.run { radius.roundToPx() }
        }
        val targetValue = color.value
        val targetAlpha = rippleAlpha.value.alpha
        contentDrawScope.drawContent()
        drawRipple(contentDrawScope, radius, targetValue)

        val canvas = contentDrawScope.drawContext.canvas.nativeCanvas

        // Reading the state here subscribes this draw to it, which is what lets onInvalidate
        // trigger a redraw.
        isAttached
        currentRippleMutableState.value?.apply {
            // Parameters are refreshed every frame so a ripple picks up size, radius, color or
            // alpha changes while it is showing.
            updateParams(contentDrawScope.size, radiusPx, targetValue, targetAlpha)
            draw(canvas)
        }
    }


    /**
     * Only acts if this node ever obtained a host view; without a host no ripple was ever
     * assigned.
     */
    fun recycle() {
        val rippleHostKey = rippleView
        if (rippleHostKey != null) {
            currentRippleMutableState.value = null
            val rippleHostMap = rippleHostKey.map
            rippleHostMap.nodeToRipple[this]?.also { ripple ->
                ripple.reset()
                with(rippleHostMap.nodeToRipple) {
                    this[this@RippleNode]?.let { rippleHostMap.rippleToNode.remove(it) }
                    remove(this@RippleNode)
                }
                // The reset ripple goes on the unused list, where the next addRipple takes it
                // before taking a slot in the ring.
                rippleHostKey.unusedRipples.add(ripple)
            }
        }
    }
}
