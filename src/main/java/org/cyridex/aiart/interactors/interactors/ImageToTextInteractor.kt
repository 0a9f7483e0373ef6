/*
 * Runs an image-to-text generation on the IO scope and reports its progress through a state flow:
 * Default, then Loading, then either Success wrapping the returned prompt or Error carrying the
 * failure. installOptions cancels any tracked job before launching a new one, and callers observe
 * state rather than awaiting a result.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.api.ILangRepository

class ImageToTextInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val generationRepository: IGenerationRepository,
    private val langRepository: ILangRepository,
    private val debugRepository: IDebugRepository,
) : IImageToTextInteractor {

    /**
     * Holds the job started by installOptions so that resetOptions can cancel it; null when no job
     * is tracked.
     */
    private var imageToImageJob: Job? = null

    private val _states = MutableStateFlow<IImageToTextInteractor.State>(IImageToTextInteractor.State.Default)
    override val state: StateFlow<IImageToTextInteractor.State> = _states.asStateFlow()

    private fun launchImageToTextJob(options: IImageToTextInteractor.ImageToTextOptions): Job {
        return scopesProvider.io.launch {
            _states.emit(IImageToTextInteractor.State.Loading)
            // The debug flag and the selected language are read inside the coroutine, so each job
            // uses the values current when it runs.
            val isFastTuneBranchMode = debugRepository.isFastTuneBranchMode()
            generationRepository.runImage2TextGeneration(
                options.image,
                langRepository.getSelectedLang(),
                isFastTuneBranchMode,
            )
                .onSuccess {
                    _states.emit(
                        IImageToTextInteractor.State.Success(
                            IImageToTextInteractor.ImageToTextResult.Prompt(it)
                        )
                    )
                }
                .onFailure { _states.emit(IImageToTextInteractor.State.Error(it)) }
        }
    }

    override fun installOptions(options: IImageToTextInteractor.ImageToTextOptions) {
        // Cancels the previous generation and clears the field, then starts the new job.
        resetOptions()
        imageToImageJob = launchImageToTextJob(options)
    }

    override fun resetOptions() {
        imageToImageJob?.cancel()
        imageToImageJob = null
        // Emission happens in its own coroutine because emit suspends and this method does not.
        scopesProvider.io.launch { _states.emit(IImageToTextInteractor.State.Default) }
    }
}
