/*
 * Runs one image generation at a time on the IO scope and publishes its progress as a StateFlow of
 * GenerationState. A launched job moves the state from Default to Loading and then to Success or
 * Error, depending on the result of generationInteractor. installGenerationOptions first calls
 * resetOptions, which cancels any running job and sets Default before the new job starts. Once a
 * Success is showing, its interpretation type can be swapped without running the generation again.
 */
package org.cyridex.aiart.interactors.interactors.generation

import kotlinx.coroutines.Job

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.cyridex.aiart.interactors.interactors.generation.IGenerationInteractor.IGenerationCallbacks
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor.GenerationResult
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor.GenerationState
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor.InterpretationType
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.repositories.api.IDateRepository

internal class GenerationResultScreenInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val generationInteractor: IGenerationInteractor,
    private val dateRepository: IDateRepository,
) : IGenerationResultScreenInteractor {

    /**
     * The job started by the latest installGenerationOptions call; resetOptions cancels it and
     * sets it to null.
     */
    private var generationJob: Job? = null

    private val _generationStates = MutableStateFlow<GenerationState>(GenerationState.Default)
    override val generationState = _generationStates.asStateFlow()

    private fun launchGenerationJob(
        options: GenerationOptions,
        interpretationType: InterpretationType,
        listener: IGenerationCallbacks,
    ) = scopesProvider.io.launch {
        _generationStates.emit(GenerationState.Loading)

        // The start time is taken after Loading is emitted and right before generation, so the
        // measured time covers only the generation call.
        val startTime = dateRepository.getCurrentTime()
        val result = generationInteractor.generation(options, listener)

        result.fold(
            onSuccess = { outputs ->
                val finishTime = dateRepository.getCurrentTime()
                    .minusNanos(startTime.toNanoOfDay())

                _generationStates.emit(
                    GenerationState.Success(
                        result = GenerationResult(
                            outputs = outputs,
                        ),
                        options = options,
                        interpretationType = interpretationType,
                        avgTimeGeneration = finishTime.second,
                        isBlur = outputs.any { it.isBlur },
                    )
                )
            },
            onFailure = { error ->
                _generationStates.emit(
                    GenerationState.Error(
                        error = error,
                        options = options,
                    )
                )
            }
        )
    }

    /**
     * resetOptions runs first so the previous job is cancelled and the state is back to Default
     * before the new job is assigned.
     */
    override fun installGenerationOptions(
        options: GenerationOptions,
        interpretationType: InterpretationType,
        listener: IGenerationCallbacks,
    ) {
        resetOptions()
        generationJob = launchGenerationJob(options, interpretationType, listener)
    }

    override fun resetOptions() {
        generationJob?.cancel()
        generationJob = null

        // Default is set synchronously, so it always precedes the new job's Loading.
        _generationStates.value = GenerationState.Default
    }

    /**
     * Reads the state inside the launched coroutine and changes it only if it is a Success,
     * keeping its result, options and timing; Default, Loading and Error are left as they are.
     */
    override fun updateInterpretationTypeByLastGeneration(interpretationType: InterpretationType) {
        scopesProvider.io.launch {
            val generationState = generationState.value

            if (generationState is GenerationState.Success) {
                _generationStates.emit(
                    generationState.copy(
                        interpretationType = interpretationType,
                    )
                )
            }
        }
    }
}
