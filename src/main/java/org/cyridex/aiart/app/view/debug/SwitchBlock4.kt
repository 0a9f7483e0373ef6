/*
 * A single shared callback that accepts a Boolean and does nothing.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object SwitchBlock4 : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
