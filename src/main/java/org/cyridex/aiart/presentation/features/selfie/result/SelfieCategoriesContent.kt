package org.cyridex.aiart.presentation.features.selfie.result

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import org.cyridex.aiart.presentation.features.selfie.SelfieCategoryUi
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.features.selfie.SelfiesStateUi
import org.cyridex.aiart.presentation.features.selfie.getSelfies

/** The result screen's "more selfies" list; stub categories stand in until the selfies load. */
internal fun LazyListScope.selfieCategoriesContent(
    selfieCategories: SelfiesStateUi.SelfieCategories?,
    time: MutableState<Long>,
    selfiesState: State<SelfiesStateUi>,
    onSelfieItemClicked: (SelfieUi) -> Unit,
    onSelfieRetryClicked: () -> Unit,
) = getSelfies(
    selfieCategories = selfieCategories?.selfieCategories ?: SelfieCategoryUi.stubCategories,
    time = time,
    isError = selfiesState.value is SelfiesStateUi.Error,
    hideSeeAll = true,
    onSelfieItemClicked = onSelfieItemClicked,
    onSelfieSeeAllClicked = {},
    onSelfieRetryClicked = onSelfieRetryClicked,
)
