package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarExample
import org.cyridex.aiart.models.avatar.AvatarExampleContainer
import org.cyridex.aiart.models.avatar.AvatarStyleId

/**
 * Avatar examples grouped by category, stored locally and refreshed from local or remote sources.
 */
interface IAvatarExamplesRepository {

    /**
     * @return Flow с весами категорий и их идентификаторами;
     */
    fun getCategoriesUpdate(): Flow<List<Pair<String, Int>>>


    /**
     * Возвращает список примеров аватаров для выбранной категории
     * @param categoryId - идентификатор категории
     *
     * @return Flow с списком примеров;
     */
    fun categoryWithExamples(categoryId: String): Flow<List<AvatarExampleContainer>>

    /**
     * Возвращает конкретный пример
     *
     * @param exampleId - идентификатор примера аватара
     *
     * @return выбранный пример;
     */
    suspend fun getAvatarExampleWithInfo(
        exampleId: String,
        metaContent: MetaContent
    ): AvatarExampleContainer?

    suspend fun getAvatarExampleByStyleId(styleId: AvatarStyleId): AvatarExample?

    /**
     * Обновляет данные примеров аватаров и сохраняет их в локальном хранилище
     * @param metaContent - контент приложения
     * @param langContent - языковые данные
     */
    suspend fun updateExamples(
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit>

    /**
     * Обновляет данные примеров аватаров с сервера и сохраняет их в локальном хранилище
     * @param metaContent - контент приложения
     * @param langContent - языковые данные
     */
    suspend fun updateExamplesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit>
}
