/*
 * A zero-argument callback with an empty body, shared as one singleton.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object DebugScreen55 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
