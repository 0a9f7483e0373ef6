/*
 * Declares suspending lookups that each take a search string: three return matching words as
 * strings, and one returns InputPrompt results.
 */
package org.cyridex.aiart.datasources.sources.local

import org.cyridex.aiart.models.InputPrompt

internal interface IPromptLocalDataSource {
    suspend fun checkNsfw(search: String): List<String>
    suspend fun checkNsfwRisky(search: String): List<String>
    suspend fun checkNsfwNegative(search: String): List<String>

    suspend fun search(search: String): List<InputPrompt>
}
