/*
 * Declares three suspend calls that each take MetaContent and a Lang and return language content
 * as a Result of a String-to-String map.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.MetaContent

interface ILangContentRepository {
    suspend fun updateLangContentRemote(metaContent: MetaContent, lang: Lang): Result<Map<String, String>>
    suspend fun updateLangContent(metaContent: MetaContent, lang: Lang): Result<Map<String, String>>
    suspend fun getLangContent(metaContent: MetaContent, lang: Lang): Result<Map<String, String>>
}
