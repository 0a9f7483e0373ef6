/*
 * A shared zero-argument callback that returns Unit and does nothing.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object ThreeButton3 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
