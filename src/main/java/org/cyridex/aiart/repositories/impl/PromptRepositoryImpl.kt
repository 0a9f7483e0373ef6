/*
 * Runs a prompt search and three NSFW checks against a local data source. Every input first has a
 * fixed set of characters stripped out.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.IPromptLocalDataSource
import org.cyridex.aiart.models.InputPrompt
import org.cyridex.aiart.repositories.api.IPromptRepository

internal class PromptRepositoryImpl(
    private val promptLocalDataSource: IPromptLocalDataSource,
) : IPromptRepository {

    override suspend fun search(search: String): List<InputPrompt> {
        return promptLocalDataSource.search(replaceSpecialSymbols(search))
    }

    /**
     * The "positive" check maps to the data source's plain checkNsfw.
     */
    override suspend fun checkNsfwPositive(search: String): List<String> {
        return promptLocalDataSource.checkNsfw(replaceSpecialSymbols(search))
    }

    override suspend fun checkNsfwNegative(search: String): List<String> {
        return promptLocalDataSource.checkNsfwNegative(replaceSpecialSymbols(search))
    }

    override suspend fun checkNsfwRisky(search: String): List<String> {
        return promptLocalDataSource.checkNsfwRisky(replaceSpecialSymbols(search))
    }

    /**
     * Removes double quotes, backslashes, backspace, form feed, newline, carriage return, tab,
     * hyphens and slashes, and keeps spaces. For example, sun-set/"sky" becomes sunsetsky. Input
     * made only of these characters becomes an empty string and is still passed on.
     */
    private fun replaceSpecialSymbols(value: String): String {
        return value.replace("\"", "")
            .replace("\\", "")
            .replace("\b", "")
            .replace("\u000C", "")
            .replace("\n", "")
            .replace("\r", "")
            .replace("\t", "")
            .replace("-", "")
            .replace("/", "")
    }
}
