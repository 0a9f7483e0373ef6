/*
 * A reusable zero-argument callback whose invocation has no effect at all.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object DebugScreen52 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
