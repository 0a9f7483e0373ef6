/*
 * Declares how style categories and one style's details are fetched from a URL, with details
 * resolved for a requested Lang.
 */
package org.cyridex.aiart.datasources.sources.remote.styles

import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.dynamic.DynamicStyleInfo
import org.cyridex.aiart.models.dynamic.StyleCategory

interface IStylesRemoteDataSource {
    suspend fun getDynamicStylesCategories(url: String): Result<List<StyleCategory>>

    suspend fun getDynamicStyleInfo(
        url: String,
        lang: Lang,
    ): Result<DynamicStyleInfo>
}
