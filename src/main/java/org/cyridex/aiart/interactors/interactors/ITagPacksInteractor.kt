/*
 * Exposes four flows of tag packs, split into positive and negative sets for text and for image,
 * and resolves a pack id to its positive or negative prompt text.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.TagPack

interface ITagPacksInteractor {

    val negativeTagPacksByText: Flow<List<TagPack>>
    val positiveTagPacksByText: Flow<List<TagPack>>
    val negativeTagPacksByImage: Flow<List<TagPack>>
    val positiveTagPacksByImage: Flow<List<TagPack>>

    fun init()

    suspend fun getTagPackPositivePrompt(id: String): String

    suspend fun getTagPackNegativePrompt(id: String): String
}
