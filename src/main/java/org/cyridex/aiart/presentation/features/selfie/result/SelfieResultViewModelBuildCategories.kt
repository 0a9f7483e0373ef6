/*
 * Turns the loaded selfie categories into the single category shown under the results, then builds
 * its UI with the given availability.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.presentation.features.selfie.SelfiesStateUi

internal fun SelfieResultViewModel.buildCategories(
    params: SelfieResultViewModel.SelfieParams,
    availability: Availability,
    list: List<ISelfiesDataInteractor.SelfieCategoryData>,
): SelfiesStateUi.SelfieCategories {
    return list.getFilteredSelfiesForResults(params.selfieInfo)
        .buildUi(availability)
}

// Pair selfies pick the pair category, others the popular one; the last category is the fallback.
private fun List<ISelfiesDataInteractor.SelfieCategoryData>.getFilteredSelfiesForResults(
    info: ISelfiesDataInteractor.SelfieDataWithInfo?,
): List<ISelfiesDataInteractor.SelfieCategoryData> {
    // The result always has exactly one element. last() throws on an empty list, so the list must
    // not be empty.
    return listOfNotNull(
        firstOrNull {
            if (info?.isPairSelfie == true) {
                it.id.isPair()
            } else it.id.isPopular()
        } ?: last()
    )
}
