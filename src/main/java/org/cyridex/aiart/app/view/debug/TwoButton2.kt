/*
 * A parameterless callback; calling it any number of times does nothing.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object TwoButton2 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
