/*
 * Receives the six untyped arguments of a multi-pointer transform, casts them to centroid, pan,
 * zoom factor, rotation, main pointer and all pointers, and launches the state's transform with
 * them on disp.
 */
package zoom

import N4.launch
import V9.CoroutineScope
import i0.Offset
import t0.PointerInputChange
import zoominfo.zoomInfoOf
import zoomstate.ZoomState

internal class ZoomPointerTransformLambda(
    private val disp: CoroutineScope,
    private val zoomInstant: ((Any?) -> Unit)?,
    private val zoomInternal: ZoomState,
) : (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?,
        p6: Any?
    ) {
        val centroid = p1 as Offset
        val pan = p2 as Offset
        // Any Number is accepted and narrowed, so a Double 1.5 becomes 1.5f.
        val zoom = (p3 as Number).toFloat()
        val rotation = (p4 as Number).toFloat()
        val mainPointer = p5 as PointerInputChange
        val pointerList = p6 as List<PointerInputChange>
        disp.launch {
            zoomInternal.transform(
                centroid,
                pan,
                zoom,
                rotation,
                mainPointer,
                pointerList
            )
        }
        // Called right after the launch is scheduled, not inside the coroutine, so the info may be
        // read before transform has run.
        zoomInstant?.invoke(zoomInfoOf(zoomInternal))
        // Consumed in the callback itself, whenever the coroutine happens to run.
        mainPointer.consume()
    }
}
