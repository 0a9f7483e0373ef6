package org.cyridex.aiart.datasources.sources.local.selfies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.models.selfies.SelfieCategory
import org.cyridex.aiart.models.selfies.SelfieInfo

/** Kept for the app's run: the catalogue is loaded again with the content at every start. */
class SelfieLocalDataSource : ISelfieLocalDataSource {

    private val categories = MutableStateFlow<List<SelfieCategory>>(emptyList())
    private val infos = mutableMapOf<String, SelfieInfo>()

    override fun selfiesUpdate(): Flow<Unit> = categories.map { }

    override suspend fun getCategories(): List<SelfieCategory> = categories.value

    override suspend fun saveCategories(categories: List<SelfieCategory>) {
        val ids = categories.flatMap { category -> category.selfies.map { it.id } }.toSet()
        synchronized(infos) { infos.keys.retainAll(ids) }
        this.categories.value = categories
    }

    override suspend fun getSelfieInfo(selfieId: String): SelfieInfo? = synchronized(infos) { infos[selfieId] }

    override suspend fun saveSelfieInfo(selfieId: String, info: SelfieInfo) {
        synchronized(infos) { infos[selfieId] = info }
    }
}
