/*
 * A one-parameter callback whose arity of 1 matches the Boolean argument.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object SwitchBlock5 : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
