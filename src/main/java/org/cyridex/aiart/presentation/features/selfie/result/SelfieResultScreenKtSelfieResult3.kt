/*
 * Callback that takes an Int, ignores it and returns Unit; one object instance is shared.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object SelfieResultScreenKtSelfieResult3 : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(it: Int): Unit = Unit
}
