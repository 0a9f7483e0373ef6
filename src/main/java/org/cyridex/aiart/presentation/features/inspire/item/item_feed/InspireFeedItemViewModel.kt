/*
 * Drives a single-prompt inspire feed screen. It combines premium status, the non-empty dynamic
 * styles and a paged feed that starts at a stored position into `FeaturedPromptUi` items, and
 * exposes them with button, position and copy state as StateFlows. The UI reports the visible item
 * through `onUpdatePosition`, and the try, copy and share actions work on that current prompt. An
 * initial path locates the starting item and is dropped ten seconds after each list emission.
 * Download tracking keeps a list of item counts in the interactor: counts are added as more items
 * are seen and removed once the user scrolls past them.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IInspireEventsTracker
import org.cyridex.aiart.interactors.interactors.IFeedInspireScreenInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationDataInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.features.inspire.R
import org.cyridex.aiart.presentation.features.inspire.item.BtnStateUi
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptsContainer
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.presentation.uikit.util.toPath
import org.cyridex.aiart.usecases.cases.share.ICopyTextUseCase

class InspireFeedItemViewModel(
    private val args: InspireFeedItemArgs,
    private val savedState: SavedStateHandle,
    private val imageLoaderProvider: IImageLoaderProvider,
    private val inspireFeedScreenInteractor: IFeedInspireScreenInteractor,
    private val generationDataInteractor: IGenerationDataInteractor,
    private val premiumInteractor: IPremiumInteractor,
    private val copyTextUseCase: ICopyTextUseCase,
    private val trackerInspire: IInspireEventsTracker,
    private val trackerScreenNavigation: IScreenNavigationTracker,
) : BaseViewModel() {
    private val _promptsState = MutableStateFlow(FeaturedPromptsContainer())
    internal val promptsState = _promptsState.asStateFlow()
    private val _btnState = MutableStateFlow<BtnStateUi>(BtnStateUi.Available)
    internal val btnState = _btnState.asStateFlow()
    /**
     * Restored from the SavedStateHandle, defaulting to 0; `onUpdatePosition` writes it back so
     * the position survives process recreation.
     */
    private val _currentPosition = MutableStateFlow(savedState.get<Int>(KEY_POSITION) ?: 0)
    val currentPosition = _currentPosition.asStateFlow()
    private val _copyState = MutableStateFlow(false)
    internal val copyState = _copyState.asStateFlow()

    /**
     * While this is null, the try, copy and share actions do nothing.
     */
    private val _currentPrompt = MutableStateFlow<FeaturedPromptUi?>(null)
    /**
     * Started eagerly so `.value` holds the latest stored counts without any collector; until the
     * first emission it is an empty list.
     */
    private val countDownloadElements = inspireFeedScreenInteractor.feedDownloadElements
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList(),
        )
    private var initialPath: String? = args.path
    /**
     * NO_POSITION here means no item count has been recorded yet in this view model.
     */
    private var oldItemCount: Int = NO_POSITION
    private var lastPosition: Int = NO_POSITION
    private var lastCountElements: Int = NO_POSITION
    private var clearInitialPathJob: Job? = null
    private var nowScreenFlowJob: Job? = null

    init {
        collectPromptFull()
        trackOpenPromptPreview()
    }

    private fun collectPromptFull() {
        viewModelScope.launch {
            val hasPremiumFlow = premiumInteractor.isPremiumFlow()
            val allStylesFlow = generationDataInteractor.getDynamicStyles().filter { it.isNotEmpty() }
            // Resolved once, when the feed is first collected, so later changes to `initialPath`
            // do not restart paging from a new position.
            val dbPosition = inspireFeedScreenInteractor.getPositionByPath(
                path = initialPath ?: args.path,
            )

            // combine emits only after every source has emitted, so no list is published until at
            // least one non-empty style list arrives; a premium or styles change rebuilds the
            // prompts from the latest paging data.
            combine(
                hasPremiumFlow,
                allStylesFlow,
                inspireFeedScreenInteractor.getFeedInspireFlow(dbPosition).cachedIn(viewModelScope),
            ) { hasPremium, allStyles, pagingData ->
                val preparedStyles = if (hasPremium) {
                    // For premium users every style is marked NOT_PREM before prompts are built
                    // from them.
                    allStyles.map { it.copy(available = DynamicStyle.Available.NOT_PREM) }
                } else {
                    allStyles
                }

                val newPrompts = inspireFeedScreenInteractor
                    .getPrompts(pagingData, preparedStyles)
                    .map { data ->
                        FeaturedPromptUi(
                            data.id.toString(),
                            data.previewPath.toImageRemoteUi(),
                            data.titleStyle,
                            data.positivePrompt,
                            data.negativePrompt,
                            "",
                            data.originalStyle,
                            data.isPrem,
                        ).also {
                            // Only the first item mapped while no prompt is selected becomes
                            // current, so actions work before the user scrolls.
                            if (_currentPrompt.value == null) {
                                _currentPrompt.value = it
                            }
                        }
                    }

                _promptsState.value = FeaturedPromptsContainer(newPrompts)
                // Each new list restarts the ten-second timer after which the initial path is
                // forgotten.
                clearInitialPath()
            }.collect()
        }
    }

    private fun trackDownload() {
        trackerInspire.trackFeedEveryDownloaded()
    }

    private fun trackOpenPromptPreview() {
        viewModelScope.launch {
            trackerInspire.trackOpenPreview(
                categoryId = CATEGORY_ID,
                pictureId = args.prompt,
            )
        }
    }

    /**
     * Works on a copy of the stored counts and removes the first entry equal to the value, not the
     * entry at that index; a value that is missing leaves the list unchanged.
     */
    private fun removeDownloadElementsFromList(itemCounts: Int) {
        viewModelScope.launch {
            inspireFeedScreenInteractor.setFeedDownloadElements(
                countDownloadElements.value.toMutableList().apply { remove(itemCounts) },
            )
        }
    }

    /**
     * Appends to a copy without checking for duplicates, so the same count can be stored twice.
     */
    private fun setDownloadElementsToList(itemCounts: Int) {
        viewModelScope.launch {
            inspireFeedScreenInteractor.setFeedDownloadElements(
                countDownloadElements.value.toMutableList().apply { add(itemCounts) },
            )
        }
    }

    internal fun onBtnTryPromptClicked() {
        viewModelScope.launch {
            val tryPrompt = _currentPrompt.value ?: return@launch
            // Premium status is read once per click from the current value of the flow.
            val isPremium = premiumInteractor.isPremiumFlow().first()
            trackerInspire.trackTryThisPromptClicked(
                categoryId = CATEGORY_ID,
                pictureId = tryPrompt.positivePrompt,
                source = IInspireEventsTracker.InspireType.FEED,
            )
            // Premium prompts are used only by premium users, other users get the paid-styles
            // subscription screen, and free prompts are always used.
            if (tryPrompt.isPrem && isPremium) {
                doUsePrompt(tryPrompt)
            } else if (tryPrompt.isPrem) {
                navigateTo(
                    R.id.action_global_to_dynamic_subscription_html,
                    DynamicBannerArg.buildArgs(DynamicBannerArg.PlacementId.PREVIEW_PAID_STYLES),
                )
            } else {
                doUsePrompt(tryPrompt)
            }
        }
    }

    private fun doUsePrompt(prompt: FeaturedPromptUi) {
        // Cancels any earlier pending navigation, so only the most recently chosen prompt
        // navigates.
        nowScreenFlowJob?.cancel()
        nowScreenFlowJob = viewModelScope.launch {
            // Navigate only once the feed item screen is the current one, then stop listening
            trackerScreenNavigation.nowScreenFlow.collectLatest { currentScreen ->
                if (currentScreen.type == ScreenType.INSPIRE_FEED_ITEM && isActive) {
                    // The navigation is posted to the main looper instead of running inside the
                    // collector.
                    val handler: Handler = Handler(Looper.getMainLooper())
                    handler.post {
                        navigateTo(
                            R.id.action_inspireFeedItem_to_generationChatFragment,
                            GenerationChatArg.buildArgs(
                                GenerationChatArg.InsertPrompt(
                                    positivePrompt = prompt.positivePrompt,
                                    negativePrompt = prompt.negativePrompt,
                                    styleId = prompt.originalStyle,
                                    aspectRatio = DynamicStyleAspectRatio.RATIO_1_1,
                                ),
                            ),
                            R.id.mainFragment,
                        )
                    }
                    // Cancels the launched job, which ends the collection after the first matching
                    // screen and stops any repeated navigation.
                    cancel()
                }
            }
        }
    }

    internal fun onPromptCopyClicked() {
        viewModelScope.launch {
            val copyPrompt = _currentPrompt.value ?: return@launch
            // Set to true to start the copy animation; `onAnimationCoppingComplete` resets it.
            _copyState.value = true
            copyTextUseCase(text = copyPrompt.positivePrompt)
            trackerInspire.trackPromptCopyClicked(CATEGORY_ID, copyPrompt.positivePrompt)
        }
    }

    internal fun onPromptShareClicked() {
        val copyPrompt = _currentPrompt.value ?: return
        shareContent(copyPrompt.positivePrompt)
    }

    internal fun getImageLoader() = imageLoaderProvider.getFeedImageLoader()

    /**
     * Matches each loaded item's image path against `initialPath`, and null placeholders never
     * match. indexOfFirst returns -1 when nothing matches, the same value as NO_POSITION. For
     * example, with path "a/b.jpg" held by the third snapshot item the position becomes 2.
     */
    internal fun onFindInitialPosition(
        list: ItemSnapshotList<FeaturedPromptUi>,
    ) {
        viewModelScope.launch {
            val position = if (initialPath != null) {
                list.indexOfFirst {
                    it?.image?.toPath() == initialPath
                }
            } else {
                NO_POSITION
            }
            _currentPosition.value = position
        }
    }

    internal fun onAnimationCoppingComplete() {
        viewModelScope.launch {
            _copyState.value = false
        }
    }

    private fun updateTryPromptBtnState(featuredPromptUi: FeaturedPromptUi) {
        // Depends only on the prompt's premium flag, not on the user's subscription.
        _btnState.value = if (featuredPromptUi.isPrem) {
            BtnStateUi.NotAvailable()
        } else {
            BtnStateUi.Available
        }
    }

    /**
     * Runs on Main and acts only when the count changes. On the first call the stored list's first
     * count seeds `oldItemCount`. For example, with an empty store a count of 20 tracks a download
     * at once. With a stored [20], a count of 40 adds 40 to the list for a later
     * `onTrackDownloadedEvent`.
     */
    fun onAccountingOfSeenItems(itemCount: Int) {
        viewModelScope.launch(context = Dispatchers.Main) {
            if (oldItemCount != itemCount) {
                if (oldItemCount == NO_POSITION) {
                    oldItemCount = countDownloadElements.value.firstOrNull() ?: NO_POSITION
                }
                if (oldItemCount == NO_POSITION) {
                    trackDownload()
                } else {
                    setDownloadElementsToList(itemCount)
                }

                oldItemCount = itemCount
            }
        }
    }

    internal fun onSetInitialPath(path: String?) {
        // Stops a pending clear so the earlier timer cannot erase the new path; the next list
        // emission starts a new timer.
        clearInitialPathJob?.cancel()
        initialPath = path
    }

    private fun clearInitialPath() {
        clearInitialPathJob?.cancel()
        clearInitialPathJob = viewModelScope.launch {
            delay(DELAY_EXISTENCE_INITIAL_PATH)
            initialPath = null
        }
    }

    /**
     * Runs on Main and ignores a repeated position. For the first stored count below the position
     * that differs from the last one handled, it tracks one download and removes that count, and
     * it handles at most one count per call. For example, with counts [40] and position 41, it
     * tracks a download, removes 40 and records 40 as `lastCountElements`.
     */
    fun onTrackDownloadedEvent(position: Int) {
        viewModelScope.launch(context = Dispatchers.Main) {
            if (lastPosition == position) return@launch
            countDownloadElements.value.forEach { itemCounts ->
                if (itemCounts < position && lastCountElements != itemCounts) {
                    trackDownload()
                    removeDownloadElementsFromList(itemCounts)
                    lastCountElements = itemCounts
                    lastPosition = position
                    return@launch
                }
            }
            lastPosition = position
        }
    }

    internal fun onUpdatePosition(
        position: Int,
        prompt: FeaturedPromptUi?,
    ) {
        viewModelScope.launch {
            // A null prompt still clears `_currentPrompt` below, but it leaves the button state as
            // it was.
            if (prompt != null) {
                updateTryPromptBtnState(featuredPromptUi = prompt)
            }
            _currentPosition.value = position
            _currentPrompt.value = prompt
            savedState[KEY_POSITION] = position
        }
    }

    public override fun onCleared() {
        // Stops any pending wait for the feed item screen before the base cleanup runs.
        nowScreenFlowJob?.cancel()
        super.onCleared()
    }

    companion object {
        private const val CATEGORY_ID: String = "feed"
        /**
         * Equals the -1 that indexOfFirst returns, so "not found" and "no initial path" give the
         * same position.
         */
        private const val NO_POSITION: Int = -1
        /**
         * Ten seconds, in milliseconds, during which a set initial path is kept after each list
         * emission.
         */
        private const val DELAY_EXISTENCE_INITIAL_PATH = 10_000L

        private const val KEY_POSITION = "KEY_POSITION"
    }
}
