/*
 * A callback taking a Boolean; invoking it has no side effects.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object SwitchBlock6 : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
