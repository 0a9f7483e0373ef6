/*
 * Prepares selfie generation options from the callbacks' selfie info and the current params state,
 * then installs them in the result-screen interactor. A locked result for a non-premium selfie
 * goes to the limit banner instead. The image count is kept across calls until the Success state
 * clears it.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.generation.Type
import org.cyridex.aiart.presentation.core.global_args.HtmlDynamicBannerArg
import org.cyridex.aiart.usecases.cases.IGetNumberOfResultsUseCase

internal suspend fun SelfieResultViewModel.onBuildOptions(callbacks: SelfieResultViewModel.CommonCallbacks) {
    val interpretationTypeOfResults = callbacks.getInterpretationTypeOfResults()
    // With no selfie info, neither the banner nor the options step runs.
    val info = callbacks.getSelfieInfo() ?: return

    // Premium selfies skip this branch and still build options when results are locked. The locked
    // flag is passed to the count use case instead.
    if (interpretationTypeOfResults == IGenerationResultScreenInteractor.InterpretationType.RESULTS_LOCKED && !info.isPrem) {

        isStrategyForcedDone = true
        navigateToBanner(HtmlDynamicBannerArg.PlacementId.LIMIT_GENERATION)

    } else {
        // An existing count is reused. Only a null field, at the start or after a Success,
        // triggers the use case.
        curNumberOfResults = curNumberOfResults
            ?: getNumberOfResultsUseCase(
                IGetNumberOfResultsUseCase.LogicType.SELFIE_STABLE,
                interpretationTypeOfResults == IGenerationResultScreenInteractor.InterpretationType.RESULTS_LOCKED
            )

        // The gender type in the current params picks both the positive and the negative prompt
        // from the selfie info.
        val curState = _paramsState.value

        val infer = GenerationOptions(
            type = Type.SELFIE,
            numberImages = curNumberOfResults!!,
            positivePrompt = info.getPromptByGenderType(curState.infer.genderType),
            negativePrompt = info.getNegativePromptByGenderType(curState.infer.genderType),
            styleId = info.styleId,
            inputImage = curState.infer.inputImage,
            aspectRatio = defaultAspectRatioBySelfie,
            strength = info.strength,
            faceSwap = info.isFaceSwap,
            condScale = info.condScale,
            refinerStrength = info.refinerStrength,
            selfieFidelity = info.selfieFidelity,
            adapterScale = info.adapterScale
        )

        selfieResultScreenInteractor.installGenerationOptions(
            callInfo = infer,
            interpretationType = interpretationTypeOfResults
        )
    }
}
