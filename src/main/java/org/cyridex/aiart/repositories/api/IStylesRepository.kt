package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleWithInfo
import org.cyridex.aiart.models.dynamic.StyleServerId

/**
 * Dynamic styles are grouped into text-to-image and image-to-image ids.
 */
interface IStylesRepository {

    /**
     * Emits the stored styles each time they change.
     */
    val dynamicStylesUpdates: Flow<List<DynamicStyle>>

    suspend fun getTextToImageStyleIds(): List<StyleServerId>

    suspend fun getImageToImageStyleIds(): List<StyleServerId>

    /**
     * Needs meta content and language to build the localized info; null when no style has this id.
     */
    suspend fun getDynamicStyleWithInfo(
        styleId: String,
        metaContent: MetaContent,
        lang: Lang,
    ): DynamicStyleWithInfo?

    suspend fun getDynamicStyle(styleId: String): DynamicStyle?

    suspend fun updateStyles(metaContent: MetaContent, langContent: Map<String, String>): Result<Unit>

    /**
     * Remote variant of updateStyles; both take localized strings by key.
     */
    suspend fun updateStylesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit>
}
