/*
 * A zero-argument callback; its Lambda arity of 0 matches the invoke signature.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object ThreeButton1 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
