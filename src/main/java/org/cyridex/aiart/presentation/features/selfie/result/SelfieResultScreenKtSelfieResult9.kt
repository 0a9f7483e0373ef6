/*
 * Zero-argument callback that returns Unit without any action, held as a singleton object.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object SelfieResultScreenKtSelfieResult9 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit = Unit
}
