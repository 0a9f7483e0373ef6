/*
 * A two-argument function object that forwards content, body, the caller's first argument, flags
 * with its lowest bit set and key to one of two functions. Kind 0 calls p_2.g and any other kind
 * calls h0_2.a.
 */
package app.pririlio

import kotlin.jvm.internal.Lambda
import w0.h0_2

class ComposeInvoker(
    private val content: d0.p_2,
    private val body: (R.n_2, Int) -> Unit,
    private val flags: Int,
    private val key: Int,
    private val kind: Int
) : Lambda<Unit>(2), (R.n_2, Int) -> Unit {
    override fun invoke(p1: R.n_2, p2: Int) {
        // Both branches pass the same arguments, including flags or 1 converted by R.v_2.x1, so
        // only the function called depends on kind.
        if (this.kind == 0) {
            kotlin.jvm.internal.p_2.g(
                this.content,
                this.body,
                p1,
                R.v_2.x1(this.flags or 1),
                this.key
            )
        } else {
            h0_2.a(
                this.content,
                this.body,
                p1,
                R.v_2.x1(this.flags or 1),
                this.key
            )
        }
    }
}
