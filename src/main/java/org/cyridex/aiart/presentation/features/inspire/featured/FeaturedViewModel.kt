/*
 * Drives the featured-prompts list on the inspire screen. It merges the interactor's load status
 * and prompt data into one UI state, and turns a "try this prompt" tap into navigation to the
 * generation chat. A tap stores the prompt in _currentPrompt, and a combine with the premium flow
 * re-checks it whenever either one changes, so a premium prompt waits until premium becomes
 * active. Once a prompt is allowed, a job waits for the main screen to be current, then navigates
 * and clears the stored prompt.
 */
package org.cyridex.aiart.presentation.features.inspire.featured

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IContentEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IInspireEventsTracker
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.IPromptsDataInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.features.inspire.R
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.features.inspire.item.item_featured.InspireFeaturedItemFragment
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg
import org.cyridex.aiart.presentation.core.global_args.toBundle

class FeaturedViewModel(
    private val imageLoaderProvider: IImageLoaderProvider,
    private val promptsDataInteractor: IPromptsDataInteractor,
    private val premiumInteractor: IPremiumInteractor,
    private val trackerInspire: IInspireEventsTracker,
    private val trackerScreenNavigation: IScreenNavigationTracker,
    private val trackerContent: IContentEventsTracker,
) : BaseViewModel() {


    /**
     * Pending job that waits for the main screen. It is replaced on each new use, so only one
     * navigation can be pending at a time.
     */
    private var nowScreenFlowJob: Job? = null

    private val _promptsState = MutableStateFlow<FeaturedStateUi>(FeaturedStateUi.Default)
    val promptsState: StateFlow<FeaturedStateUi> = _promptsState.asStateFlow()

    /**
     * The prompt the user asked to try, or null when none is pending. It is reset to null after
     * navigation, so the selected-prompt combine stops acting on it.
     */
    private val _currentPrompt = MutableStateFlow<FeaturedPromptUi?>(null)


    init {
        collectPrompts()
        collectSelectedPrompt()
    }

    private fun collectPrompts() =
        viewModelScope.launch {
            // Re-evaluates whenever either flow emits, and the order of the branches matters. A
            // loading status wins over data, so cached prompts are hidden while a reload runs, and
            // an error status with non-empty data still shows the data. When no branch matches,
            // such as a settled status with null or empty data, the previous state stays.
            combine(
                promptsDataInteractor.statusUpdatePrompts,
                promptsDataInteractor.prompts
            ) { updateState, data ->
                when {
                    (updateState == IContentDataInteractor.ContentUpdateState.NEED_LOAD || updateState == IContentDataInteractor.ContentUpdateState.LOADING) -> {
                        _promptsState.value = FeaturedStateUi.Default
                    }
                    !data.isNullOrEmpty() -> {
                        _promptsState.value = FeaturedStateUi.Features(data.map { it.toModelUi() })
                    }
                    updateState == IContentDataInteractor.ContentUpdateState.ERROR || updateState == IContentDataInteractor.ContentUpdateState.COMMON_ERROR -> {
                        _promptsState.value = FeaturedStateUi.Error
                    }
                }
            }.collect()
        }

    private fun collectSelectedPrompt() = viewModelScope.launch {
        // Runs on each emission of premium status or the selected prompt. A null prompt or a
        // failed info lookup ends that round with no action. Because the premium flow can emit
        // again, a premium prompt picked by a non-premium user is used later once premium turns
        // true, as long as _currentPrompt still holds it.
        combine(
            premiumInteractor.isPremiumFlow(),
            _currentPrompt,
        ) { isPremium, promptUi ->
            val promptWithInfo = getPromptWithInfo(promptUi?.id ?: return@combine) ?: return@combine
            // Fires on every round where the lookup succeeds, including rounds where a premium
            // prompt is held back.
            trackerInspire.trackTryThisPromptClicked(
                "",
                promptWithInfo.prompt,
                IInspireEventsTracker.InspireType.FEATURED,
            )
            // Premium prompts are only used once the user has premium
            if (promptUi.isPrem && isPremium) {
                usePrompt(promptUi)
            } else if (!promptUi.isPrem) {
                usePrompt(promptUi)
            }
        }.collect()
    }


    private fun IPromptsDataInteractor.PromptData.toModelUi(): FeaturedPromptUi {
        return FeaturedPromptUi(
            id = this.id,
            image = this.previewPath.toImageRemoteUi(),
            title = this.titleStyle,
            originalStyle = this.originalStyle,
            isPrem = this.isPrem,
        )
    }

    private fun usePrompt(item: FeaturedPromptUi) {
        usePromptScreenFlow(item)
    }

    /**
     * Shows a generic error dialog when the interactor returns null, so callers only need to
     * return early.
     */
    private suspend fun getPromptWithInfo(promptId: String): IPromptsDataInteractor.PromptInfoData? {
        val result = promptsDataInteractor.getPromptWithInfo(promptId)
        if (result == null) {
            showAlertMessageDialog(AlertMessageUi.SomeError)
        }
        return result
    }

    private fun usePromptScreenFlow(item: FeaturedPromptUi) {
        // Cancelling first keeps a single pending navigation; otherwise two quick uses could both
        // navigate.
        nowScreenFlowJob?.cancel()
        nowScreenFlowJob = viewModelScope.launch {
            // Opens the generation chat once the main screen is shown, then stops listening
            trackerScreenNavigation.nowScreenFlow.collectLatest {
                val promptWithInfoData = getPromptWithInfo(item.id)
                // isActive skips navigation if this job was cancelled while the lookup was
                // suspended.
                if (it.type == ScreenType.MAIN && isActive && promptWithInfoData != null) {
                    Handler(Looper.getMainLooper()).post {
                        navigateTo(
                            R.id.action_mainFragment_to_generationChatFragment,
                            GenerationChatArg.InsertPrompt(
                                promptWithInfoData.prompt,
                                "",
                                item.originalStyle,
                                DynamicStyleAspectRatio.RATIO_1_1,
                            ).toBundle(),
                        )
                        _currentPrompt.value = null
                    }
                    // Cancels the launched job, so this collector navigates at most once.
                    cancel()
                }
            }
        }
    }

    fun getImageLoader(): ImageLoader {
        return imageLoaderProvider.featuredImageLoader
    }

    override fun onCleared() {
        // Stops any pending wait for the main screen before the ViewModel is cleared.
        nowScreenFlowJob?.cancel()
        super.onCleared()
    }

    /**
     * Opens the detail screen only; _currentPrompt is not changed here.
     */
    fun onItemPromptClick(item: FeaturedPromptUi) {
        trackerContent.trackContentClicked(
            contentType = IContentEventsTracker.ContentType.FEATURED_IMAGE,
            source = IContentEventsTracker.Source.MAIN_SCREEN,
        )
        navigateTo(
            R.id.action_mainFragment_to_inspireFeaturedItemFragment,
            InspireFeaturedItemFragment.buildArgs(promptId = item.id),
        )
    }

    fun onTryThisPromptClicked(itemUi: FeaturedPromptUi) {
        trackerContent.trackContentClicked(
            contentType = IContentEventsTracker.ContentType.FEATURED_IMAGE,
            source = IContentEventsTracker.Source.MAIN_SCREEN,
        )
        viewModelScope.launch {
            // Setting the value triggers collectSelectedPrompt. For premium prompts the
            // subscription screen also opens, and the prompt stays pending until premium is
            // active.
            _currentPrompt.value = itemUi
            if (itemUi.isPrem) {
                navigateTo(
                    R.id.action_global_to_dynamic_subscription_html,
                    DynamicBannerArg.buildArgs(
                        DynamicBannerArg.PlacementId.PREVIEW_PAID_STYLES),
                )
            }
        }

    }

    /**
     * New status and data emissions from the retry reach the UI through collectPrompts.
     */
    fun retryLoadContent() {
        promptsDataInteractor.retryLoadContent()
    }

}
