/*
 * A zero-argument callback object that does nothing when it is invoked.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object DebugScreen54 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
