/*
 * A semantics block, used by ClickableModifierFactory, that writes the captured boolean into
 * flagKey on the receiver.
 */
package ui.compose

import kotlin.jvm.internal.Lambda

import semantics.SemanticsDelegates
import semantics.SemanticsKeys
import semantics.SemanticsReceiver

class SetFlagLambda(val resourceLoaderOverride: Boolean) : Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        val receiver = p1 as SemanticsReceiver
        val properties = SemanticsDelegates.properties
        val key = SemanticsKeys.flagKey
        SemanticsDelegates.properties[17]
        // The value is written through the key's delegate, with the receiver as owner.
        key.setValue(receiver, this.resourceLoaderOverride)
        return Unit
    }
}
