/*
 * A Boolean-taking callback; the Lambda arity of 1 matches its parameter.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object SwitchBlock1 : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
