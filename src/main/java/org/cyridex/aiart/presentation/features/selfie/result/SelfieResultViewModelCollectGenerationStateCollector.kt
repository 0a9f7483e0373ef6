/*
 * Maps each generation state onto the screen state, the result list and the progress animations.
 * Loading starts the text and progress animations, and Success or Error stops them. The collector
 * works directly on the view model's shared flows and fields. Success reads curNumberOfResults and
 * then clears it to null, which is the field onBuildOptions fills.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi

private class SelfieResultViewModelCollectGenerationStateCollector(
    private val viewModel: SelfieResultViewModel,
) : FlowCollector<IGenerationResultScreenInteractor.GenerationState> {

    override suspend fun emit(value: IGenerationResultScreenInteractor.GenerationState) {
        with(viewModel) {
            if (value == IGenerationResultScreenInteractor.GenerationState.Default) {
                _screenUiState.emit(ScreenStateUi.Default)

            } else if (value == IGenerationResultScreenInteractor.GenerationState.Loading) {
                _screenUiState.emit(ScreenStateUi.Loading)
                runEmitTextAnimation()
                runEmitProgressAnimation()

            } else if (value is IGenerationResultScreenInteractor.GenerationState.Success) {

                // When the pending request is flagged as additional, the new images go after the
                // ones already shown instead of replacing them. For example, 4 shown plus 2 new
                // gives 6.
                val data = if (curNumberOfResults?.isAdditional == true) {
                    buildList {
                        addAll(_resultsState.value)
                        addAll(value.result.images)
                    }
                } else {
                    value.result.images
                }

                _resultsState.emit(data)

                // The newest image, the last one in the list, becomes the selection. It is null
                // when the list is empty.
                selectedImageId = _resultsState.value.lastOrNull()?.id

                // This runs before the reset below so that updateData still sees this request's
                // count.
                updateData(
                    interpretationType = value.interpretationType,
                    numberOfResults = curNumberOfResults,
                )

                stopEmitTextAnimation()
                stopEmitProgressAnimation()

                // Clearing the field makes the next onBuildOptions compute a fresh count through
                // getNumberOfResultsUseCase.
                curNumberOfResults = null

                doTrackGenerationSuccess(value.timeSec)

                // For a blurred result the alert shown depends on whether the user is premium at
                // this moment.
                if (value.hasIsBlur) {
                    tracker.trackNsfwResultBlurred(prompt = value.options.positivePrompt)

                    showAlertMessage(
                        if (premiumInteractor.isPremium()) {
                            AlertMessageUi.NsfwContent.ImageIsBlur.UserIsPrem
                        } else {
                            AlertMessageUi.NsfwContent.ImageIsBlur.UserIsFree
                        }
                    )
                }
            } else if (value is IGenerationResultScreenInteractor.GenerationState.Error) {
                stopEmitTextAnimation()
                stopEmitProgressAnimation()
                // Error does not touch the screen state or the result list. It only stops the
                // animations and hands the throwable on.
                commonCallbacks.onSomeError(value.throwable)
            }
        }
    }
}
