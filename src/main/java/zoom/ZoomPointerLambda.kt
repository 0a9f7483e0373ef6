/*
 * Turns untyped pointer callbacks into ZoomState actions. The mode picks the action, the argument
 * is cast to the pointer type that action needs, and the work runs in a coroutine launched on
 * disp, after which the optional callback gets fresh zoom info.
 */
package zoom

import N4.launch
import V9.CoroutineScope
import t0.PointerInputChange
import zoominfo.zoomInfoOf
import zoomstate.ZoomState

internal class ZoomPointerLambda(
    private val mode: Int,
    private val disp: CoroutineScope,
    private val zoomInternal: ZoomState,
    private val zoomInstant: ((Any?) -> Unit)?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val pointer = p1 as PointerInputChange
                disp.launch {
                    zoomInternal.startGesture(pointer)
                    // Runs after startGesture returns, inside the same coroutine, so the info
                    // reflects the started gesture.
                    zoomInstant?.invoke(zoomInfoOf(zoomInternal))
                }
            }
            1 -> {
                // Generic element types are erased at runtime, so this cast checks only that the
                // value is a List.
                val lst = p1 as List<PointerInputChange>
                disp.launch {
                    zoomInternal.endGesture(lst)
                    zoomInstant?.invoke(zoomInfoOf(zoomInternal))
                }
            }
            2 -> {
                // The cast only checks the argument's type; cancelGesture does not use the value.
                p1 as PointerInputChange
                disp.launch {
                    zoomInternal.cancelGesture()
                    zoomInstant?.invoke(zoomInfoOf(zoomInternal))
                }
            }
            else -> {
                // Any mode outside 0 to 2 settles the state and reports info from inside settle's
                // callback, not after the call.
                p1 as PointerInputChange
                disp.launch {
                    zoomInternal.settle {
                        zoomInstant?.invoke(zoomInfoOf(zoomInternal))
                    }
                }
            }
        }
    }
}
