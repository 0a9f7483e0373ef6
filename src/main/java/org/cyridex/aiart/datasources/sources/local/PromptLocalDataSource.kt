package org.cyridex.aiart.datasources.sources.local

import org.cyridex.aiart.database.AiArtPromptDatabase
import org.cyridex.aiart.models.InputPrompt

/**
 * Each method returns the raw rows the DAO reports as matching; an empty list means nothing
 * matched.
 */
internal class PromptLocalDataSource(private val database: AiArtPromptDatabase) : IPromptLocalDataSource {

    override suspend fun checkNsfw(search: String): List<String> {
        // Only the matched words are kept, so callers cannot tell which row or pattern produced a
        // hit.
        return database.nsfwDao().search(search).map { it.word }
    }

    override suspend fun checkNsfwRisky(search: String): List<String> {
        return database.nsfwRiskyDao().search(search).map { it.word }
    }

    override suspend fun checkNsfwNegative(search: String): List<String> {
        return database.nsfwNegativeDao().search(search).map { it.word }
    }

    override suspend fun search(search: String): List<InputPrompt> {
        // The query string is passed unchanged to the full-text DAO query.
        return database.promptDao().searchFullText(search).map { it.toDomain() }
    }
}
