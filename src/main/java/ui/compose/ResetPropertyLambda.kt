/*
 * A semantics block that sets markerKey to Unit on the receiving configuration. A single shared
 * instance is exposed through `instance`.
 */
package ui.compose

import kotlin.jvm.internal.Lambda

import semantics.SemanticsConfiguration
import semantics.SemanticsDelegates
import semantics.SemanticsKeys
import semantics.SemanticsReceiver

class ResetPropertyLambda(arity: Int) : Lambda<Any>(arity), Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        // The receiver must actually be a SemanticsConfiguration, or the cast below throws.
        val receiver = p1 as SemanticsReceiver
        val properties = SemanticsDelegates.properties
        val key = SemanticsKeys.markerKey
        (receiver as SemanticsConfiguration).set(key, Unit)
        return Unit
    }

    companion object {
        /**
         * One stateless instance of arity 1 serves every caller.
         */
        @JvmField
        val instance = ResetPropertyLambda(1)
    }
}
