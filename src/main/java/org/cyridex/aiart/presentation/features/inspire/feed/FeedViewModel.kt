/*
 * Builds paged prompt cards for the inspire feed, opens a detail screen on card taps, and sends a
 * chosen prompt to the generation chat. A chosen prompt is held in _currentPrompt.
 * collectSelectedPrompt reacts to it when the style is free or the user is premium: it waits for
 * the main screen to be shown, navigates, and then clears the selection. A premium-style pick also
 * opens the subscription screen, and the same pick goes through later if premium status turns
 * true. Scroll positions and item counts are compared with a stored list of counts to send feed
 * download events.
 */
package org.cyridex.aiart.presentation.features.inspire.feed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IContentEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IInspireEventsTracker
import org.cyridex.aiart.interactors.interactors.IFeedInspireScreenInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationDataInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.features.inspire.R
import org.cyridex.aiart.presentation.features.inspire.item.item_feed.InspireFeedItemFragment
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.presentation.uikit.util.toPath
import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg

class FeedViewModel(
    private val imageLoaderProvider: IImageLoaderProvider,
    private val feedInspireScreenInteractor: IFeedInspireScreenInteractor,
    private val generationDataInteractor: IGenerationDataInteractor,
    private val premiumInteractor: IPremiumInteractor,
    private val trackerInspire: IInspireEventsTracker,
    private val trackerScreenNavigation: IScreenNavigationTracker,
    private val trackerContent: IContentEventsTracker,
) : BaseViewModel() {

    /**
     * Replaced with a new container around the latest PagingData on every upstream emission;
     * starts as an empty FeedItemsContainer().
     */
    private val _feed = MutableStateFlow(FeedItemsContainer())
    val feed = _feed.asStateFlow()

    /**
     * Stored item counts that still owe a download event. Started eagerly so .value is current
     * even before the UI subscribes; empty until the interactor emits.
     */
    private val countDownloadElements = feedInspireScreenInteractor
        .feedDownloadElements
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * Prompt the user asked to try; null means none is pending. Set by onTryThisPromptClicked and
     * reset after the chat navigation runs.
     */
    private val _currentPrompt = MutableStateFlow<FeedItemUi?>(null)

    /**
     * At most one wait for the main screen exists, because it is cancelled before a new one starts
     * and in onCleared.
     */
    private var nowScreenFlowJob: Job? = null

    /**
     * Last item count seen by accountingOfSeenItems; NO_POSITION means none has been seen yet in
     * this instance.
     */
    private var oldItemCount = NO_POSITION

    /**
     * Together with lastCountElements, keeps trackDownloadedEvent from sending twice for the same
     * position or the same stored count.
     */
    private var lastPosition = NO_POSITION
    private var lastCountElements = NO_POSITION

    init {
        collectFeed()
        collectSelectedPrompt()
    }

    private fun collectFeed() {
        viewModelScope.launch {
            // A new value from any of the three sources rebuilds the mapped data; cachedIn keeps
            // loaded pages from being refetched on those rebuilds.
            combine(
                premiumInteractor.isPremiumFlow(),
                generationDataInteractor.getDynamicStyles(),
                feedInspireScreenInteractor.getFeedInspireFlow().cachedIn(viewModelScope)
            ) { isPremium, styles, pagedData ->
                val promptData = feedInspireScreenInteractor.getPrompts(pagedData, styles)
                // Premium users get isPremStyle forced to false, so a premium style follows the
                // free path in every click handler.
                val promptPagerData: PagingData<FeedItemUi> = promptData.map {
                    FeedItemUi.FeedPromptUi(
                        id = it.id,
                        image = it.previewPath.toImageRemoteUi(),
                        prompt = it.positivePrompt,
                        negativePrompt = it.negativePrompt,
                        style = it.originalStyle,
                        isPremStyle = if (isPremium) false else it.isPrem
                    )
                }
                _feed.value = FeedItemsContainer(promptPagerData)
            }.collect()
        }
    }

    private fun collectSelectedPrompt() {
        viewModelScope.launch {
            combine(
                premiumInteractor.isPremiumFlow(),
                _currentPrompt,
            ) { isPremium, feedPrompt ->
                feedPrompt?.let {
                    // Tracked on every emission while a prompt is pending, so a premium-status
                    // change tracks the same prompt again.
                    trackerInspire.trackTryThisPromptClicked(
                        CATEGORY_ID,
                        it.prompt,
                        IInspireEventsTracker.InspireType.FEED
                    )

                    when (it.isPremStyle) {
                        // A premium style is used only if isPremium is true; otherwise the prompt
                        // stays pending and a later true emission uses it.
                        true -> if (isPremium) {
                            usePrompt(it)
                        }

                        false -> usePrompt(it)
                    }
                }
            }.collect()
        }
    }

    fun getImageProvider() = imageLoaderProvider.getFeedImageLoader()

    override fun onCleared() {
        nowScreenFlowJob?.cancel()
        super.onCleared()
    }

    fun onItemPromptClick(item: FeedItemUi) {
        trackerContent.trackContentClicked(
            contentType = IContentEventsTracker.ContentType.FEED_IMAGE,
            source = IContentEventsTracker.Source.MAIN_SCREEN
        )

        // Opens the detail screen with the image path, empty if the image has none, and the prompt
        // text.
        navigateTo(
            actionId = R.id.action_mainFragment_to_inspireFeedItemFragment,
            args = InspireFeedItemFragment.buildArgs(
                path = item.image.toPath().orEmpty(),
                prompt = item.prompt,
            )
        )
    }

    fun onTryThisPromptClicked(feedItemUi: FeedItemUi) {
        trackerContent.trackContentClicked(
            contentType = IContentEventsTracker.ContentType.FEED_IMAGE,
            source = IContentEventsTracker.Source.MAIN_SCREEN,
        )

        viewModelScope.launch {
            // Setting the value triggers collectSelectedPrompt; for a premium style without
            // premium the chat step is held back and only the subscription screen opens.
            _currentPrompt.value = feedItemUi

            if (feedItemUi.isPremStyle) {
                navigateTo(
                    actionId = R.id.action_global_to_dynamic_subscription_html,
                    args = DynamicBannerArg.buildArgs(DynamicBannerArg.PlacementId.PREVIEW_PAID_STYLES),
                )
            }
        }
    }

    fun trackDownloadedEvent(position: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            // Example: stored [20, 40], position 25. The value 20 is below 25 and differs from
            // lastCountElements, so one event is sent, 20 is removed and lastCountElements becomes
            // 20. A second call with 25 does nothing.
            if (lastPosition != position) {
                countDownloadElements.value.forEach {
                    if (it < position && lastCountElements != it) {
                        trackDownload()
                        removeDownloadElementsFromList(it)
                        lastCountElements = it
                        lastPosition = position
                        return@launch
                    }
                }
                lastPosition = position
            }
        }
    }

    fun accountingOfSeenItems(itemCount: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            // On the first call in an instance, the first stored count stands in for the previous
            // count. Example: stored [], count 20 gives an event and oldItemCount 20; a later
            // count 40 appends 40 to the stored list.
            if (oldItemCount != itemCount) {
                // Restore the last stored count after the view model was recreated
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

    private fun removeDownloadElementsFromList(itemCounts: Int) {
        viewModelScope.launch {
            // Reads the current list and writes it back in a separate coroutine; remove drops only
            // the first matching count.
            val list = countDownloadElements.value.toMutableList()
            list.remove(itemCounts)
            feedInspireScreenInteractor.setFeedDownloadElements(list)
        }
    }

    private fun setDownloadElementsToList(itemCounts: Int) {
        viewModelScope.launch {
            // Appends without a duplicate check, so the same count can be stored twice.
            val list = countDownloadElements.value.toMutableList()
            list.add(itemCounts)
            feedInspireScreenInteractor.setFeedDownloadElements(list)
        }
    }

    private fun trackDownload() {
        trackerInspire.trackFeedEveryDownloaded()
    }

    private fun usePrompt(selectedPrompt: FeedItemUi) {
        usePromptScreenFlow(selectedPrompt)
    }

    private fun usePromptScreenFlow(selectedPrompt: FeedItemUi) {
        // Cancelling the earlier wait means only the newest selection can lead to navigation.
        nowScreenFlowJob?.cancel()

        // Navigates to the generation chat once the main screen is shown, then stops listening
        nowScreenFlowJob = viewModelScope.launch {
            trackerScreenNavigation.nowScreenFlow.collectLatest {
                if (it.type == ScreenType.MAIN) {
                    if (isActive) {
                        // Navigation is posted to the main looper. The prompt is cleared only
                        // after it runs, so collectSelectedPrompt then sees null and stops acting.
                        Handler(Looper.getMainLooper()).post {
                            navigateTo(
                                actionId = R.id.action_mainFragment_to_generationChatFragment,
                                args = GenerationChatArg.buildArgs(
                                    GenerationChatArg.InsertPrompt(
                                        positivePrompt = selectedPrompt.prompt,
                                        negativePrompt = selectedPrompt.negativePrompt,
                                        styleId = selectedPrompt.style,
                                        aspectRatio = DynamicStyleAspectRatio.RATIO_1_1,
                                    )
                                ),
                            )

                            _currentPrompt.value = null
                        }

                        // Ends this job right after posting, so a later return to MAIN does not
                        // navigate again; the posted block still runs.
                        cancel()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Sentinel for "no position or count yet", below any real count or position.
         */
        private const val NO_POSITION = -1

        /**
         * Category passed with every try-this-prompt tracking event from this feed.
         */
        private const val CATEGORY_ID = "feed"
    }
}
