/*
 * Converts between the packed offset i0.d_2 and the two-field x.q_2. fromOffset unpacks, toOffset
 * packs with R.v_2.f, and passThrough only casts its input to L0.A_2 and returns Unit.
 */
package app.pririlio

import kotlin.jvm.internal.Lambda

class ValueMapper(
    private val mode: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val packed = (p1 as i0.d_2).a
                // A packed value that fails R.v_2.H0 is not split into components. It maps to
                // OffsetAnimationDefaults.fallbackVector instead.
                if (R.v_2.H0(packed)) {
                    x.q_2(i0.d_2.d(packed), i0.d_2.e(packed))
                } else {
                    OffsetAnimationDefaults.fallbackVector
                }
            }
            1 -> {
                val pair = p1 as x.q_2
                val packed = R.v_2.f(pair.a, pair.b)
                i0.d_2(packed)
            }
            else -> {
                // Any input that is not an L0.A_2 throws ClassCastException here.
                p1 as L0.A_2
                Unit
            }
        }
    }
    companion object {
        val fromOffset = ValueMapper(mode = 0)
        val toOffset = ValueMapper(mode = 1)
        val passThrough = ValueMapper(mode = 2)
    }
}
