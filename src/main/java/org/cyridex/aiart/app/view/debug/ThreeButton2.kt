/*
 * A parameterless callback object whose invocation performs no work.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object ThreeButton2 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
