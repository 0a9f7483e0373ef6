/*
 * Builds suggestion lists for a text-to-image prompt input screen: starter keywords from resource
 * arrays, tag packs localized to the current language, and search suggestions for what the user is
 * typing. `search` takes the last word, the last comma-separated phrase and the phrase before it,
 * and queries the prompt repository for each through `filteredSearch`. It then merges the results,
 * drops duplicate prompt texts, orders them by weight and caps them at a screen-size limit. When
 * nothing is found, it falls back to shuffled resource strings.
 */
package org.cyridex.aiart.interactors.interactors

import java.text.BreakIterator

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn

import db.WordMatch

import text.findOccurrences
import text.findWords

import org.cyridex.aiart.interactors.providers.IDeviceInfoInteractorsProvider
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.models.InputPrompt
import org.cyridex.aiart.models.TagPack
import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.IPromptRepository
import org.cyridex.aiart.repositories.api.IResourcesRepository

/**
 * Holds no mutable state of its own; the suggestion limit is read from the device screen height on
 * every call.
 */
@Suppress(names = ["EmptyRange", "UnusedPrivateProperty"])
class InputPromptScreenInteractor(
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val deviceInfoProvider: IDeviceInfoInteractorsProvider,
    private val tagPackStylesInteractor: ITagPacksInteractor,
    private val promptRepository: IPromptRepository,
    private val resourcesRepository: IResourcesRepository,
    private val langRepository: ILangRepository,
) : IInputPromptScreenInteractor {
    companion object {
        private const val SMALL_SCREEN_LIMIT = 4
        private const val BIG_SCREEN_LIMIT = 6
        /**
         * Screens shorter than 600 dp get 4 suggestions; taller ones get 6.
         */
        private const val SMALL_SCREEN_HEIGHT = 600
        private const val NOT_FOUND = -1
    }

    private fun InputPrompt.toInteractorModel(
        initialKey: Boolean,
    ): IInputPromptScreenInteractor.Prompt {
        return IInputPromptScreenInteractor.Prompt(
            id = this.id,
            weight = this.weight,
            keyWord = this.keyWord,
            prompt = this.prompt,
            isInitialKey = initialKey,
        )
    }

    /**
     * Turns a resource string into a Prompt whose id is its position in the resource array, with
     * weight 0 and an empty keyword.
     */
    private fun String.toInteractorModel(
        position: Int,
        initialKey: Boolean,
    ): IInputPromptScreenInteractor.Prompt {
        return IInputPromptScreenInteractor.Prompt(
            id = position.toLong(),
            weight = 0,
            keyWord = "",
            prompt = this,
            isInitialKey = initialKey,
        )
    }

    /**
     * Queries the repository once and drops prompts whose text already appears in `originalText`
     * (case-sensitive). Exact keyword matches all come first, even beyond `limit`; other matches
     * only fill the remaining slots. For example, with limit 4, one exact match and five others,
     * the result is 1 + 3 = 4.
     */
    private suspend fun filteredSearch(
        originalText: String,
        text: String,
        limit: Int,
    ): List<IInputPromptScreenInteractor.Prompt> {
        val searchSequence = promptRepository
            .search(search = text)
            .asSequence()
            .filter { prompt -> originalText.contains(other = prompt.prompt).not() }
            .map { it.toInteractorModel(initialKey = false) }

        val filteredList: MutableList<IInputPromptScreenInteractor.Prompt> = searchSequence
            .filter { prompt -> prompt.keyWord == text }
            .toMutableList()

        if (filteredList.size < limit) {
            // The lazy sequence is walked a second time here, so its filter and mapping run again.
            val additionalElements = searchSequence
                .filter { prompt -> prompt.keyWord != text }
                .take(n = limit - filteredList.size)
            filteredList.addAll(elements = additionalElements)
        }
        return filteredList
    }

    private fun findLastPhrase(
        currentText: String,
        isLowerCase: Boolean,
        lastPhrase: String,
    ): Phrase {
        val list: MutableList<String> = mutableListOf()
        // A word BreakIterator also yields spaces and punctuation as segments, so joining the list
        // reproduces `currentText` exactly.
        val boundary = BreakIterator.getWordInstance()
        boundary.setText(currentText)
        var start = boundary.first()
        var end = boundary.next()
        while (end != BreakIterator.DONE) {
            val word = currentText.substring(start, end)
            list.add(word)
            start = end
            end = boundary.next()
        }

        // Picks the last comma that is not the final segment; a trailing comma is skipped in
        // favour of the one before it. For "red car, blue sky," the segments are red, space, car,
        // comma, space, blue, space, sky, comma, so index 3 is chosen and the clean phrase is
        // "blue sky".
        val indexOfLastElem = list
            .indexesOf(",")
            .let { indexes ->
                if (indexes.isEmpty()) {
                    NOT_FOUND
                } else {
                    if (indexes.last() != list.size - 1) {
                        indexes.last()
                    } else {
                        if (indexes.size > 1) {
                            indexes[indexes.size - 2]
                        } else {
                            NOT_FOUND
                        }
                    }
                }
            }

        // Without a usable comma the whole text is the phrase, e.g. "red car" gives clean "red
        // car" and raw "red car".
        if (indexOfLastElem == NOT_FOUND) {
            return Phrase(
                cleanPhrase = if (isLowerCase) currentText.replacePhrase().lowercase() else currentText.replacePhrase(),
                rawPhrase = if (isLowerCase) currentText.lowercase() else currentText,
            )
        }

        val cleanPhrase = list
            .drop(indexOfLastElem + 1)
            .joinToString(separator = "")
            .replacePhrase()
        // rawPhrase keeps the leading comma and spacing so it can be found again in the original
        // text with findOccurrences.
        val rawPhrase = list.drop(indexOfLastElem).joinToString(separator = "")

        // If the phrase equals the last word the caller already searched, the text is cut before
        // its last occurrence and the phrase before it is returned instead. The recursive call
        // passes an empty `lastPhrase`, so it recurses at most once. For "cat, dog" with
        // lastPhrase "dog", the text is cut to "cat,", which yields clean "cat" and raw "cat,".
        if (lastPhrase.isNotEmpty() && list.contains(",") && cleanPhrase == lastPhrase) {
            val startIndex = findOccurrences(currentText, cleanPhrase).lastOrNull()
            if (startIndex != null) {
                val modifiedText = currentText.substring(startIndex = 0, endIndex = startIndex)
                return findLastPhrase(
                    currentText = modifiedText.trim(),
                    isLowerCase = true,
                    lastPhrase = "",
                )
            }
        }

        return Phrase(
            cleanPhrase = if (isLowerCase) cleanPhrase.lowercase() else cleanPhrase,
            rawPhrase = if (isLowerCase) rawPhrase.lowercase() else rawPhrase,
        )
    }

    /**
     * Returns null when the text contains no words. Otherwise it returns the last match found in
     * the lowercased text.
     */
    private fun findLastWord(currentText: String, isLowerCase: Boolean): WordMatch? {
        val word = findWords(if (isLowerCase) currentText.lowercase() else currentText, useUNICODE = true).lastOrNull() ?: return null
        return word
    }

    private fun getLimitWords(): Int {
        return if (deviceInfoProvider.screenHeightDp < SMALL_SCREEN_HEIGHT) {
            SMALL_SCREEN_LIMIT
        } else {
            BIG_SCREEN_LIMIT
        }
    }

    /**
     * Returns every index whose item equals `element`, in ascending order; the result is empty
     * when there are none.
     */
    private fun <E> Iterable<E>.indexesOf(element: E): List<Int> {
        return mapIndexedNotNull { index, item -> if (item == element) index else null }
    }

    /**
     * Removes every comma, not just the leading one, and then trims.
     */
    private fun String.replacePhrase() = this.replace(",", "").trim()

    private fun splitTextToWord(text: String): List<String> {
        return findWords(text, useUNICODE = true).map {
            it.word
        }
    }

    /**
     * Empty tag pack lists are never emitted. `combine` re-emits whenever either the packs or the
     * language changes. `position` is the index in the current list. `flowOn` moves the upstream
     * work onto the io dispatcher.
     */
    private fun tagPacksByLang(
        tagsPackFlow: Flow<List<TagPack>>,
    ): Flow<List<IInputPromptScreenInteractor.TagPack>> {
        val currentLangFlow = langRepository.langFlow

        return tagsPackFlow
            .filterNot(List<TagPack>::isEmpty)
            .combine(currentLangFlow) { tagPackStyles, currentLang ->
                tagPackStyles.mapIndexed { index, tagPackStyle ->
                    IInputPromptScreenInteractor.TagPack(
                        id = tagPackStyle.id,
                        previewPath = tagPackStyle.previewPath,
                        title = tagPackStyle.getTitle(currentLang),
                        prompt = tagPackStyle.getPromptByLang(currentLang),
                        position = index,
                    )
                }
            }
            .flowOn(dispatchersProvider.io)
    }

    override fun getAfterFirstInitialKeys(
        firstTagId: Int,
    ): List<IInputPromptScreenInteractor.Prompt> {
        val keys = resourcesRepository.getResourceList(ResArrayName.INPUT_PROMPT_SECOND)
        // Splits the second-level keys into groups of 6, and `firstTagId` selects a group. For
        // example, id 2 covers array items 12 to 17, and a small screen keeps items 12 to 15. Ids
        // stay positions in the full array, and an out-of-range or negative id gives an empty
        // list.
        val allKeys = keys.mapIndexed { index, item -> item.toInteractorModel(index, true) }.chunked(6)
        val list = allKeys.getOrNull(index = firstTagId)?.take(n = getLimitWords())
        return list.orEmpty()
    }

    override fun getAllEmptyInputInitialKeys(): List<IInputPromptScreenInteractor.Prompt> {
        val keys = resourcesRepository.getResourceList(ResArrayName.INPUT_PROMPT_FIRST)
        return keys.mapIndexed { index, item -> item.toInteractorModel(index, true) }
    }

    override fun getRandomEmptyInputInitialKeys(): List<IInputPromptScreenInteractor.Prompt> {
        val all = getAllEmptyInputInitialKeys()

        // Shuffles a copy, so the list from `getAllEmptyInputInitialKeys` keeps its resource
        // order.
        return all.toMutableList().let {
            it.shuffle()
            it.take(n = getLimitWords())
        }
    }

    /**
     * Each of the four tag pack getters only chooses which `tagPackStylesInteractor` flow to
     * localize.
     */
    override fun negativeTagPacksByImage(): Flow<List<IInputPromptScreenInteractor.TagPack>> {
        return tagPacksByLang(tagPackStylesInteractor.negativeTagPacksByImage)
    }

    override fun negativeTagPacksByText(): Flow<List<IInputPromptScreenInteractor.TagPack>> {
        return tagPacksByLang(tagPackStylesInteractor.negativeTagPacksByText)
    }

    override fun positiveTagPacksByImage(): Flow<List<IInputPromptScreenInteractor.TagPack>> {
        return tagPacksByLang(tagPackStylesInteractor.positiveTagPacksByImage)
    }

    override fun positiveTagPacksByText(): Flow<List<IInputPromptScreenInteractor.TagPack>> {
        return tagPacksByLang(tagPackStylesInteractor.positiveTagPacksByText)
    }

    override suspend fun search(text: String): List<IInputPromptScreenInteractor.Prompt> {
        return withContext(dispatchersProvider.io) {
            val limit = getLimitWords()
            var previousPhraseClean = ""
            val finalList: MutableList<IInputPromptScreenInteractor.Prompt> = mutableListOf()
            val word = findLastWord(currentText = text, isLowerCase = true)

            if (word != null) {
                // The text from the last word's start to the end, with commas removed and
                // lowercased. For "cat, dog," this is "dog". It is later compared with the phrase
                // to avoid a duplicate search.
                previousPhraseClean =
                    text.substring(startIndex = word.startIndex).replacePhrase().lowercase()
                val searchWord = filteredSearch(text, word.word, limit)
                finalList.addAll(elements = searchWord)
            }

            val (cleanPhrase, rawPhrase) = findLastPhrase(
                currentText = text.trim(),
                isLowerCase = true,
                lastPhrase = previousPhraseClean,
            )

            // A phrase that is only the last word was already searched above, so it is skipped. In
            // that case the earlier phrase is not searched either.
            if (cleanPhrase != previousPhraseClean) {
                if (cleanPhrase.isNotBlank()) {
                    val searchPhrase = filteredSearch(text, cleanPhrase, limit)
                    finalList.addAll(elements = searchPhrase)
                }
                // `rawPhrase` keeps its leading comma, so cutting the text at its last occurrence
                // leaves only the preceding phrases. For "cat, dog" this gives `subText` "" and
                // nothing more is searched.
                val rawPhraseIndices = findOccurrences(text, rawPhrase)
                val startIndex = rawPhraseIndices.lastOrNull()

                if (startIndex != null) {
                    // Also search by the phrase that precedes the last one
                    val subText = text.substring(startIndex = 0, endIndex = startIndex).trim()
                    // Only the clean part of the preceding phrase is needed here.
                    val (lastCleanPhrase) = findLastPhrase(
                        currentText = subText,
                        isLowerCase = true,
                        lastPhrase = "",
                    )
                    if (lastCleanPhrase != cleanPhrase) {
                        if (lastCleanPhrase.isNotBlank()) {
                            val searchPhrase = filteredSearch(text, lastCleanPhrase, limit)
                            finalList.addAll(elements = searchPhrase)
                        }
                    }
                }
            }
            // `distinctBy` keeps the first copy of each prompt text, so word results win over
            // phrase results. The stable sort keeps that order among equal weights.
            val resultList = finalList
                .distinctBy { prompt -> prompt.prompt }
                .sortedByDescending { prompt -> prompt.weight }
                .take(n = limit)

            if (resultList.isEmpty()) {
                // Fallback strings already contained in the text (case-sensitive) are left out.
                // The rest are shuffled and given weights 1, 2, 3 and so on in their new order.
                val fallbackList = resourcesRepository
                    .getResourceList(ResArrayName.INPUT_PROMPT_IF_EMPTY)
                    .filterNot { text.contains(other = it) }
                    .toMutableList()
                fallbackList
                    .shuffle()

                fallbackList
                    .mapIndexed { index, item ->
                        IInputPromptScreenInteractor.Prompt(
                            id = index.toLong(),
                            weight = index + 1,
                            keyWord = "",
                            prompt = item,
                            isInitialKey = false,
                        )
                    }
                    .take(n = limit)
            } else {
                resultList
            }
        }
    }

    /**
     * `cleanPhrase` is the lowercased search query, without commas. `rawPhrase` is the same span
     * as it appears in the text, used to locate where that phrase starts.
     */
    data class Phrase(
        val cleanPhrase: String,
        val rawPhrase: String,
    )
}
