/*
 * A reusable one-argument callback that receives a Boolean and ignores it.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object DebugScreen51 : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
