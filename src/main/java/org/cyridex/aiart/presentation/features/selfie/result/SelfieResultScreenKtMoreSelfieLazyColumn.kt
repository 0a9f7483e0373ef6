/*
 * Builds the content of the more-selfies list. When invoked with a LazyListScope, it hands the
 * scope to getSelfies together with the categories, the shared time state, an error flag and the
 * click callbacks. The captured State is read at invocation, so the error flag follows the latest
 * SelfiesStateUi each time the list content is built.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import lazy.LazyListScope
import org.cyridex.aiart.presentation.features.selfie.SelfieCategoryUi
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.features.selfie.SelfiesStateUi
import org.cyridex.aiart.presentation.features.selfie.getSelfies
import runtime.MutableLongState
import runtime.State

internal class SelfieResultScreenKtMoreSelfieLazyColumn
(
    private val selfieCategories: SelfiesStateUi.SelfieCategories?,
    private val time: MutableLongState,
    private val selfiesState: State<SelfiesStateUi>,
    private val onSelfieItemClicked: (SelfieUi) -> Unit,
    private val onSelfieRetryClicked: () -> Unit
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Null categories fall back to SelfieCategoryUi.getStubCategories(). The error flag is
        // true only while the current state is SelfiesStateUi.Error, and category clicks go to a
        // no-op object.
        getSelfies(
            lazyColumn,
            selfieCategories?.selfieCategories ?: SelfieCategoryUi.Companion.getStubCategories(),
            time,
            selfiesState.value is SelfiesStateUi.Error,
            true,
            onSelfieItemClicked,
            SelfieResultScreenKtMoreSelfieCategoryClick,
            onSelfieRetryClicked
        )
    }
}
