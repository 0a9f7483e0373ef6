/*
 * Packs many unrelated single-argument callbacks into one class. The integer kind picks the
 * behaviour, and the three captured slots owner, first and second are cast to whatever that
 * behaviour needs. The overriding invoke(Any?) is the entry point: some kinds handle the value
 * inline, while others cast it and forward to one of the typed invoke overloads, which switch on
 * kind again. Covered behaviours include graphics-layer and placement callbacks, text-field key
 * handling with undo and redo, text drawing, drag-and-drop traversal, navigation, image-state
 * mapping and failure handling for buffered elements. Every slot is cast unchecked, so whoever
 * builds an instance must supply the exact types the chosen kind casts to, or the call fails with
 * an exception.
 */
package app.compose.drawing

import K.F0_2
import K.G0_2
import K.I0_2

import R.h1_2

import V9.t0_2

import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import y0.v0_2
import y0.w0_2

import z.C0_2

import z0.y0_2

/**
 * Holds no mutable state of its own, since all four constructor values are read-only; any state
 * change happens in objects reached through owner, first and second. The Lambda arity of 1 matches
 * the single Function1 parameter. A kind value outside the listed branches falls through to the
 * last branch of the Throwable overload.
 */
@Suppress("UNCHECKED_CAST")
class DispatchFunction(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Fixes kind at 25 and reorders the arguments: channel becomes owner, element becomes first
     * and select becomes second. This is the layout that the kind-25 branch of invoke(Throwable)
     * casts.
     */
    constructor(element: Any?, channel: X9.g_2, select: da.g_2) : this(25, channel, element, select)

    /**
     * Reached from invoke(Any?) for kinds 0 and 15. Kind 0 takes the first branch and every other
     * kind takes the registry branch. Both branches return whatever w.k_2 returns for their three
     * arguments.
     */
    fun invoke(scope: R.Q_2): R.P_2 {
        return when (kind) {
            0 -> {
                val saveable = owner as b0.u_2
                val holder = second as w.y_2
                w.k_2(saveable, first, holder)
            }
            else -> {
                val registry = owner as a0.j_2
                // The duplicate check runs before any mutation, so a second registration under the
                // same key throws and leaves registry.a and registry.b untouched. For example, if
                // key "x" is already in b, the message reads "Key x was used multiple times ".
                if (registry.b.containsKey(first)) {
                    throw IllegalArgumentException("Key " + first + " was used multiple times ")
                }
                // The key is removed from a before the entry is stored in b, so once this branch
                // returns the key sits in b and no longer in a.
                registry.a.remove(first)
                val entries = registry.b
                val entry = second as a0.i_2
                entries.put(first, entry)
                // Passes entry, registry and the key to w.k_2, and that call's result becomes this
                // method's result.
                w.k_2(entry, registry, first)
            }
        }
    }

    /**
     * Dispatches on kind for every call. Kinds 0, 4–8, 11, 15, 18, 19, 24, 25 and unlisted kinds
     * cast the value and forward it to a typed overload, which checks kind again. The remaining
     * branches work here and return Unit, a Boolean, a color, a traversal action or a replacement
     * object.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> invoke(value as R.Q_2)
            1 -> {
                val layerScope = value as j0.z_2
                // Each nullable holder falls back to a default: 1.0f for the alpha and scale
                // numbers, and j0.Y_2.b for the origin.
                val alphaState = owner as h1_2<*>?
                val alpha = if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f
                val graphicsLayer = layerScope as j0.Q_2
                graphicsLayer.a(alpha)
                val scaleState = first as h1_2<*>?
                graphicsLayer.f(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                graphicsLayer.h(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                val originState = second as h1_2<*>?
                graphicsLayer.l(if (originState != null) (originState.value as j0.Y_2).a else j0.Y_2.b)
                Unit
            }
            // Picks a color by the ordinal of the value. Ordinal 0 prefers the color found through
            // first and falls back to second. Ordinal 2 prefers second and falls back to first.
            // Ordinal 1 takes owner directly, and any other ordinal throws t8.n_2(0).
            2 -> {
                val ordinal = (value as app.compose.drawing.V_2).ordinal
                var color: j0.Y_2? = null
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw t8.n_2(0)
                        }
                        val secondColor = (second as w.e0_2).a.d
                        if (secondColor != null) {
                            color = j0.Y_2(secondColor.b)
                        } else {
                            val firstColor = (first as w.d0_2).a.d
                            if (firstColor != null) {
                                color = j0.Y_2(firstColor.b)
                            }
                        }
                    } else {
                        color = owner as j0.Y_2
                    }
                } else {
                    val firstColor = (first as w.d0_2).a.d
                    if (firstColor != null) {
                        color = j0.Y_2(firstColor.b)
                    } else {
                        val secondColor = (second as w.e0_2).a.d
                        if (secondColor != null) {
                            color = j0.Y_2(secondColor.b)
                        }
                    }
                }
                // If no branch produced a color, j0.Y_2.b is used. Either way a fresh j0.Y_2 is
                // built from the packed value and returned.
                val packed = if (color != null) color.a else j0.Y_2.b
                j0.Y_2(packed)
            }
            // Signs the delta by owner.r, lets C0_2.a consume the signed amount, then multiplies
            // by the sign again so consumed and delta are compared in the same direction.
            3 -> {
                val delta = (value as Number).toFloat()
                var direction = 1.0f
                if (!(owner as z.s_2).r) {
                    direction = -1.0f
                }
                val scaled = direction * delta
                // With r false, direction is -1, so a delta of 10 becomes -10. If a returns -4,
                // consumed is (-4) * (-1) = 4.
                val consumed = (first as C0_2).a(scaled) * direction
                // Cancels the job in second whenever, by absolute value, less than the full delta
                // was consumed. In the example above, 4 < 10 triggers cancellation, while a
                // consumed 10 would not.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    val job = second as t0_2
                    val message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " +
                        delta + ")"
                    val cancellation = CancellationException(message)
                    // initCause may be called only once on a throwable, so setting it to null here
                    // fixes the cause and blocks any later attempt to set one.
                    cancellation.initCause(null)
                    job.a(cancellation)
                }
                Unit
            }
            // Kinds 4 through 8 share one cast; invoke(w0.Z_2) tells them apart.
            4 -> {
                invoke(value as w0.Z_2)
                Unit
            }
            5 -> {
                invoke(value as w0.Z_2)
                Unit
            }
            6 -> {
                invoke(value as w0.Z_2)
                Unit
            }
            7 -> {
                invoke(value as w0.Z_2)
                Unit
            }
            8 -> {
                invoke(value as w0.Z_2)
                Unit
            }
            9 -> {
                val index = (value as Number).toInt()
                // The item provider is fetched from owner on each call, so the bounds check uses
                // the count as it stands at call time.
                val itemProvider = (owner as Function0<*>).invoke() as F.w_2
                // Valid indices run from 0 up to but not including a(). With a() of 5, index -1 or
                // 5 throws; index 5 gives "Can't scroll to index 5, it is out of bounds [0, 5)".
                if (index < 0 || index >= itemProvider.a()) {
                    val message = d3.c_2.t("Can't scroll to index ", index, ", it is out of bounds [0, ")
                        .append(itemProvider.a()).append(')').toString()
                    throw IllegalArgumentException(message)
                }
                // Only after the check passes is N4.a_2.n0 called with first, two nulls, an F.Q_2
                // built from second and the index, and 3. The branch then returns true.
                N4.a_2.n0(first as V9.I_2, null, null, F.Q_2(second as F.M_2, index, null), 3)
                true
            }
            // Stores the new value in first, copies its text into second, and calls owner with the
            // text only when it differs from what second held before.
            10 -> {
                val newValue = value as L0.A_2
                (first as R.j0_2<Any?>).value = newValue
                val textState = second as R.j0_2<Any?>
                // textChanged must be computed before textState is overwritten below; otherwise
                // the new text would be compared with itself and owner never called. If second
                // held "ab" and the new text is "abc", owner receives "abc"; repeating "abc"
                // updates first and second but calls nothing.
                val textChanged = (textState.value as String?) != newValue.a.b
                val annotated = newValue.a
                textState.value = annotated.b
                if (textChanged) {
                    (owner as Function1<Any?, Any?>).invoke(annotated.b)
                }
                Unit
            }
            11 -> {
                invoke(value as l0.h_2)
                Unit
            }
            // Runs the commands through processor.a and passes null plus the new value to the
            // session in second.b when there is one. It then calls onValueChange with the new
            // value.
            12 -> {
                val commands = value as List<Nothing>
                val processor = owner as L0.k_2
                val onValueChange = first as Function1<Any?, Any?>
                // The session is read from second.b at call time. A null there skips only the
                // session call; onValueChange still runs.
                val session = (second as kotlin.jvm.internal.K_2).b as L0.G_2?
                val newValue = processor.a(commands)
                if (session != null) {
                    session.a(null, newValue)
                }
                onValueChange.invoke(newValue)
                Unit
            }
            13 -> {
                // Applies a key command to the prepared text-field selection.
                val selection = value as M.Q_2
                // The ordinal of owner selects the command. Many cases clear selection.e.a first
                // and skip the rest when selection.g.b is empty. Cases 4–7, 10–13, 16–24 and their
                // repeats leave e.a as it is.
                when ((owner as K.W_2).ordinal) {
                    // Cases 0 and 1 mirror each other. When F0.E_2.b accepts selection.f, the
                    // given K.m_2 lambda runs. Otherwise l gets the same offset twice, taken from
                    // F0.E_2.e or F0.E_2.d of the range: case 0 uses e when selection.e() is true
                    // and d otherwise, and case 1 does the reverse.
                    0 -> {
                        val collapse = K.m_2.h
                        selection.e.a = null
                        if (selection.g.b.length > 0) {
                            if (F0.E_2.b(selection.f)) {
                                collapse.invoke(selection)
                            } else if (selection.e()) {
                                val end = F0.E_2.e(selection.f)
                                selection.l(end, end)
                            } else {
                                val start = F0.E_2.d(selection.f)
                                selection.l(start, start)
                            }
                        }
                    }
                    1 -> {
                        val collapse = K.m_2.i
                        selection.e.a = null
                        if (selection.g.b.length > 0) {
                            if (F0.E_2.b(selection.f)) {
                                collapse.invoke(selection)
                            } else if (selection.e()) {
                                val start = F0.E_2.d(selection.f)
                                selection.l(start, start)
                            } else {
                                val end = F0.E_2.e(selection.f)
                                selection.l(end, end)
                            }
                        }
                    }
                    // Cases 2 and 3 mirror each other on selection.e(). Case 2 uses c() when it is
                    // true and d() otherwise; case 3 does the reverse. A null position leaves l
                    // uncalled and the selection unchanged.
                    2 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val position = selection.c()
                                    if (position != null) {
                                        val offset = position.toInt()
                                        selection.l(offset, offset)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val position = selection.d()
                                    if (position != null) {
                                        val offset = position.toInt()
                                        selection.l(offset, offset)
                                    }
                                }
                            }
                        }
                    }
                    3 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val position = selection.d()
                                    if (position != null) {
                                        val offset = position.toInt()
                                        selection.l(offset, offset)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val position = selection.c()
                                    if (position != null) {
                                        val offset = position.toInt()
                                        selection.l(offset, offset)
                                    }
                                }
                            }
                        }
                    }
                    // Cases 4 to 7 each call one selection method, with no emptiness check of
                    // their own.
                    4 -> selection.g()
                    5 -> selection.h()
                    6 -> selection.j()
                    7 -> selection.i()
                    // Cases 8 and 9 choose between j() and i() by selection.e(), in opposite
                    // orders, and do nothing for empty text.
                    8 -> {
                        selection.e.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                selection.j()
                            } else {
                                selection.i()
                            }
                        }
                    }
                    9 -> {
                        selection.e.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                selection.i()
                            } else {
                                selection.j()
                            }
                        }
                    }
                    // Cases 10 to 13 compute an offset from a layout object with a second argument
                    // of -1 or 1. They pass it to l twice and skip silently when selection.c or
                    // selection.i is null.
                    10 -> {
                        if (selection.g.b.length > 0) {
                            val layoutResult = selection.c
                            if (layoutResult != null) {
                                val offset = selection.f(layoutResult, -1)
                                selection.l(offset, offset)
                            }
                        }
                    }
                    11 -> {
                        if (selection.g.b.length > 0) {
                            val layoutResult = selection.c
                            if (layoutResult != null) {
                                val offset = selection.f(layoutResult, 1)
                                selection.l(offset, offset)
                            }
                        }
                    }
                    12 -> {
                        if (selection.g.b.length > 0) {
                            val textLayout: G0_2? = selection.i
                            if (textLayout != null) {
                                val offset = selection.o(textLayout, -1)
                                selection.l(offset, offset)
                            }
                        }
                    }
                    13 -> {
                        if (selection.g.b.length > 0) {
                            val textLayout: G0_2? = selection.i
                            if (textLayout != null) {
                                val offset = selection.o(textLayout, 1)
                                selection.l(offset, offset)
                            }
                        }
                    }
                    // Case 14 sets both offsets to 0, case 15 sets both to the text length, and
                    // case 25 spans from 0 to the length. Empty text leaves all three untouched.
                    // For "hello", case 15 calls l(5, 5) and case 25 calls l(0, 5).
                    14 -> {
                        selection.e.a = null
                        if (selection.g.b.length > 0) {
                            selection.l(0, 0)
                        }
                    }
                    15 -> {
                        selection.e.a = null
                        val text = selection.g
                        if (text.b.length > 0) {
                            val length = text.b.length
                            selection.l(length, length)
                        }
                    }
                    // Cases 16 to 18 act only on the K.t0_2 in first and ignore the selection
                    // argument.
                    16 -> (first as K.t0_2).b.d(false)
                    17 -> (first as K.t0_2).b.m()
                    18 -> (first as K.t0_2).b.f()
                    // Cases 19 to 24 each hand a different K.m_2 lambda to selection.n and forward
                    // a non-null result to first.a. A null result sends nothing.
                    19 -> {
                        val commands = selection.n(K.m_2.j)
                        if (commands != null) {
                            (first as K.t0_2).a(commands)
                        }
                    }
                    20 -> {
                        val commands = selection.n(K.m_2.k)
                        if (commands != null) {
                            (first as K.t0_2).a(commands)
                        }
                    }
                    21 -> {
                        val commands = selection.n(K.m_2.l)
                        if (commands != null) {
                            (first as K.t0_2).a(commands)
                        }
                    }
                    22 -> {
                        val commands = selection.n(K.m_2.m)
                        if (commands != null) {
                            (first as K.t0_2).a(commands)
                        }
                    }
                    23 -> {
                        val commands = selection.n(K.m_2.n)
                        if (commands != null) {
                            (first as K.t0_2).a(commands)
                        }
                    }
                    24 -> {
                        val commands = selection.n(K.m_2.o)
                        if (commands != null) {
                            (first as K.t0_2).a(commands)
                        }
                    }
                    25 -> {
                        selection.e.a = null
                        val text = selection.g
                        if (text.b.length > 0) {
                            selection.l(0, text.b.length)
                        }
                    }
                    // Cases 26 and 27 take the low 32 bits of selection.f and ask V9.K_2.X or W
                    // for an offset in the text, in opposite order depending on selection.e().
                    // With f of (3L shl 32) or 8, the value 8 is passed. A result of -1 leaves the
                    // selection alone, and k() runs afterwards even for empty text.
                    26 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val text = selection.g.b
                                    val range = selection.f
                                    val boundary = V9.K_2.X((0xffffffffL and range).toInt(), text)
                                    if (boundary != -1) {
                                        selection.l(boundary, boundary)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val text = selection.g.b
                                    val range = selection.f
                                    val boundary = V9.K_2.W((0xffffffffL and range).toInt(), text)
                                    if (boundary != -1) {
                                        selection.l(boundary, boundary)
                                    }
                                }
                            }
                        }
                        selection.k()
                    }
                    27 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val text = selection.g.b
                                    val range = selection.f
                                    val boundary = V9.K_2.W((0xffffffffL and range).toInt(), text)
                                    if (boundary != -1) {
                                        selection.l(boundary, boundary)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val text = selection.g.b
                                    val range = selection.f
                                    val boundary = V9.K_2.X((0xffffffffL and range).toInt(), text)
                                    if (boundary != -1) {
                                        selection.l(boundary, boundary)
                                    }
                                }
                            }
                        }
                        selection.k()
                    }
                    // Cases 28 to 33 repeat cases 10 to 15 in order, each followed by
                    // selection.k(). That call runs even when the text is empty or no layout is
                    // present.
                    28 -> {
                        if (selection.g.b.length > 0) {
                            val layoutResult = selection.c
                            if (layoutResult != null) {
                                val offset = selection.f(layoutResult, -1)
                                selection.l(offset, offset)
                            }
                        }
                        selection.k()
                    }
                    29 -> {
                        if (selection.g.b.length > 0) {
                            val layoutResult = selection.c
                            if (layoutResult != null) {
                                val offset = selection.f(layoutResult, 1)
                                selection.l(offset, offset)
                            }
                        }
                        selection.k()
                    }
                    30 -> {
                        if (selection.g.b.length > 0) {
                            val textLayout: G0_2? = selection.i
                            if (textLayout != null) {
                                val offset = selection.o(textLayout, -1)
                                selection.l(offset, offset)
                            }
                        }
                        selection.k()
                    }
                    31 -> {
                        if (selection.g.b.length > 0) {
                            val textLayout: G0_2? = selection.i
                            if (textLayout != null) {
                                val offset = selection.o(textLayout, 1)
                                selection.l(offset, offset)
                            }
                        }
                        selection.k()
                    }
                    32 -> {
                        selection.e.a = null
                        if (selection.g.b.length > 0) {
                            selection.l(0, 0)
                        }
                        selection.k()
                    }
                    33 -> {
                        selection.e.a = null
                        val text = selection.g
                        if (text.b.length > 0) {
                            val length = text.b.length
                            selection.l(length, length)
                        }
                        selection.k()
                    }
                    // Cases 34 and 35 repeat cases 3 and 2, and cases 36 to 41 repeat cases 4 to
                    // 9. Each is followed by selection.k().
                    34 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val position = selection.d()
                                    if (position != null) {
                                        val offset = position.toInt()
                                        selection.l(offset, offset)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val position = selection.c()
                                    if (position != null) {
                                        val offset = position.toInt()
                                        selection.l(offset, offset)
                                    }
                                }
                            }
                        }
                        selection.k()
                    }
                    35 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val position = selection.c()
                                    if (position != null) {
                                        val offset = position.toInt()
                                        selection.l(offset, offset)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.b.length > 0) {
                                    val position = selection.d()
                                    if (position != null) {
                                        val offset = position.toInt()
                                        selection.l(offset, offset)
                                    }
                                }
                            }
                        }
                        selection.k()
                    }
                    36 -> {
                        selection.g()
                        selection.k()
                    }
                    37 -> {
                        selection.h()
                        selection.k()
                    }
                    38 -> {
                        selection.j()
                        selection.k()
                    }
                    39 -> {
                        selection.i()
                        selection.k()
                    }
                    40 -> {
                        selection.e.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                selection.j()
                            } else {
                                selection.i()
                            }
                        }
                        selection.k()
                    }
                    41 -> {
                        selection.e.a = null
                        if (selection.g.b.length > 0) {
                            if (selection.e()) {
                                selection.i()
                            } else {
                                selection.j()
                            }
                        }
                        selection.k()
                    }
                    // Case 42 sets both offsets to the low 32 bits of selection.f; with f of (2L
                    // shl 32) or 6, it calls l(6, 6).
                    42 -> {
                        selection.e.a = null
                        if (selection.g.b.length > 0) {
                            val range = selection.f
                            val end = (0xffffffffL and range).toInt()
                            selection.l(end, end)
                        }
                    }
                    // Cases 43 and 44 branch on state.e. When it is false, a one-character string,
                    // "\n" or "\t", wrapped by L0.a_2 with 1, is sent through state.a. When it is
                    // true, case 43 invokes state.a.u with an L0.o_2 built from state.l, and case
                    // 44 sets the flag in second to false.
                    43 -> {
                        val state = first as K.t0_2
                        if (!state.e) {
                            state.a(u8.A_2.b(L0.a_2("\n", 1)))
                        } else {
                            state.a.u.invoke(L0.o_2(state.l))
                        }
                    }
                    44 -> {
                        val state = first as K.t0_2
                        if (!state.e) {
                            state.a(u8.A_2.b(L0.a_2("\t", 1)))
                        } else {
                            (second as kotlin.jvm.internal.F_2).b = false
                        }
                    }
                    // Case 45 first hands L0.A_2.a(selection.h, text, range, 4) to history.a, then
                    // reads the undo chain in undoManager.b. In that chain, D3.e_2 field b links
                    // to the next entry and c holds an L0.A_2.
                    45 -> {
                        val state = first as K.t0_2
                        val history: I0_2? = state.h
                        if (history != null) {
                            val range = selection.f
                            val text = selection.g
                            history.a(L0.A_2.a(selection.h, text, range, 4))
                        }
                        val undoManager: I0_2? = state.h
                        var restored: L0.A_2? = null
                        if (undoManager != null) {
                            val undoEntry = undoManager.b
                            if (undoEntry != null) {
                                val previousEntry = undoEntry.b as D3.e_2?
                                if (previousEntry != null) {
                                    undoManager.b = previousEntry
                                    // d is lowered by the popped entry's text length, for example
                                    // from 10 to 7 for a three-character text; case 46 raises it
                                    // by the same measure. The popped value is pushed onto the
                                    // redo chain in c.
                                    undoManager.d -= (undoEntry.c as L0.A_2).a.b.length
                                    val undone = undoEntry.c as L0.A_2
                                    val redoStack = undoManager.c
                                    undoManager.c = D3.e_2(redoStack, undone)
                                    restored = previousEntry.c as L0.A_2
                                }
                            }
                            if (restored != null) {
                                // The restored value is the entry now on top, and it is handed to
                                // state.k. Nothing is sent when no pop happened.
                                state.k.invoke(restored)
                            }
                        }
                    }
                    // Case 46 reverses case 45: it pops the head of the redo chain in c, pushes
                    // that value onto b, adds its text length to d and hands it to state.k. An
                    // empty redo chain changes nothing.
                    46 -> {
                        val state = first as K.t0_2
                        val undoManager: I0_2? = state.h
                        var restored: L0.A_2? = null
                        if (undoManager != null) {
                            val redoEntry = undoManager.c
                            if (redoEntry != null) {
                                undoManager.c = redoEntry.b as D3.e_2?
                                val redone = redoEntry.c as L0.A_2
                                val undoStack = undoManager.b
                                undoManager.b = D3.e_2(undoStack, redone)
                                val storedLength = undoManager.d
                                undoManager.d = redone.a.b.length + storedLength
                                restored = redoEntry.c as L0.A_2
                            }
                            if (restored != null) {
                                state.k.invoke(restored)
                            }
                        }
                    }
                    else -> {}
                }
                Unit
            }
            // On every call, sets D0.r_2.e on the config to the title in owner. It adds N.r_2(1,
            // sheetState, second) through D0.t_2.c only while the value read from sheetState.a.f
            // is Open.
            14 -> {
                val config = value as D0.v_2
                val title = owner as String
                val titleKey = D0.r_2.e
                titleKey.a(config, title)
                val sheetState = first as N.Z_2
                if ((sheetState.a.f.value as N.a0_2?) == N.a0_2.Open) {
                    D0.t_2.c(config, N.r_2(1, sheetState, second as V9.I_2))
                }
                Unit
            }
            15 -> invoke(value as R.Q_2)
            // Called once per target. The flag in owner accumulates with OR, so once any target's
            // j0 returns true it stays true: false or true gives true, and true or false stays
            // true. Each accepting target is also added to the b collection of the drag-and-drop
            // manager reached from parent. This branch returns true for every target.
            16 -> {
                val target = value as f0.g_2
                val accepted = owner as kotlin.jvm.internal.F_2
                val previouslyAccepted = accepted.b
                val accepts = target.j0(first as f0.b_2)
                val parent = second as f0.g_2
                if (accepts) {
                    ((y0.g_2.A(parent) as z0.y_2).dragAndDropManager as y0_2).b.add(target)
                }
                accepted.b = previouslyAccepted or accepts
                true
            }
            // Stops at the first f0.d_2 node that is already in the manager's b collection and for
            // which R.v_2.o holds at the position built from event.a.x and event.a.y. That node is
            // stored in owner.b. Any other node lets the traversal continue.
            17 -> {
                val node = value as w0_2
                if (node is f0.d_2) {
                    if (((y0.g_2.A(first as f0.g_2) as z0.y_2).dragAndDropManager as y0_2).b.contains(node)) {
                        val event = second as f0.b_2
                        if (R.v_2.o(node, R.v_2.f(event.a.x, event.a.y))) {
                            (owner as kotlin.jvm.internal.K_2).b = node
                            return v0_2.CancelTraversal
                        }
                    }
                }
                v0_2.ContinueTraversal
            }
            18 -> {
                invoke(value as l0.h_2)
                Unit
            }
            19 -> {
                invoke(value as Throwable)
                Unit
            }
            // Maps an entry through the navigator in owner. A destination that is not S2.A_2
            // yields null, as does a null result from navigator.c. When c returns the same
            // destination, the original entry is returned. Otherwise a new entry is built by
            // S2.h_2.a from the returned destination, the arguments it derives from the entry, and
            // values from the navigator state's controller.
            20 -> {
                val entry = value as S2.m_2
                val destination = entry.c as? S2.A_2
                var result: Any? = null
                if (destination != null) {
                    val navigator = owner as S2.T_2
                    val arguments: Bundle? = entry.a()
                    val navOptions = first as S2.H_2
                    R.o_2.t(second)
                    val navigated = navigator.c(destination, arguments, navOptions)
                    if (navigated != null) {
                        if (navigated == destination) {
                            result = entry
                        } else {
                            // The cast to S2.n_2 requires navigator.b() to return that type
                            // whenever the destination changes.
                            val navigatorState = navigator.b()
                            val newArguments = navigated.c(entry.a())
                            val state = navigatorState as S2.n_2
                            val controller = state.h
                            result = S2.h_2.a(controller.a, navigated, newArguments, controller.g(), controller.p)
                        }
                    }
                }
                result
            }
            // Forwards the span together with owner, first and second to j.e_2.q and returns its
            // result.
            21 -> {
                val span = value as V2.s_2
                j.e_2.q(owner as j.e_2, span, first as V2.P_2, second as V2.P_2)
            }
            // Routes the state to one of three nullable callbacks by its type: L3.g_2 to owner,
            // L3.h_2 to first and L3.f_2 to second. L3.e_2, any other type, or a null callback
            // produces no call.
            22 -> {
                val state = value as L3.i_2
                when (state) {
                    is L3.g_2 -> {
                        val callback = owner as Function1<Any?, Any?>?
                        if (callback != null) {
                            callback.invoke(state)
                        }
                    }
                    is L3.h_2 -> {
                        val callback = first as Function1<Any?, Any?>?
                        if (callback != null) {
                            callback.invoke(state)
                        }
                    }
                    is L3.f_2 -> {
                        val callback = second as Function1<Any?, Any?>?
                        if (callback != null) {
                            callback.invoke(state)
                        }
                    }
                    is L3.e_2 -> {}
                    else -> {}
                }
                Unit
            }
            // Returns the state with a replacement m0.b_2 swapped in where one is given. An L3.g_2
            // gets owner, an L3.f_2 whose result c is V3.n_2 gets first, and any other L3.f_2 gets
            // second, keeping its original errorResult. A null replacement, or any other state
            // type, returns the input as is.
            23 -> {
                var state = value as L3.i_2
                if (state is L3.g_2) {
                    val placeholder = owner as m0.b_2?
                    if (placeholder != null) {
                        state = L3.g_2(placeholder)
                    }
                } else if (state is L3.f_2) {
                    val errorState: L3.f_2 = state
                    val errorResult = errorState.b
                    if (errorResult.c is V3.n_2) {
                        val fallback = first as m0.b_2?
                        if (fallback != null) {
                            state = L3.f_2(fallback, errorResult)
                        }
                    } else {
                        val errorPainter = second as m0.b_2?
                        if (errorPainter != null) {
                            state = L3.f_2(errorPainter, errorResult)
                        }
                    }
                }
                state
            }
            // Kinds 24 and 25 and any unlisted kind hand the value to invoke(Throwable), which
            // separates them again.
            24 -> {
                invoke(value as Throwable)
                Unit
            }
            25 -> {
                invoke(value as Throwable)
                Unit
            }
            else -> {
                invoke(value as Throwable)
                Unit
            }
        }
    }

    /**
     * Handles kinds 19, 24 and 25 by name. Every other kind, including unlisted ones arriving from
     * invoke(Any?), takes the last branch.
     */
    fun invoke(cause: Throwable) {
        when (kind) {
            // Order matters here: owner is given the cause first, and x(cause) is called on
            // holder.d before the loop starts reading s() from that same object.
            19 -> {
                (owner as Function1<Any?, Any?>).invoke(cause)
                val holder = first as com.google.firebase.messaging.s_2
                (holder.d as X9.k_2).x(cause)
                // Hand every element still buffered in the channel to the undelivered handler.
                var delivered: Unit?
                do {
                    // Each s() result is sent with the cause to second, and the loop ends at the
                    // first null result or X9.n_2 result, which is treated as null. If s() returns
                    // A, B and then an X9.n_2, second is called twice.
                    var element: Any? = (holder.d as X9.k_2).s()
                    if (element is X9.n_2) {
                        element = null
                    }
                    if (element == null) {
                        delivered = null
                    } else {
                        (second as Function2<Any?, Any?, Any?>).invoke(element, cause)
                        delivered = Unit
                    }
                } while (delivered != null)
            }
            // A ViewTreeObserver that is no longer alive throws on listener removal. So a dead
            // observer is skipped, and the listener is removed from the observer that the view in
            // sizeResolver.b returns now.
            24 -> {
                val sizeResolver = owner as W3.k_2
                val observer = first as ViewTreeObserver
                val listener = second as W3.j_2
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    (sizeResolver as W3.f_2).b.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
            25 -> {
                // Does nothing when first is the very object X9.i_2.l. Otherwise N4.a_2.E gets
                // owner's c and the element, and a non-null result is passed to o7.f_2.t0 with the
                // context from second.b.
                if (first !== X9.i_2.l) {
                    val onUndeliveredElement = (owner as X9.g_2).c
                    val context: CoroutineContext = (second as da.f_2).b
                    val exception = N4.a_2.E(onUndeliveredElement, first, null)
                    if (exception != null) {
                        o7.f_2.t0(context, exception)
                    }
                }
            }
            else -> {
                // Does the same with owner itself as the function and second as the context, with
                // no identity check on first.
                val onUndeliveredElement = owner as Function1<Any?, Any?>
                val context = second as CoroutineContext
                val exception = N4.a_2.E(onUndeliveredElement, first, null)
                if (exception != null) {
                    o7.f_2.t0(context, exception)
                }
            }
        }
    }

    /**
     * Kind 11 draws the text field. Every other kind, reached from kind 18, draws an Android view
     * into the current canvas.
     */
    fun invoke(drawScope: l0.h_2) {
        when (kind) {
            11 -> {
                val fieldState = owner as F0_2
                val layoutResult: G0_2? = fieldState.d()
                // Nothing is drawn while fieldState.d() returns null; the whole kind-11 branch is
                // then a no-op.
                if (layoutResult != null) {
                    val fieldValue = first as L0.A_2
                    val offsetMapping = second as L0.t_2
                    val canvas = (drawScope.drawContext as l0.b_2).a()
                    val collapsed = F0.E_2.b(fieldValue.b)
                    val textLayout = layoutResult.a
                    // The highlight path is drawn only when F0.E_2.b rejects the range and the two
                    // ends differ after mapping through offsetMapping.b. F0.E_2.e gives the start
                    // and F0.E_2.d the end.
                    if (!collapsed) {
                        val selectionRange = fieldValue.b
                        val start = offsetMapping.b(F0.E_2.e(selectionRange))
                        val end = offsetMapping.b(F0.E_2.d(selectionRange))
                        if (start != end) {
                            val multiParagraph = textLayout.b
                            val intrinsics = multiParagraph.a
                            // Mapped offsets must satisfy 0 <= start <= end <= text length. With a
                            // five-character text, start 2 and end 7 throw "Start(2) or End(7) is
                            // out of range [0..5), or start > end!".
                            if (start < 0 || start > end || end > intrinsics.a.b.length) {
                                val message = org.koin.androidx.fragment.dsl.a_2.o("Start(", start, ") or End(", end,
                                    ") is out of range [0..").append(intrinsics.a.b.length)
                                    .append("), or start > end!").toString()
                                throw IllegalArgumentException(message)
                            }
                            val highlightPath: j0.g_2
                            if (start == end) {
                                highlightPath = androidx.compose.ui.graphics.a_2.h()
                            } else {
                                highlightPath = androidx.compose.ui.graphics.a_2.h()
                                // R.v_2.n0 receives multiParagraph.h, the range from
                                // R.v_2.l(start, end) and a K.S_2 holding the path. The path is
                                // then drawn with fieldState.v.
                                R.v_2.n0(multiParagraph.h, R.v_2.l(start, end), K.S_2(start, end, 1, highlightPath))
                            }
                            canvas.d(highlightPath, fieldState.v)
                        }
                    }
                    val didOverflow = textLayout.d()
                    val layoutInput = textLayout.a
                    var clip = false
                    // Clipping applies only when the layout reports overflow and
                    // M4.O_2.W(layoutInput.f, 3) is false.
                    if (didOverflow && !M4.O_2.W(layoutInput.f, 3)) {
                        clip = true
                    }
                    if (clip) {
                        val size = textLayout.c
                        // The size holds two 32-bit halves, high then low. A size of (200L shl 32)
                        // or 40 gives 200 and 40 to R.v_2.k, and the rectangle starts at i0.d_2.b.
                        val clipBounds = R.v_2.h(i0.d_2.b, R.v_2.k((size shr 32).toInt(), (size and 0xffffffffL).toInt()))
                        // l() and the later restore() are both guarded by clip. restore() sits in
                        // the finally block, so it still runs if a draw call throws.
                        canvas.l()
                        j0.q_2.n(canvas, clipBounds)
                    }
                    val spanStyle = layoutInput.b.a
                    val decorationValue = spanStyle.m
                    val foreground = spanStyle.a
                    // Null decoration, shadow and draw style in the span style are replaced by
                    // defaults, so the draw calls below get non-null values.
                    val textDecoration = if (decorationValue == null) Q0.j_2.b else decorationValue
                    val shadowValue = spanStyle.n
                    val shadow = if (shadowValue == null) j0.T_2.d else shadowValue
                    val drawStyleValue = spanStyle.p
                    val drawStyle: l0.i_2 = if (drawStyleValue == null) l0.k_2.a else drawStyleValue
                    try {
                        val brush = foreground.c()
                        val unspecified = Q0.m_2.a
                        // A non-null brush from foreground.c() selects the brush draw, with alpha
                        // from foreground.b(), or 1.0f when foreground is Q0.m_2.a. Otherwise the
                        // color draw uses foreground.a(), or j0.s_2.b for that same object.
                        if (brush != null) {
                            val alpha = if (foreground !== unspecified) foreground.b() else 1.0f
                            F0.j_2.b(textLayout.b, canvas, brush, alpha, shadow, textDecoration, drawStyle)
                        } else {
                            val color = if (foreground !== unspecified) foreground.a() else j0.s_2.b
                            F0.j_2.a(textLayout.b, canvas, color, shadow, textDecoration, drawStyle)
                        }
                    } finally {
                        if (clip) {
                            canvas.restore()
                        }
                    }
                }
            }
            else -> {
                val viewHolder = owner as U0.h_2
                val layoutNode = first as androidx.compose.ui.node.a_2
                val view: View = second as U0.h_2
                val canvas = (drawScope.drawContext as l0.b_2).a()
                // Only a GONE view is skipped here. viewHolder.w is set true just before drawing
                // and false right after.
                if (viewHolder.view.visibility != View.GONE) {
                    viewHolder.w = true
                    val nodeOwner = layoutNode.k
                    val composeView: z0.y_2? = if (nodeOwner is z0.y_2) nodeOwner else null
                    // Drawing happens only when layoutNode.k is a z0.y_2. The view then draws onto
                    // the android.graphics.Canvas that j0.c_2.a produces from the draw scope's
                    // canvas.
                    if (composeView != null) {
                        val androidCanvas: Canvas = j0.c_2.a(canvas)
                        composeView.`getAndroidViewsHandler$ui_release`()
                        view.draw(androidCanvas)
                    }
                    viewHolder.w = false
                }
            }
        }
    }

    /**
     * Placement callbacks for kinds 4 to 8; kind 8 takes the last branch.
     */
    fun invoke(placementScope: w0.Z_2) {
        when (kind) {
            4 -> {
                val offsetNode = owner as C.Q_2
                // Kinds 4 and 6 behave alike. The offsets p and q are rounded to pixels with the
                // density in second, and the node's flag, r for kind 4 and t for kind 6, chooses
                // w0.Z_2.g over w0.Z_2.d.
                if (offsetNode.r) {
                    val placeable = first as w0.a0_2
                    val density: S0.c_2 = second as w0.N_2
                    w0.Z_2.g(placementScope, placeable, density.roundToPx_0680j_4(offsetNode.p),
                        density.roundToPx_0680j_4(offsetNode.q))
                } else {
                    val placeable = first as w0.a0_2
                    val density: S0.c_2 = second as w0.N_2
                    w0.Z_2.d(placementScope, placeable, density.roundToPx_0680j_4(offsetNode.p),
                        density.roundToPx_0680j_4(offsetNode.q))
                }
            }
            5 -> {
                val offsetNode = owner as C.S_2
                // Kind 5 gets a packed offset by calling p with first. The high 32 bits form the
                // first coordinate and the low 32 bits the second, so (12L shl 32) or 30 places at
                // 12, 30. The flag q picks w0.Z_2.i over l, which also receives null and 12.
                val offset = (offsetNode.p.invoke(first as w0.N_2) as S0.k_2).a
                if (offsetNode.q) {
                    w0.Z_2.i(placementScope, second as w0.a0_2, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                } else {
                    w0.Z_2.l(placementScope, second as w0.a0_2, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(),
                        null, 12)
                }
            }
            6 -> {
                val offsetNode = owner as C.V_2
                if (offsetNode.t) {
                    val placeable = first as w0.a0_2
                    val density: S0.c_2 = second as w0.N_2
                    w0.Z_2.g(placementScope, placeable, density.roundToPx_0680j_4(offsetNode.p),
                        density.roundToPx_0680j_4(offsetNode.q))
                } else {
                    val placeable = first as w0.a0_2
                    val density: S0.c_2 = second as w0.N_2
                    w0.Z_2.d(placementScope, placeable, density.roundToPx_0680j_4(offsetNode.p),
                        density.roundToPx_0680j_4(offsetNode.q))
                }
            }
            // Kind 7 places at the padding value p.c returns for the current layout direction and
            // at p.d(), both rounded to pixels with the measure scope.
            7 -> {
                val placeable = owner as w0.a0_2
                val measureScope = first as w0.N_2
                val paddingNode = second as C.Y_2
                w0.Z_2.d(placementScope, placeable,
                    measureScope.roundToPx_0680j_4(paddingNode.p.c(measureScope.layoutDirection)),
                    measureScope.roundToPx_0680j_4(paddingNode.p.d()))
            }
            else -> {
                // Kind 8 places the placeables from index b up to but not including c of
                // measureResult. mainPositions is indexed from zero, so with b of 2 and c of 5,
                // indices 2, 3 and 4 read mainPositions[0], [1] and [2].
                val measurePolicy = owner as C.b0_2
                val measureResult = first as C.Z_2
                val layoutDirection = (second as w0.N_2).layoutDirection
                for (index in measureResult.b until measureResult.c) {
                    val placeable = measurePolicy.f[index]!!
                    val parentData = (measurePolicy.e.get(index) as w0.K_2).a()
                    val rowColumnData: C.c0_2? = if (parentData is C.c0_2) parentData else null
                    // An alignment from C.c0_2 parent data takes precedence over the policy's
                    // default d.
                    val crossAxisAlignment: C.c_2 = rowColumnData?.c ?: measurePolicy.d
                    val orientation = measurePolicy.a
                    // With orientation 1, the cross size is placeable.c and the position is (main,
                    // cross); otherwise it is placeable.b and (cross, main). The alignment
                    // receives the free cross space: a measureResult.a of 100 and a cross size of
                    // 40 give 60. Orientation 1 also passes Ltr in place of the actual direction.
                    val crossSize = if (orientation == 1) placeable.c else placeable.b
                    val crossPosition = crossAxisAlignment.a(measureResult.a - crossSize,
                        if (orientation == 1) S0.n_2.Ltr else layoutDirection)
                    val startIndex = measureResult.b
                    val mainPositions = measureResult.d
                    if (orientation == 1) {
                        w0.Z_2.d(placementScope, placeable, mainPositions[index - startIndex], crossPosition)
                    } else {
                        w0.Z_2.d(placementScope, placeable, crossPosition, mainPositions[index - startIndex])
                    }
                }
            }
        }
    }
}
