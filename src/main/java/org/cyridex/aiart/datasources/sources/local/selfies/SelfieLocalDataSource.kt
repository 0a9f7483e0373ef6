/*
 * Backs the selfie catalogue with Room through the selfies DAO, converting between domain models
 * and DB rows. A category save writes the category rows and all selfie rows in one DAO call.
 * Selfie info is written later onto the selfie's existing row and is read back only once its style
 * column is set. selfiesUpdate drops the DAO flow's data, so observers re-query through
 * getCategories.
 */
package org.cyridex.aiart.datasources.sources.local.selfies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.selfie.SelfieCategoryDb
import org.cyridex.aiart.database.model.selfie.SelfieDb
import org.cyridex.aiart.models.selfies.Selfie
import org.cyridex.aiart.models.selfies.SelfieCategory
import org.cyridex.aiart.models.selfies.SelfieInfo

/** The catalogue in Room (SelfiesDao); a selfie's info fills the generation columns of its row. */
class SelfieLocalDataSource(
    private val database: AiArtDatabase,
) : ISelfieLocalDataSource {

    /**
     * map { } turns each list the categories flow emits into Unit. A collector only learns that
     * the flow emitted again and must call getCategories for the data.
     */
    override fun selfiesUpdate(): Flow<Unit> = database.selfiesDao().categoriesFlow().map { }

    /**
     * Runs two queries, all selfies and then all categories, and joins them in memory. For
     * example, selfies in "cats" and "dogs" with only a "cats" category row return one category,
     * and the "dogs" selfies are dropped.
     */
    override suspend fun getCategories(): List<SelfieCategory> {
        // groupBy keeps the order in which getSelfies returns the selfies inside each category.
        val selfies = database.selfiesDao().getSelfies().groupBy { it.categoryId }
        // Categories keep the DAO's order, and a category with no selfies gets an empty list
        // through orEmpty.
        return database.selfiesDao().getCategories().map { category ->
            SelfieCategory(category.id, category.title, selfies[category.id].orEmpty().map { it.toDomain() })
        }
    }

    /**
     * Flattens every category's selfies into one list for the DAO. Each selfie row keeps its own
     * categoryId, which is how getCategories regroups them.
     */
    override suspend fun saveCategories(categories: List<SelfieCategory>) {
        database.selfiesDao().saveCategories(
            categories = categories.map { SelfieCategoryDb(id = it.id, title = it.title) },
            selfies = categories.flatMap { category -> category.selfies.map { it.toDb() } },
        )
    }

    /**
     * Returns null both when no row has this id and when the row exists but no info was saved yet.
     */
    override suspend fun getSelfieInfo(selfieId: String): SelfieInfo? =
        database.selfiesDao().getSelfie(selfieId)?.toInfoDomain()

    /**
     * Copies the current row, so id, category, preview paths, premium flag and title stay as
     * saved; only the generation columns are replaced.
     */
    override suspend fun saveSelfieInfo(selfieId: String, info: SelfieInfo) {
        // An id with no row is ignored and the info is stored nowhere.
        val selfie = database.selfiesDao().getSelfie(selfieId) ?: return
        // A null prompt writes null to both its man and woman columns, so it reads back as absent.
        // A prompt with only man = "x" reads back as Prompt(man = "x", woman = null).
        database.selfiesDao().updateSelfie(
            selfie.copy(
                styleId = info.styleId,
                promptMan = info.prompt?.man,
                promptWoman = info.prompt?.woman,
                negativePromptMan = info.negativePrompt?.man,
                negativePromptWoman = info.negativePrompt?.woman,
                strength = info.strength,
                isPairSelfie = info.isPairSelfie,
                isFaceSwap = info.isFaceSwap,
                condScale = info.condScale,
                refinerStrength = info.refinerStrength,
                selfieFidelity = info.selfieFidelity,
                inputImageSize = info.inputImageSize,
                adapterScale = info.adapterScale,
                type = info.type,
            )
        )
    }

    /** The one preview path is kept in both preview columns; the selfie's id stands for its title. */
    private fun Selfie.toDb() = SelfieDb(
        id = id,
        categoryId = categoryId,
        originalPreviewPath = previewPath,
        transformedPreviewPath = previewPath,
        premium = isPrem,
        title = id,
    )

    /**
     * Reads the transformed preview column. toDb writes the same path to both preview columns, so
     * this returns the saved preview.
     */
    private fun SelfieDb.toDomain() = Selfie(
        id = id,
        categoryId = categoryId,
        previewPath = transformedPreviewPath,
        isPrem = premium,
    )

    /** Null until the info was saved: its style is never null then. */
    private fun SelfieDb.toInfoDomain(): SelfieInfo? = styleId?.let { style ->
        SelfieInfo(
            styleId = style,
            strength = strength,
            isPairSelfie = isPairSelfie ?: false,
            isFaceSwap = isFaceSwap ?: false,
            condScale = condScale,
            refinerStrength = refinerStrength,
            selfieFidelity = selfieFidelity,
            inputImageSize = inputImageSize,
            adapterScale = adapterScale,
            type = type,
            prompt = SelfieInfo.Prompt(man = promptMan, woman = promptWoman).takeIf { promptMan != null || promptWoman != null },
            negativePrompt = SelfieInfo.Prompt(man = negativePromptMan, woman = negativePromptWoman)
                .takeIf { negativePromptMan != null || negativePromptWoman != null },
        )
    }
}
