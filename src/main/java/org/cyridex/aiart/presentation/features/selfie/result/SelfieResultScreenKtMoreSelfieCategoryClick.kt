/*
 * Do-nothing handler for a SelfieCategoryUi click. SelfieResultScreenKtMoreSelfieLazyColumn passes
 * it to getSelfies, so category taps in that list have no effect.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import org.cyridex.aiart.presentation.features.selfie.SelfieCategoryUi

internal object SelfieResultScreenKtMoreSelfieCategoryClick : Lambda<Unit>(1), Function1<SelfieCategoryUi, Unit> {
    override fun invoke(it: SelfieCategoryUi): Unit = Unit
}
