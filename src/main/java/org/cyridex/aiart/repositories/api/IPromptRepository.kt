/*
 * Declares prompt lookups: three NSFW checks that each return a list of strings for a search text,
 * and a search that returns InputPrompt values.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.InputPrompt

interface IPromptRepository {
    suspend fun checkNsfwPositive(search: String): List<String>
    suspend fun checkNsfwNegative(search: String): List<String>
    suspend fun checkNsfwRisky(search: String): List<String>
    suspend fun search(search: String): List<InputPrompt>
}
