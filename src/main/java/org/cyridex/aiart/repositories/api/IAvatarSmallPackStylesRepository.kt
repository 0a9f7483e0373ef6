package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyle
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyleContainer
import org.cyridex.aiart.models.avatar.AvatarStyleId

/**
 * Styles that can be added to the small avatar pack.
 */
interface IAvatarSmallPackStylesRepository {
    /**
     * @return Flow с массивом стилей для добавления к маленькому пакету;
     */
    fun getAvatarSmallPackStyles(): Flow<List<AvatarSmallPackStyle>>



    /**
     * @param styleId - айдишник стиля
     *
     * @return AvatarSmallPackStyle;
     */
    suspend fun getAvatarSmallPackStyle(styleId: AvatarStyleId?): AvatarSmallPackStyle?

    /**
     * @param styleId - айдишник стиля,
     * @param metaContent - текущий контент.
     *
     * @return AvatarSmallPackStyleContainer с локализацией;
     */
    suspend fun getAvatarSmallPackStyle(
        styleId: AvatarStyleId?,
        metaContent: MetaContent
    ): AvatarSmallPackStyleContainer?


    /**
     * Обновляет данные стилей мини-сета и сохраняет их в локальном хранилище
     * @param metaContent - контент приложения
     * @param langContent - языковые данные
     */
    suspend fun updateAvatarSmallPackStyles(
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit>

    /**
     * Обновляет данные стилей мини-сета с сервера и сохраняет их в локальном хранилище
     * @param metaContent - контент приложения
     * @param langContent - языковые данные
     */
    suspend fun updateAvatarSmallPackStylesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit>
}
