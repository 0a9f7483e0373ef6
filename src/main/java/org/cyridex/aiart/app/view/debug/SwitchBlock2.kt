/*
 * A one-argument callback that discards the Boolean it is given.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object SwitchBlock2 : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
