/*
 * Declares the local store for the selfie catalogue: categories with their selfies, and each
 * selfie's generation info saved separately. It also offers a Unit signal telling collectors to
 * reload.
 */
package org.cyridex.aiart.datasources.sources.local.selfies

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.selfies.SelfieCategory
import org.cyridex.aiart.models.selfies.SelfieInfo

/**
 * The selfie catalogue, each selfie's info once fetched.
 */
interface ISelfieLocalDataSource {
    /** Emits once now and after every save. */
    fun selfiesUpdate(): Flow<Unit>

    /**
     * In the Room implementation, categories come back with their selfies attached, and a category
     * with none gets an empty list.
     */
    suspend fun getCategories(): List<SelfieCategory>

    /** Replaces all stored categories and their selfies; the selfies' infos are fetched again. */
    suspend fun saveCategories(categories: List<SelfieCategory>)

    /** Null until the info was saved for this selfie. */
    suspend fun getSelfieInfo(selfieId: String): SelfieInfo?

    suspend fun saveSelfieInfo(selfieId: String, info: SelfieInfo)
}
