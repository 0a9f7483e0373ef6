/*
 * Packs several zero-argument lambdas into one class, where `variant` selects the body. Variant 0
 * calls the stored function with the negated flag. Variant 1 clears or requests focus on a view,
 * and the HostView constructor always picks it. Any other variant returns a ReflectedMember built
 * from the stored descriptor and flag.
 */
package ui.compose

import android.view.View

import descriptors.MemberDescriptor

import kotlin.jvm.internal.Lambda

import platform.HostView

import reflection.ReflectedMember

// Shared body for several small lambdas; [variant] selects which one runs
class DispatchLambda : Lambda<Any>, Function0<Any> {
    val variant: Int
    val thisDispatch: Any?
    val forceImmediateDispatch: Boolean

    constructor(variant: Int, thisDispatch: Any?, forceImmediateDispatch: Boolean) : super(0) {
        this.variant = variant
        this.thisDispatch = thisDispatch
        this.forceImmediateDispatch = forceImmediateDispatch
    }

    constructor(view: HostView?, forceImmediateDispatch: Boolean) : super(0) {
        this.variant = 1
        this.forceImmediateDispatch = forceImmediateDispatch
        this.thisDispatch = view
    }

    override fun invoke(): Any {
        when (variant) {
            0 -> {
                // Variants 0 and 1 share performAction and both return Unit.
                performAction()
                return Unit
            }
            1 -> {
                performAction()
                return Unit
            }
            else -> return ReflectedMember(thisDispatch as MemberDescriptor, forceImmediateDispatch)
        }
    }

    fun performAction() {
        // Called from invoke only for variants 0 and 1, so the else branch handles the view case.
        when (variant) {
            0 -> {
                // Example: with forceImmediateDispatch true, the stored function receives false.
                @Suppress("UNCHECKED_CAST")
                (thisDispatch as (Boolean) -> Any?).invoke(!forceImmediateDispatch)
            }
            else -> {
                val view: View = thisDispatch as HostView
                // With the flag true the view gives up focus; with it false the view asks for
                // focus.
                if (forceImmediateDispatch) {
                    view.clearFocus()
                } else {
                    view.requestFocus()
                }
            }
        }
    }
}
