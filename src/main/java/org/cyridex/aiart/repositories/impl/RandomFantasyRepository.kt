/*
 * Picks a random prompt from a caller's list, or from a cached resource list when the caller's
 * list is null or empty. It avoids returning the current prompt when it can. loadRandomFantasy
 * must run first to fill the cache, and until then the fallback yields null.
 */
package org.cyridex.aiart.repositories.impl

import kotlin.random.Random
import org.cyridex.aiart.datasources.sources.IResourcesLocalDataSource
import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.repositories.api.IRandomFantasyRepository

class RandomFantasyRepository(
    private val resourcesLocalDataSource: IResourcesLocalDataSource,
) : IRandomFantasyRepository {

    private var randomFantasy: ArrayList<String> = ArrayList()

    override suspend fun getRandomFantasy(sourceList: List<String>?, current: String?): String? {
        return getRandom(sourceList, current) ?: getRandom(randomFantasy, current)
    }

    override suspend fun loadRandomFantasy() {
        // Swaps in a fresh list instead of appending, so calling load again does not duplicate
        // entries.
        if (randomFantasy.isNotEmpty()) randomFantasy = ArrayList()
        randomFantasy.addAll(resourcesLocalDataSource.getResourceList(ResArrayName.GENERATION_COMMON_PROMPTS))
    }

    private fun getRandom(fantasies: List<String>?, currentFantasy: String?): String? {
        return if (fantasies.isNullOrEmpty()) null else {
            // This is set only when current is non-blank and present in the list, and indexOf
            // takes its first occurrence.
            val fantasyIndex: Int? = currentFantasy
                ?.takeIf { it.isNotBlank() }
                ?.let { fantasies.indexOf(it) }
                ?.takeIf { it >= 0 }
            if (fantasyIndex != null && fantasies.size > 1) {
                // Skip over the current entry so a different one is picked
                val index = Random.nextInt(fantasies.size - 1).let { if (it >= fantasyIndex) it + 1 else it }
                fantasies[index]
            } else {
                // Here current is absent or the list has one entry, so any entry, including the
                // current one, can come back.
                fantasies.random(Random)
            }
        }
    }
}
