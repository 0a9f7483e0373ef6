/*
 * Handles the outcome of the pro banner by running generation again. When the outcome asks to keep
 * old results, the planned count is first reduced by the results already shown.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.usecases.cases.IGetNumberOfResultsUseCase

suspend fun SelfieResultViewModel.applyBannerProResult(result: ProResult) {
    val addedCount = result
    if (addedCount != ProResult.New && addedCount == ProResult.WithSaveOldResult) {
        // For example, 4 real results with 1 already on screen leaves 3 to generate.
        val results =
            getNumberOfResultsUseCase(IGetNumberOfResultsUseCase.LogicType.SELFIE_STABLE)
        val first =
            _resultsState.value.size
        // Only the results not yet shown are left to generate
        curNumberOfResults =
            results.copy(
                results.realResults - first,
                withSaveOldResult = true,
            )
    }

    this.doRunGenerationAgain()
}
