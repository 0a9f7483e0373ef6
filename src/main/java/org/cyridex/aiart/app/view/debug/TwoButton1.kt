/*
 * A zero-argument callback singleton with an empty invoke body.
 */
package org.cyridex.aiart.app.view.debug

import kotlin.jvm.internal.Lambda

private object TwoButton1 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
