/*
 * A traversal callback that cancels at the first node whose r is true and clears continueFlag
 * there. It never sets the flag back to true.
 */
package app.pririlio

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import y0.v0_2

class TraversalStopper(
    private val continueFlag: Ref.BooleanRef
) : Lambda<v0_2>(1), (t0.o_2) -> v0_2 {
    override fun invoke(node: t0.o_2): v0_2 {
        return if (node.r) {
            continueFlag.element = false
            v0_2.CancelTraversal
        } else {
            v0_2.ContinueTraversal
        }
    }
}
