package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow

/**
 * Tag pack streams split by prompt polarity and by text or image input; call init before
 * collecting them.
 */
interface ITagPacksInteractor {

    val negativeTagPacksByText: Flow<*>
    val positiveTagPacksByText: Flow<*>
    val negativeTagPacksByImage: Flow<*>
    val positiveTagPacksByImage: Flow<*>

    fun init()

    suspend fun getTagPackPositivePrompt(id: String): String

    suspend fun getTagPackNegativePrompt(id: String): String
}
