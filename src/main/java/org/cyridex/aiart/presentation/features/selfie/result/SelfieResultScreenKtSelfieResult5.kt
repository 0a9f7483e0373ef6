/*
 * Handler for a SelfieUi argument that ignores the item and returns Unit. It fits wherever a
 * selfie callback is required but no action is wanted.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import org.cyridex.aiart.presentation.features.selfie.SelfieUi

internal object SelfieResultScreenKtSelfieResult5 : Lambda<Unit>(1), Function1<SelfieUi, Unit> {
    override fun invoke(it: SelfieUi): Unit = Unit
}
