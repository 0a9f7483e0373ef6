package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarStyle
import org.cyridex.aiart.models.avatar.AvatarStyleContainer
import org.cyridex.aiart.models.avatar.AvatarStyleId

/**
 * Styles for the large avatar pack, stored locally and refreshed from local or remote sources.
 */
interface IAvatarStylesRepository {
    /**
     * @return Flow со стилями для большого пакета;
     */
    fun getAvatarStyles(): Flow<List<AvatarStyle>>


    /**
     * @param styleId - айдишник стиля
     *
     * @return AvatarStyle;
     */
    suspend fun getAvatarStyle(styleId: AvatarStyleId?): AvatarStyle?

    /**
     * @param styleId - айдишник стиля,
     * @param metaContent - текущий контент,
     * @param lang - текущий язык.
     *
     * @return AvatarStyle с локализацией;
     */
    suspend fun getAvatarStyle(
        styleId: AvatarStyleId?,
        metaContent: MetaContent,
        lang: Lang
    ): AvatarStyleContainer?


    /**
     * Обновляет данные стилей и сохраняет их в локальном хранилище
     * @param metaContent - контент приложения
     * @param langContent - языковые данные
     */
    suspend fun updateAvatarStyles(
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit>

    /**
     * Обновляет данные стилей с сервера и сохраняет их в локальном хранилище
     * @param metaContent - контент приложения
     * @param langContent - языковые данные
     */
    suspend fun updateAvatarStylesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit>
}
