/*
 * ViewModel for a prompt entry screen that holds tag packs, suggestion tags ("great tags"), the
 * prompt text and the NSFW and risky words found in it, for either a positive or a negative
 * prompt. Each text edit goes through processUpdateForInput. It stores the text in tempUserPrompt,
 * and for positive prompts it refreshes suggestions and runs two validators; negative prompts run
 * only the negative validator. Tapping a suggestion rebuilds the prompt from tempUserPrompt and
 * emits it on userPrompt, and tapping a tag pack toggles its selection. Closing packs the selected
 * pack id, tempUserPrompt and the current critical words into a GenerateInputPrompt.
 */
package org.cyridex.aiart.input_prompt

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IInputPromptScreenEventsTracker
import org.cyridex.aiart.interactors.interactors.IInputPromptScreenInteractor
import org.cyridex.aiart.interactors.interactors.ILangInteractor
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.models.GenerationType
import org.cyridex.aiart.models.GenerationTypePrompt
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.InputPromptArgs
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.IGenerationCalculateHighlightWordsUseCase
import org.cyridex.aiart.usecases.cases.INsfwValidatorUseCase
import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg

/**
 * Three INsfwValidatorUseCase instances fill separate roles: the positive and risky ones check
 * positive prompts, and the negative one checks negative prompts.
 */
class InputPromptViewModel(
    private val args: InputPromptArgs,
    private val inputPromptScreenInteractor: IInputPromptScreenInteractor,
    private val langInteractor: ILangInteractor,
    private val generationCalculateHighlightWordsUseCase: IGenerationCalculateHighlightWordsUseCase,
    private val nsfwValidatorPositive: INsfwValidatorUseCase,
    private val nsfwValidatorNegative: INsfwValidatorUseCase,
    private val nsfwValidatorRisky: INsfwValidatorUseCase,
    private val inputPromptScreenEventsTracker: IInputPromptScreenEventsTracker,
) : BaseViewModel() {

    /**
     * Latest list from the tag-pack flow; updateTags and selectTag both rebuild the pack UI from
     * it, so it must be filled before a selection can match anything.
     */
    private val tagsCache = MutableStateFlow<List<IInputPromptScreenInteractor.TagPack>>(emptyList())

    private val _selectedTagPack = MutableStateFlow<IInputPromptScreenInteractor.TagPack?>(null)
    internal val selectedTagPack: StateFlow<IInputPromptScreenInteractor.TagPack?> = _selectedTagPack.asStateFlow()

    private val _tagPacksState = MutableStateFlow(TagPacksUi())
    internal val tagPacksState: StateFlow<TagPacksUi> = _tagPacksState.asStateFlow()

    private val _greatTags = MutableStateFlow<List<GreatTagUi>>(emptyList())
    internal val greatTags: StateFlow<List<GreatTagUi>> = _greatTags.asStateFlow()

    /**
     * Latest text typed into the field, set by processUpdateForInput; it is the base that
     * suggestion taps append to and the prompt returned on close.
     */
    var tempUserPrompt = ""

    // Not a StateFlow: a tag that gives the same text again, after the field was edited by hand,
    // must still reach the field.
    private val _userPrompt = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(args.generateInputPrompt?.userPrompt.orEmpty()) }
    internal val userPrompt: SharedFlow<String> = _userPrompt.asSharedFlow()

    /**
     * Has no replay or buffer, so emit suspends until current collectors receive it, and a value
     * sent with no collector is lost; it carries the text the field held before clearing.
     */
    private val _clearTempUserPrompt = MutableSharedFlow<String>()
    internal val clearTempUserPrompt: SharedFlow<String> = _clearTempUserPrompt.asSharedFlow()

    private val _nsfwContainer = MutableStateFlow(NsfwWordsUi(emptyList(), emptyList()))
    internal val nsfwContainer = _nsfwContainer.asStateFlow()

    private val _showGreatTags = MutableStateFlow(true)
    internal val showGreatTags = _showGreatTags.asStateFlow()

    /**
     * Last lists sent to analytics, so an alert is tracked only when the found words change, not
     * on every keystroke with the same result.
     */
    private var nsfwCash: List<INsfwValidatorUseCase.NsfwWord> = emptyList()
    private var riskyCash: List<INsfwValidatorUseCase.NsfwWord> = emptyList()
    /**
     * Pack id from the incoming prompt; it is applied once, when the first pack list arrives, and
     * then set to null.
     */
    private var restoreStyleId: String? = args.generateInputPrompt?.tagPackId
    /**
     * Handle of the running input update; processUpdateForInput cancels it so that an older text
     * cannot finish after a newer one.
     */
    private var inputUpdateJob: Job? = null

    private val generationType = args.generationType
    internal val promptType = args.promptType

    init {
        collectTagPacksUi()
        shouldShowGreatTags()
    }

    private fun IInputPromptScreenInteractor.TagPack.toUi(selected: Boolean) = TagPackUi(
        id = id,
        imageLocal = previewPath.toImageLocalUi(),
        title = title.toTextUi(),
        selected = selected
    )

    private fun IInputPromptScreenInteractor.Prompt.toUi() = GreatTagUi(
        id = id.toInt(),
        text = TextUi.Text(prompt),
        isInitialKey = isInitialKey
    )

    /**
     * Each emission replaces the cache and rebuilds the pack list, keeping whichever pack is
     * currently selected.
     */
    private fun collectTagPacksUi() {
        viewModelScope.launch {
            getTagsFlow(args.promptType, args.generationType).collect {
                tagsCache.value = it
                updateTags()
            }
        }
    }

    /**
     * Both enums are matched exhaustively, so each of the four prompt/generation pairs maps to
     * exactly one interactor flow.
     */
    private fun getTagsFlow(
        promptType: GenerationTypePrompt,
        generationType: GenerationType
    ): Flow<List<IInputPromptScreenInteractor.TagPack>> {
        return when (promptType) {
            GenerationTypePrompt.POSITIVE -> {
                when (generationType) {
                    GenerationType.TEXT_TO_TEXT -> inputPromptScreenInteractor.positiveTagPacksByText()
                    GenerationType.IMAGE_TO_IMAGE -> inputPromptScreenInteractor.positiveTagPacksByImage()
                }
            }

            GenerationTypePrompt.NEGATIVE -> {
                when (generationType) {
                    GenerationType.TEXT_TO_TEXT -> inputPromptScreenInteractor.negativeTagPacksByText()
                    GenerationType.IMAGE_TO_IMAGE -> inputPromptScreenInteractor.negativeTagPacksByImage()
                }

            }
        }
    }

    /**
     * Builds the new prompt from the tag. An initial key is joined with a space: "a cat " ends in
     * a non-alphanumeric character, so that character is dropped, giving "a cat" + " dog " = "a
     * cat dog ". An ordinary tag is joined as a list: "a cat " is trimmed to "a cat" and becomes
     * "a cat, dog, ", while "a cat," becomes "a cat, dog, ".
     */
    private fun processUpdateGreatTags(tagIt: GreatTagUi) {
        val tagItem = (tagIt.text as TextUi.Text).text

        // The snapshot is taken before launching, so the text used is the one present at the tap.
        val currentUserPrompt = tempUserPrompt

        viewModelScope.launch {
            // Initial keys are appended with a space, ordinary tags as a comma separated list.
            val result = if (tagIt.isInitialKey) {
                // Follow-up keys for the tapped initial key replace the suggestions only when they
                // don't already contain the tapped text and the list is not empty.
                val searchResult = inputPromptScreenInteractor.getAfterFirstInitialKeys(tagIt.id)
                if (searchResult.firstOrNull { it.prompt == tagItem } == null) {
                    updateGreatTags(searchResult.map { it.toUi() })
                }

                when {
                    currentUserPrompt.isEmpty() -> "$tagItem "
                    currentUserPrompt.trim() == tagItem -> "$tagItem "
                    !currentUserPrompt.last().isLetterOrDigit() -> currentUserPrompt.dropLast(1) + " $tagItem "
                    else -> "$currentUserPrompt $tagItem "
                }
            } else {
                val normalizedCurrentUserPrompt = currentUserPrompt.trimEnd()
                when {
                    normalizedCurrentUserPrompt.isEmpty() -> "$tagItem, "
                    normalizedCurrentUserPrompt.last() == ',' -> "$normalizedCurrentUserPrompt $tagItem, "
                    else -> "$normalizedCurrentUserPrompt, $tagItem, "
                }

            }

            updateUserPrompt(result)
        }

    }

    /**
     * Toggles a pack. If pack A is shown unselected, tapping it selects it; tapping it again finds
     * A already selected in tagPacksState, so _selectedTagPack becomes null and every pack shows
     * unselected. An id not in the cache leaves nothing selected. selectedPosition is the index of
     * the match and is used only when scrollToSelectedPosition is true.
     */
    private fun selectTag(styleId: String, scrollToSelectedPosition: Boolean = false) {
        val pos = tagsCache.value
        _selectedTagPack.value = pos.firstOrNull { it.id == styleId }
        var selectedPosition = 0
        val items = pos.mapIndexed { i, e ->

            // Tapping a pack that is already shown as selected deselects it.
            val wasSelected = if (e == selectedTagPack.value) {
                selectedPosition = i
                val element = tagPacksState.value.tags.find { it.id == e.id }
                val isSelected = element != null && !element.selected
                if (!isSelected) _selectedTagPack.value = null
                isSelected
            } else false

            e.toUi(selected = wasSelected)
        }
        // The new list is published from a coroutine, so _selectedTagPack is already updated when
        // the pack list state changes.
        viewModelScope.launch {
            _tagPacksState.value =
                TagPacksUi(items, if (scrollToSelectedPosition) selectedPosition else null)
        }
    }

    /**
     * Suggestions show only while the app language state is NowSelected with Lang.EN; any other
     * state hides them.
     */
    private fun shouldShowGreatTags() {
        viewModelScope.launch {
            langInteractor.appLangState.collect {
                val lang = (it as? ILangInteractor.IAppLang.NowSelected)?.lang
                _showGreatTags.value = lang == Lang.EN
            }
        }
    }

    private fun GenerationTypePrompt.toAnalytic(): IInputPromptScreenEventsTracker.NsfwGroup {
        return when (this) {
            GenerationTypePrompt.POSITIVE -> IInputPromptScreenEventsTracker.NsfwGroup.POSITIVE
            GenerationTypePrompt.NEGATIVE -> IInputPromptScreenEventsTracker.NsfwGroup.NEGATIVE
        }
    }

    private fun NsfwWordsUi.toDomain() = GenerateInputPrompt.CriticalWords(
        nsfw = nsfw.map { it.word },
        risky = risky.map { it.word }
    )

    private fun trackGreatTagClicked(tagIt: GreatTagUi) {
        val tagItem = (tagIt.text as TextUi.Text).text

        inputPromptScreenEventsTracker.trackGreatTagTapped(tagItem)
    }

    private fun trackNsfwAlertInternalEvent(
        type: IInputPromptScreenEventsTracker.Type,
        word: String,
    ) {
        inputPromptScreenEventsTracker.trackNsfwAlertInternalEvent(promptType.toAnalytic(), type, word)
    }

    /**
     * The whole list is compared, but only its first word is reported as RED. An empty list
     * updates the cache without an event, so a word that disappears and comes back is reported
     * again.
     */
    private fun trackNsfwEvent(nsfw: List<INsfwValidatorUseCase.NsfwWord>) {
        if (nsfwCash != nsfw) {
            if (nsfw.firstOrNull() != null) trackNsfwAlertInternalEvent(
                IInputPromptScreenEventsTracker.Type.RED,
                nsfw.firstOrNull()!!.word,
            )

            nsfwCash = nsfw
        }
    }

    private fun trackRiskyEvent(risky: List<INsfwValidatorUseCase.NsfwWord>) {
        if (riskyCash != risky) {
            if (risky.firstOrNull() != null) trackNsfwAlertInternalEvent(
                IInputPromptScreenEventsTracker.Type.YELLOW,
                risky.firstOrNull()!!.word,
            )

            riskyCash = risky
        }
    }

    /**
     * An empty result keeps the previous suggestions instead of clearing the grid.
     */
    private fun updateGreatTags(gridSet: List<GreatTagUi>) {
        if (gridSet.isNotEmpty()) {
            _greatTags.value = gridSet
        }
    }

    /**
     * Negative prompts only get the negative validator; risky is always empty and suggestions are
     * not touched.
     */
    private suspend fun updateInputByNegativePrompt(userPrompt: String) {
        val nsfwContainer = nsfwValidatorNegative.searchNsfw(userPrompt)
        _nsfwContainer.value = NsfwWordsUi(
            nsfw = nsfwContainer,
            risky = emptyList()
        )

        trackNsfwEvent(nsfwContainer)
    }

    /**
     * The trimmed text is matched against the empty-input initial keys. While suggestions are
     * shown, blank text loads random initial keys (even an empty result replaces the grid). Text
     * equal to a key is handled like a tap on that key, which rewrites the prompt through
     * processUpdateGreatTags. Any other text is searched. Validation runs whether or not
     * suggestions are shown.
     */
    private suspend fun updateInputByPositivePrompt(userPrompt: String) {
        val initialKey =
            inputPromptScreenInteractor.getAllEmptyInputInitialKeys()
                .firstOrNull { it.prompt == userPrompt.trim() }
        if (showGreatTags.value) {
            if (userPrompt.isBlank()) {
                val result = inputPromptScreenInteractor.getRandomEmptyInputInitialKeys()
                _greatTags.value = result.map { it.toUi() }
            } else {
                when {
                    initialKey != null -> {
                        processUpdateGreatTags(
                            tagIt = GreatTagUi(
                                id = initialKey.id.toInt(),
                                text = initialKey.prompt.toTextUi(),
                                isInitialKey = initialKey.isInitialKey
                            )
                        )
                    }

                    else -> {
                        val result = inputPromptScreenInteractor.search(userPrompt)
                        updateGreatTags(result.map { it.toUi() })
                    }
                }
            }
        }

        val nsfwUserPromptContainer = nsfwValidatorPositive.searchNsfw(userPrompt)
        val riskyUserPromptContainer = nsfwValidatorRisky.searchNsfw(userPrompt)

        _nsfwContainer.value = NsfwWordsUi(nsfwUserPromptContainer, riskyUserPromptContainer)

        trackNsfwEvent(nsfwUserPromptContainer)
        trackRiskyEvent(riskyUserPromptContainer)
    }

    /**
     * Rebuilds the pack list without scrolling, marking the pack equal to the current selection. A
     * pending restored id is then selected with scrolling and consumed, so a restore happens at
     * most once.
     */
    private fun updateTags() {
        val tags = tagsCache.value
        _tagPacksState.value =
            TagPacksUi(tags = tags.map { it.toUi(selected = it == selectedTagPack.value) }, null)

        // Restoring style, if incoming with style.
        val styleId = restoreStyleId
        if (styleId != null) {
            selectTag(styleId, scrollToSelectedPosition = true)
            restoreStyleId = null
        }
    }

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never suspends or fails; the newest text replaces the
     * replayed one.
     */
    private fun updateUserPrompt(userPrompt: String) {
        _userPrompt.tryEmit(userPrompt)
    }

    /**
     * Passes straight through to the highlight use case; no ViewModel state is read or changed.
     */
    fun calculateHighlightWordsUseCase(
        fulltext: String,
        highlightWords: List<String>
    ): List<IGenerationCalculateHighlightWordsUseCase.HighlightWord> {
        return generationCalculateHighlightWordsUseCase.invoke(
            fulltext = fulltext,
            highlightWords = highlightWords
        )
    }

    /**
     * The order matters. The pack is deselected and the list rebuilt, then the field is emptied,
     * then the old text is sent on clearTempUserPrompt. tempUserPrompt is reset last, because it
     * is the value being sent.
     */
    fun clearInput() {
        viewModelScope.launch {
            _selectedTagPack.value = null
            updateTags()
            _userPrompt.emit("")
            _clearTempUserPrompt.emit(tempUserPrompt)
            tempUserPrompt = ""
        }
    }

    /**
     * Both destinations send the selected pack id, tempUserPrompt and the current NSFW and risky
     * words. BACK_WITH_RESULT returns them under the same prompt and generation type; GENERATION
     * opens the chat screen with them under the "args" key. A null destination does nothing.
     */
    fun onCloseInputPrompt() {
        when (args.destination) {
            InputPromptArgs.Destination.BACK_WITH_RESULT -> {
                navigateBackWithResult(
                    fragmentResultKey = FragmentResult.Key.InputPrompt,
                    result = InputPromptArgs(
                        promptType = promptType,
                        generationType = generationType,
                        generateInputPrompt = GenerateInputPrompt(
                            tagPackId = selectedTagPack.value?.id,
                            userPrompt = tempUserPrompt,
                            critical = nsfwContainer.value.toDomain()
                        ),
                        destination = InputPromptArgs.Destination.BACK_WITH_RESULT
                    )
                )
            }

            InputPromptArgs.Destination.GENERATION -> {
                navigateTo(
                    R.id.action_inputPromptFragment_to_generationChatFragment,
                    bundleOf(
                        "args" to GenerationChatArg(
                            inputPrompt = GenerateInputPrompt(
                                tagPackId = selectedTagPack.value?.id,
                                userPrompt = tempUserPrompt,
                                critical = nsfwContainer.value.toDomain()
                            )
                        )
                    ),
                    R.id.mainFragment
                )
            }
            null -> {}
        }
    }

    /**
     * The prompt update is launched first; the tap is tracked right away with the tag's text.
     */
    internal fun onItemGreatTagClicked(greatTagUi: GreatTagUi) {
        processUpdateGreatTags(greatTagUi)

        trackGreatTagClicked(greatTagUi)
    }

    /**
     * Selection toggles, so a second tap on the same pack deselects it, yet each tap is tracked.
     */
    internal fun onItemTagPackClicked(tagId: String) {
        selectTag(tagId)
        inputPromptScreenEventsTracker.trackTagPackTapped(tagId)
    }

    /**
     * viewModelScope runs on Dispatchers.Main.immediate, so on the main thread tempUserPrompt is
     * set before this returns. Work after the first suspension can be cancelled by the next call,
     * leaving suggestions or critical words partly updated until the newer update finishes.
     */
    fun processUpdateForInput(text: String) {
        inputUpdateJob?.cancel()
        inputUpdateJob = viewModelScope.launch {
            tempUserPrompt = text
            when (promptType) {
                GenerationTypePrompt.POSITIVE -> updateInputByPositivePrompt(text)
                GenerationTypePrompt.NEGATIVE -> updateInputByNegativePrompt(text)
            }
        }
    }
}
