/*
 * Backs a screen that pages through featured prompts, exposing the prompt list, selected position,
 * try-button state and copy-animation flag as StateFlows. In init, it collects the interactor's
 * prompt stream and maps each emission to FeaturedPromptUi. It then picks a starting position from
 * args.promptId unless one was restored, and passes the selection to onUpdatePosition, which sets
 * the current prompt and button state. Copy, share and try actions all read that current prompt.
 * Trying a prompt either opens the subscription screen or waits until this screen is current
 * before navigating to the generation chat.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.cyridex.aiart.analytics.trackers.special.IInspireEventsTracker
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
import org.cyridex.aiart.presentation.features.inspire.item.BtnStateUi
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.usecases.cases.share.ICopyTextUseCase

import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg
import org.cyridex.aiart.presentation.core.global_args.toBundle

class InspireFeaturedItemViewModel(
    private val args: InspireFeaturedItemArgs,
    private val savedState: SavedStateHandle,
    private val imageLoaderProvider: IImageLoaderProvider,
    private val promptsDataInteractor: IPromptsDataInteractor,
    private val premiumInteractor: IPremiumInteractor,
    private val copyTextUseCase: ICopyTextUseCase,
    private val trackerInspire: IInspireEventsTracker,
    private val trackerScreenNavigation: IScreenNavigationTracker,
) : BaseViewModel() {

    /**
     * Read from the provider on every access rather than cached.
     */
    internal val imageLoader
        get() = imageLoaderProvider.featuredImageLoader

    /**
     * Holds the pending navigate-on-screen job so a repeated try replaces the earlier wait instead
     * of stacking a second navigation.
     */
    private var nowScreenFlowJob: Job? = null

    private val _promptsState = MutableStateFlow<List<FeaturedPromptUi>>(emptyList())
    internal val promptsState = _promptsState.asStateFlow()

    private val _btnState = MutableStateFlow<BtnStateUi>(BtnStateUi.Available)
    internal val btnState = _btnState.asStateFlow()

    /**
     * Restores the page after process recreation; -1 means no position has been chosen yet.
     */
    private val _currentPosition = MutableStateFlow(savedState.get<Int>(KEY_POSITION) ?: -1)
    val currentPosition = _currentPosition.asStateFlow()

    private val _copyState = MutableStateFlow(false)
    internal val copyState = _copyState.asStateFlow()

    /**
     * Read by the copy, share and try actions, which do nothing while it is null; onUpdatePosition
     * sets it only for prompts whose positivePrompt is non-empty.
     */
    private val _currentPrompt = MutableStateFlow<FeaturedPromptUi?>(null)

    init {
        collectPromptFull()
        trackOpenPromptPreview()
    }

    private fun collectPromptFull() {
        viewModelScope.launch {
            promptsDataInteractor.prompts.collect { promptPreview ->
                val promptPreviewUi = promptPreview.orEmpty().map {
                    FeaturedPromptUi(
                        id = it.id,
                        image = it.previewPath.toImageRemoteUi(),
                        title = it.titleStyle,
                        positivePrompt = it.info?.prompt ?: "",
                        chance = it.info?.chance ?: "",
                        originalStyle = it.originalStyle,
                        isPrem = it.isPrem,
                    )
                }

                // The list is published before the position is resolved, so observers may briefly
                // see the new list with the old position.
                _promptsState.value = promptPreviewUi

                // Only the first resolution uses args.promptId; later emissions keep whatever page
                // the user reached. For ids [a, b, c] and promptId b the position becomes 1; if
                // the id is absent the position stays -1.
                if (_currentPosition.value == -1) {
                    val position = promptPreviewUi.indexOfFirst { it.id == args.promptId }
                    if (position >= 0) {
                        _currentPosition.value = position
                    }
                }

                // getOrNull yields null when the position is -1 or past the end of a shrunken
                // list, and onUpdatePosition then ignores the call.
                onUpdatePosition(
                    _currentPosition.value,
                    _promptsState.value.getOrNull(_currentPosition.value),
                )
            }
        }
    }

    private fun doUsePrompt(prompt: FeaturedPromptUi) {
        nowScreenFlowJob?.cancel()
        // Navigation is deferred until the navigation tracker reports this screen as current, so
        // it does not fire while another screen is on top.
        nowScreenFlowJob = viewModelScope.launch {
            trackerScreenNavigation.nowScreenFlow.collectLatest { nowScreen ->
                if (nowScreen.type == ScreenType.INSPIRE_FEATURED_ITEM) {
                    if (isActive) {
                        // Posting to the main looper runs the navigation on the UI thread
                        // whichever dispatcher the flow emits on.
                        Handler(Looper.getMainLooper()).post {
                            navigateTo(
                                actionId = R.id.action_inspireFeaturedItem_to_generationChatFragment,
                                args = GenerationChatArg.InsertPrompt(
                                    positivePrompt = prompt.positivePrompt,
                                    negativePrompt = prompt.negativePrompt,
                                    styleId = prompt.originalStyle,
                                    aspectRatio = DynamicStyleAspectRatio.RATIO_1_1,
                                ).toBundle(),
                                popUpToId = R.id.mainFragment,
                            )
                        }
                        // Cancels this collecting coroutine so the navigation happens once, not on
                        // every later emission of the same screen.
                        cancel()
                    }
                }
            }
        }
    }

    /**
     * Shows the generic error dialog when the interactor returns null, then still returns null so
     * callers can stop.
     */
    private suspend fun getPromptWithInfo(promptId: String): IPromptsDataInteractor.PromptInfoData? {
        val promptInfoData = promptsDataInteractor.getPromptWithInfo(promptId)
        if (promptInfoData == null) {
            showAlertMessageDialog(AlertMessageUi.SomeError)
        }
        return promptInfoData
    }

    private suspend fun loadPromptInfoForCurrentElement(prompt: FeaturedPromptUi) {
        getPromptWithInfo(prompt.id) ?: return
    }

    /**
     * The open-preview event is sent only when info for the launch prompt loads; otherwise only
     * the error dialog appears.
     */
    private fun trackOpenPromptPreview() {
        viewModelScope.launch {
            getPromptWithInfo(args.promptId)?.let {
                trackerInspire.trackOpenPreview("", it.id)
            }
        }
    }

    /**
     * The button state depends only on the prompt's premium flag, not on whether the user is
     * premium.
     */
    private fun updateTryPromptBtnState(prompt: FeaturedPromptUi) {
        _btnState.value = if (prompt.isPrem) {
            BtnStateUi.NotAvailable()
        } else {
            BtnStateUi.Available
        }
    }

    override fun onCleared() {
        nowScreenFlowJob?.cancel()
        super.onCleared()
    }

    /**
     * Resets the flag so the next copy click can start the animation again.
     */
    internal fun onAnimationCoppingComplete() {
        viewModelScope.launch {
            _copyState.value = false
        }
    }

    internal fun onPromptCopyClicked() {
        viewModelScope.launch {
            val currentPrompt = _currentPrompt.value ?: return@launch
            // The flag is raised before the copy so the animation starts immediately.
            _copyState.value = true
            copyTextUseCase.invoke(currentPrompt.positivePrompt)
            trackerInspire.trackPromptCopyClicked(
                categoryId = "",
                pictureId = currentPrompt.id,
            )
        }
    }

    internal fun onPromptShareClicked() {
        viewModelScope.launch {
            shareContent(_currentPrompt.value?.positivePrompt ?: return@launch)
        }
    }

    /**
     * Each call launches its own coroutine, so rapid page changes are applied in launch order on
     * the main dispatcher.
     */
    internal fun onUpdatePosition(position: Int, prompt: FeaturedPromptUi?) {
        viewModelScope.launch {
            if (position == -1 || prompt == null) {
                return@launch
            }
            _currentPosition.value = position
            // Persisted so the initial value of _currentPosition can restore the page.
            savedState[KEY_POSITION] = position
            updateTryPromptBtnState(prompt)
            if (prompt.positivePrompt.isEmpty()) {
                loadPromptInfoForCurrentElement(prompt)
            } else {
                _currentPrompt.value = prompt
            }
        }
    }

    internal fun onBtnTryThisPromptClicked() {
        viewModelScope.launch {
            val currentPrompt = _currentPrompt.value ?: return@launch
            trackerInspire.trackTryThisPromptClicked(
                categoryId = "",
                pictureId = currentPrompt.id,
                source = IInspireEventsTracker.InspireType.FEATURED,
            )

            // Reads premium status once at click time rather than observing it.
            val isPremiumUser = premiumInteractor.isPremiumFlow().first()
            // Premium prompt with a premium user, or a free prompt, goes to doUsePrompt; a premium
            // prompt for a non-premium user opens the paid-styles subscription screen.
            if (currentPrompt.isPrem && isPremiumUser) {
                doUsePrompt(currentPrompt)
            } else if (currentPrompt.isPrem) {
                navigateTo(
                    actionId = R.id.action_global_to_dynamic_subscription_html,
                    args = DynamicBannerArg
                        .buildArgs(DynamicBannerArg.PlacementId.PREVIEW_PAID_STYLES),
                )
            } else if (currentPrompt.isPrem.not()) {
                doUsePrompt(currentPrompt)
            }
        }
    }

    internal companion object {

        /**
         * The same key is read when _currentPosition is initialised and written in
         * onUpdatePosition.
         */
        private const val KEY_POSITION = "KEY_POSITION"
    }
}
