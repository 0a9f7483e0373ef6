/*
 * State of the generation result screen, exposed as a StateFlow that moves between Default,
 * Loading, Success and Error. installGenerationOptions hands over the options, the interpretation
 * type and the callbacks for a run. resetOptions clears them, and the interpretation type can be
 * changed after a run finishes.
 */
package org.cyridex.aiart.interactors.interactors.generation

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.interactors.interactors.generation.IGenerationInteractor.IGenerationCallbacks
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.generation.GenerationOptions

interface IGenerationResultScreenInteractor {

    val generationState: StateFlow<GenerationState>

    fun installGenerationOptions(
        options: GenerationOptions,
        interpretationType: InterpretationType,
        listener: IGenerationCallbacks,
    )

    fun resetOptions()

    fun updateInterpretationTypeByLastGeneration(interpretationType: InterpretationType)

    data class GenerationResult(
        val outputs: List<GenerationFile>,
    )

    /**
     * Default and Loading hold no data. Success and Error both keep the options that were used, so
     * the screen still has them after a run ends either way.
     */
    sealed class GenerationState {

        object Default : GenerationState()

        object Loading : GenerationState()

        // Besides the files, this records the average generation time as an Int and whether the
        // results are blurred.
        data class Success(
            val result: GenerationResult,
            val options: GenerationOptions,
            val interpretationType: InterpretationType,
            val avgTimeGeneration: Int,
            val isBlur: Boolean,
        ) : GenerationState()

        // Holds the throwable of the failed run together with its options.
        data class Error(
            val error: Throwable,
            val options: GenerationOptions,
        ) : GenerationState()
    }

    enum class InterpretationType {
        RESULTS,
        RESULTS_LOCKED,
    }
}
