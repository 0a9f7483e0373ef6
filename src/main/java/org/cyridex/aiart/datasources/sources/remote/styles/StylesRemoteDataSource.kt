/*
 * Fulfils the styles contract by requesting the URL from the remote manager, converting the reply
 * with asResult, and mapping a success with the functions in Mapping.kt; a failed Result passes
 * through unchanged.
 */
package org.cyridex.aiart.datasources.sources.remote.styles

import org.cyridex.aiart.api.managers.IStylesRemoteManager
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.dynamic.DynamicStyleInfo
import org.cyridex.aiart.models.dynamic.StyleCategory

class StylesRemoteDataSource(
    private val remoteManager: IStylesRemoteManager,
) : IStylesRemoteDataSource {

    override suspend fun getDynamicStylesCategories(url: String): Result<List<StyleCategory>> {
        return remoteManager.getDynamicStylesCategories(url).asResult().map {
            it.toStylesCategoriesDomain()
        }
    }

    override suspend fun getDynamicStyleInfo(
        url: String,
        lang: Lang,
    ): Result<DynamicStyleInfo> {
        // lang is used only while mapping to the domain model; it is not passed to the remote
        // manager.
        return remoteManager.getDynamicStyleInfo(url).asResult().map {
            it.toDomain(
                lang = lang,
            )
        }
    }
}
