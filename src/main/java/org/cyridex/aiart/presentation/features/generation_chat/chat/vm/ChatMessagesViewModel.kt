/*
 * Turns the chat's domain messages into UI state and handles the chat screen's button and image
 * clicks. In `init`, four independent collectors in `viewModelScope` keep the generate button, the
 * message list, the favorites flag and favorite cleanup current. `collectMessages` rebuilds the
 * whole list through `buildUi` whenever the messages, the premium flag or the generation
 * availability change. `expandedItemsSet` is the state shared between that rebuild and
 * `onMessageExpandedChange`, so a toggled request stays expanded across rebuilds. Reuse and retry
 * actions look up the stored request message and pass it to `panel`. Nothing happens for these
 * actions until `panel` is assigned.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.vm

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

import androidx.lifecycle.viewModelScope

import kotlin.random.Random

import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.analytics.IGenerationAnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.chat.IChatInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationAvailableInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.models.toGenerationFile
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageItemFavorite
import org.cyridex.aiart.models.dynamic.TagPackId
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.GenerationFavoritesArgs
import org.cyridex.aiart.presentation.core.global_args.GenerationResultArgs
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg as HtmlDynamicBannerArg
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.BtnStateUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.Messages
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.favorites.IDeleteMarkedMessageItemFromFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IGetCountFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IGetMessageItemFavoriteUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileAndSaveInGalleryUseCase

/**
 * Implements `IChatMessages`, so its overrides can receive reuse ids from favorites or from
 * requests, and can be asked to scroll the list down.
 */
class ChatMessagesViewModel(
    private val chatInteractor: IChatInteractor,
    private val generationAvailableInteractor: IGenerationAvailableInteractor,
    private val premiumInteractor: IPremiumInteractor,
    private val analyticsInteractor: IGenerationAnalyticsInteractor,
    private val getCountFavoritesUseCase: IGetCountFavoritesUseCase,
    private val getMessageItemFavoriteUseCase: IGetMessageItemFavoriteUseCase,
    private val deleteMarkedMessageItemFromFavoritesUseCase: IDeleteMarkedMessageItemFromFavoritesUseCase,
    private val prepareImageAndSaveInGalleryUseCase: IPrepareGenerationFileAndSaveInGalleryUseCase,
    private val trackerScreenNavigation: IScreenNavigationTracker,
) : BaseViewModel(),
    IChatMessages {

    /**
     * Every call through this reference uses `?.`, so while it is null, any reuse or retry request
     * that reaches it is dropped with no error.
     */
    internal var panel: IPanel? = null

    /**
     * True when at least one favorite exists; `collectFavoritesCount` sets it as count > 0.
     */
    private val _btnFavoritesState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    internal val btnFavoritesState: StateFlow<Boolean> = _btnFavoritesState.asStateFlow()

    /**
     * A `BtnStateUi()` with no special image is the state used when generation needs neither an ad
     * nor premium.
     */
    private val _btnGenerateState: MutableStateFlow<BtnStateUi> = MutableStateFlow(BtnStateUi())
    internal val btnGenerateState: StateFlow<BtnStateUi> = _btnGenerateState.asStateFlow()

    private val _messagesState: MutableStateFlow<Messages> = MutableStateFlow(Messages(emptyList()))
    internal val messages: StateFlow<Messages> = _messagesState.asStateFlow()

    /**
     * `onBtnSaveClicked` sets this to true, and only `onAnimationSavingComplete` sets it back to
     * false; finishing the save does not reset it.
     */
    private val _savingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val savingState: StateFlow<Boolean> = _savingState.asStateFlow()

    /**
     * With no replay, values emitted while nothing is collecting are not delivered. The payload is
     * a random Int, and only the emission itself asks for a scroll.
     */
    private val _scrollToDownFlow = MutableSharedFlow<Int>()
    internal val scrollToDownFlow = _scrollToDownFlow.asSharedFlow()

    /**
     * Holds the message ids of `GenerationRequest` items the user has expanded. `buildUi` reads it
     * on every rebuild, so the expanded state survives new message emissions.
     */
    private val expandedItemsSet = mutableSetOf<Long>()

    /**
     * Each call launches its own long-lived coroutine, and they run until the ViewModel's scope is
     * cancelled.
     */
    init {
        collectBtnGenerateState()
        collectMessages()
        collectFavoritesCount()
        collectChatScreen()
    }

    /**
     * One-to-one mapping of the domain progress length to its UI counterpart.
     */
    private fun toModelUi(params: MessageItem.GenerationProgress.Params): MessageUi.GenerationProgress.Params {
        return when (params) {
            MessageItem.GenerationProgress.Params.SHORT -> MessageUi.GenerationProgress.Params.SHORT
            MessageItem.GenerationProgress.Params.LONG -> MessageUi.GenerationProgress.Params.LONG
        }
    }

    /**
     * `isFake` is checked before `isBlur`, so a fake file that is also blurred never gets
     * `IS_BLUR`. Example: fake, not in progress, `isPrem` false gives LOCKED; the same file with
     * `isPrem` true gives RETRY; a non-fake, non-blurred file gives UNKNOWN.
     */
    private fun toModelUi(file: MessageItem.GenerationResult.GenerationFile, isPrem: Boolean): MessageUi.GenerationResult.Image {
        val status = when {
            file.isFake -> {
                when {
                    file.inProgress -> {
                        MessageUi.GenerationResult.Image.FakeStatus.IN_PROGRESS
                    }

                    isPrem -> {
                        MessageUi.GenerationResult.Image.FakeStatus.RETRY
                    }

                    else -> {
                        MessageUi.GenerationResult.Image.FakeStatus.LOCKED
                    }
                }
            }

            file.isBlur -> {
                MessageUi.GenerationResult.Image.FakeStatus.IS_BLUR
            }

            else -> {
                MessageUi.GenerationResult.Image.FakeStatus.UNKNOWN
            }
        }
        return MessageUi.GenerationResult.Image(
            id = file.id,
            image = file.selectedFilePatch.toImageLocalUi(),
            status = status,
        )
    }

    /**
     * Maps one domain message to its UI form. `expandedItemsSet` only affects `GenerationRequest`,
     * `isPrem` only affects `GenerationResult` images, and `isRetryImage` only affects the
     * `ErrorWithAction` icon.
     */
    private fun buildUi(
        item: MessageItem,
        expandedItemsSet: Set<Long>,
        isPrem: Boolean,
        isRetryImage: Boolean,
    ): MessageUi {
        return when (val dataContent = item.dataContent) {
            is MessageItem.Text -> {
                MessageUi.Text(
                    messageId = item.messageId,
                    text = dataContent.text.toTextUi()
                )
            }

            is MessageItem.TextRich -> {
                MessageUi.Text(
                    messageId = item.messageId,
                    text = toModelUiAnnotatedString(dataContent).toTextUi()
                )
            }

            is MessageItem.Error -> {
                MessageUi.Error(
                    messageId = item.messageId,
                    text = dataContent.text.toTextUi()
                )
            }

            is MessageItem.ErrorWithAction -> {
                MessageUi.ErrorWithAction(
                    messageId = item.messageId,
                    text = dataContent.text.toTextUi(),
                    actionImage = when {
                        // `isRetryImage` is true when availability needs no ad step, as computed
                        // in `collectMessages`. Otherwise the video icon signals that an ad is
                        // involved.
                        isRetryImage -> {
                            R.drawable.ic_reuse_24
                        }

                        else -> {
                            R.drawable.ic_video_32
                        }
                    },
                    actionText = R.string.btn_sfw_retry.toTextUi(),
                )
            }

            is MessageItem.GenerationRequest -> {
                MessageUi.GenerationRequest(
                    messageId = item.messageId,
                    text = dataContent.positivePrompt,
                    image = dataContent.imageInitPath.toImageUi(),
                    isExpanded = expandedItemsSet.contains(item.messageId)
                )
            }

            is MessageItem.GenerationProgress -> {
                // The message date in milliseconds is the progress's start time.
                MessageUi.GenerationProgress(
                    messageId = item.messageId,
                    startTimestamp = item.date.timeInMillis,
                    params = toModelUi(dataContent.params),
                    numberOfResults = dataContent.numberOfResults
                )
            }

            is MessageItem.GenerationResult -> {
                MessageUi.GenerationResult(
                    messageId = item.messageId,
                    images = dataContent.generationFiles.map { file ->
                        toModelUi(file, isPrem)
                    }
                )
            }
        }
    }

    /**
     * Maps each availability to the generate button's badge: none for the free and premium cases,
     * a video icon when an ad is required, and a premium icon when generation is not available.
     */
    private fun collectBtnGenerateState() {
        viewModelScope.launch {
            generationAvailableInteractor.availabilityFlow
                .collect { availability ->
                    val state = when (availability) {
                        is Availability.AvailableByPrem,
                        is Availability.AvailableWithoutAds,
                        is Availability.AvailableWithOneSpecialGeneration,
                        -> {
                            BtnStateUi()
                        }

                        is Availability.AvailableWithAds -> {
                            BtnStateUi(
                                specialImageModel = R.drawable.ic_video_32.toImageUi(),
                            )
                        }

                        is Availability.NotAvailable -> {
                            BtnStateUi(
                                specialImageModel = R.drawable.ic_prem_btn_generate.toImageUi(),
                            )
                        }
                    }
                    _btnGenerateState.value = state
                }
        }
    }

    /**
     * `collectLatest` cancels a deletion still running when a new screen is emitted. Each time the
     * generation chat becomes the current screen, favorites marked for deletion are removed.
     */
    private fun collectChatScreen() {
        viewModelScope.launch {
            trackerScreenNavigation.nowScreenFlow
                .collectLatest { screenName ->
                    if (screenName.type == ScreenType.GENERATION_CHAT) {
                        if (isActive) {
                            deleteMarkedMessageItemFromFavoritesUseCase()
                        }
                    }
                }
        }
    }

    /**
     * Only the count is watched here; the favorites themselves are loaded elsewhere when needed.
     */
    private fun collectFavoritesCount() {
        viewModelScope.launch {
            getCountFavoritesUseCase()
                .collect { count ->
                    _btnFavoritesState.value = count > 0
                }
        }
    }

    /**
     * `combine` emits only after all three sources have emitted once, then again whenever any of
     * them emits. Availability is deduplicated before mapping, but two different availabilities
     * that map to the same Boolean still cause a rebuild. `expandedItemsSet` is read at build
     * time, not observed.
     */
    private fun collectMessages() {
        viewModelScope.launch {
            combine(
                chatInteractor.messagesUpdate,
                premiumInteractor.isPremiumFlow(),
                generationAvailableInteractor.availabilityFlow.distinctUntilChanged().map { availability ->
                    when (availability) {
                        // True means no ad or premium step is required. `buildUi` receives this as
                        // `isRetryImage`.
                        Availability.AvailableByPrem,
                        is Availability.AvailableWithoutAds,
                        Availability.AvailableWithOneSpecialGeneration,
                        -> true

                        is Availability.AvailableWithAds,
                        is Availability.NotAvailable,
                        -> false
                    }
                },
            ) { messagesNot, isPrem, isRetryImage ->
                messagesNot
                    .map { item ->
                        buildUi(item, expandedItemsSet, isPrem, isRetryImage)
                    }
            }
                .collect { items ->
                    _messagesState.value = Messages(
                        items = items
                    )
                }
        }
    }

    /**
     * Each span's colour string goes through `android.graphics.Color.parseColor`, which throws
     * `IllegalArgumentException` for strings it cannot parse. `start` and `end` are indices into
     * `text`.
     */
    private fun toModelUiAnnotatedString(textRich: MessageItem.TextRich): AnnotatedString {
        return AnnotatedString(
            textRich.text,
            textRich.spans.map {
                val spanStyle = SpanStyle(Color(android.graphics.Color.parseColor(it.color)))
                AnnotatedString.Range(spanStyle, it.start, it.end)
            }
        )
    }

    /**
     * Looks up the request message by id. If it is missing or `panel` is null, nothing is sent.
     */
    private fun transitDataToPanel(messageId: Long) {
        viewModelScope.launch {
            chatInteractor.getMessageGenerationRequest(messageId)?.let {
                panel?.onReceiveMessageRequestForReuse(it)
            }
        }
    }

    /**
     * Resolves a favorite id to its saved request and hands that request to the panel for reuse,
     * exactly like a chat request.
     */
    override fun onReceiveMessageFavoriteId(favoriteMessageId: Long) {
        viewModelScope.launch {
            getMessageItemFavoriteUseCase(favoriteMessageId)?.let { item: MessageItemFavorite ->
                panel?.onReceiveMessageRequestForReuse(item.request)
            }
        }
    }

    /**
     * Same path as the reuse button, but without the analytics event.
     */
    override fun onReceiveRequestMessageId(messageId: Long) {
        transitDataToPanel(messageId = messageId)
    }

    /**
     * The emit happens inside a launched coroutine because emitting to a SharedFlow can suspend.
     */
    override fun doScrollToDown() {
        viewModelScope.launch {
            _scrollToDownFlow.emit(Random.nextInt())
        }
    }

    /**
     * Resets the flag that `onBtnSaveClicked` raised, once the UI's saving animation has finished.
     */
    fun onAnimationSavingComplete() {
        viewModelScope.launch {
            _savingState.value = false
        }
    }

    internal fun onBtnReuseClicked(messageId: Long) {
        analyticsInteractor.trackBtnReuseClicked()
        transitDataToPanel(messageId = messageId)
    }

    /**
     * Raises `savingState` before any lookup, so the animation starts even if the result message
     * is not found. Only non-fake files are saved, one after another, each with the watermark. The
     * analytics event is sent only if the originating request message is also found, through
     * `messageRequestId`.
     */
    internal fun onBtnSaveClicked(messageId: Long) {
        viewModelScope.launch {
            _savingState.value = true
            chatInteractor.getMessageGenerationResult(messageId)?.let { messageGenerationResult: MessageItem.GenerationResult ->
                for (generationFile in messageGenerationResult.generationFiles.filterNot { file -> file.isFake }) {
                    prepareImageAndSaveInGalleryUseCase(
                        generationFile = generationFile.toGenerationFile(),
                        imgWatermark = R.drawable.img_watermark
                    )
                }

                chatInteractor.getMessageGenerationRequest(
                    messageId = messageGenerationResult.messageRequestId
                )?.let { messageGenerationRequest: MessageItem.GenerationRequest ->
                    analyticsInteractor.trackBtnSaveClicked(messageRequest = messageGenerationRequest)
                }
            }
        }
    }

    /**
     * Finds the failed request behind the error message and resends it with its negative prompt
     * cleared and the SFW tag pack id applied. The panel both fills itself with the request and
     * starts generation.
     */
    internal fun onBtnSfwRetryClicked(messageId: Long) {
        viewModelScope.launch {
            chatInteractor.getMessageErrorWithAction(messageId)?.let { messageErrorWithAction: MessageItem.ErrorWithAction ->
                chatInteractor.getMessageGenerationRequest(messageErrorWithAction.messageRequestId)
                    ?.let {
                        val request = it.copy(
                            negativePrompt = "",
                            negativeTagPackId = TagPackId.sfw().value,
                        )
                        panel?.onReceiveMessageRequestForReuseAndDoGeneration(request)
                    }
            }
        }
    }

    fun onFavoritesClicked() {
        navigateTo(
            actionId = R.id.action_generationChatFragment_to_generationFavoritesFragment,
            args = GenerationFavoritesArgs.buildArgs()
        )
    }

    /**
     * The image's status decides the action: open the result for real images, show the premium
     * paywall for locked fakes, retry for premium users' fakes, and ignore images still in
     * progress.
     */
    internal fun onItemImageClicked(
        messageId: Long,
        fileId: String,
        fakeStatus: MessageUi.GenerationResult.Image.FakeStatus,
    ) {
        when (fakeStatus) {
            MessageUi.GenerationResult.Image.FakeStatus.UNKNOWN,
            MessageUi.GenerationResult.Image.FakeStatus.IS_BLUR,
            -> {
                navigateTo(
                    actionId = R.id.action_generationChatFragment_to_generationResultFragment,
                    args = GenerationResultArgs.buildArgs(
                        messageId = messageId,
                        fileId = fileId,
                    )
                )
            }

            MessageUi.GenerationResult.Image.FakeStatus.LOCKED -> {
                navigateTo(
                    actionId = R.id.action_global_to_dynamic_subscription_html,
                    args = HtmlDynamicBannerArg.buildArgs(HtmlDynamicBannerArg.PlacementId.PRO_TAP)
                )
            }

            // Asks the interactor to regenerate this file. The new state comes back through
            // `messagesUpdate` and is not set here.
            MessageUi.GenerationResult.Image.FakeStatus.RETRY -> {
                chatInteractor.updateMessageGenerationResult(
                    messageId = messageId,
                    fileId = fileId,
                )
            }

            // An image still in progress has no click action.
            MessageUi.GenerationResult.Image.FakeStatus.IN_PROGRESS -> {
            }
        }
    }

    /**
     * Toggles only the `GenerationRequest` whose `id` matches, and leaves every other item
     * unchanged. The set is updated together with the item, so the next rebuild in
     * `collectMessages` keeps the same expanded state.
     */
    internal fun onMessageExpandedChange(messageId: Long) {
        viewModelScope.launch {
            val messages = _messagesState.value
            val newMessages = messages.copy(
                items = messages.items
                    .map { item ->
                        if (item.id != messageId) {
                            return@map item
                        }
                        if (item !is MessageUi.GenerationRequest) {
                            return@map item
                        }
                        item.copy(
                            isExpanded = !item.isExpanded
                        ).also {
                            when {
                                it.isExpanded -> expandedItemsSet.add(messageId)
                                else -> expandedItemsSet.remove(messageId)
                            }
                        }
                    }
            )
            // Writes the locally patched list at once instead of waiting for an upstream emission.
            // A later rebuild produces the same expansion because it reads the updated set.
            _messagesState.value = newMessages
        }
    }
}
