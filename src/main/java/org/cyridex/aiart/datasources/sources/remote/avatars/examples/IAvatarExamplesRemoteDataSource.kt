/*
 * Contract for fetching one avatar example's details, or the example categories, from a URL, each
 * returned as a Result.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars.examples

import org.cyridex.aiart.models.avatar.AvatarExampleCategory
import org.cyridex.aiart.models.avatar.AvatarExampleInfo

interface IAvatarExamplesRemoteDataSource {
    suspend fun getAvatarExampleInfo(url: String): Result<AvatarExampleInfo>
    suspend fun getAvatarExamplesCategories(url: String): Result<List<AvatarExampleCategory>>
}
