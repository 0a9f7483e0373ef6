package org.cyridex.aiart.datasources.sources.remote.meta

import org.cyridex.aiart.api.managers.IContentRemoteManager
import org.cyridex.aiart.api.managers.IMetaKeyRequestEncryptionManager
import org.cyridex.aiart.api.response.content.MetaContentResponse
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.MetaContent

class MetaContentRemoteDataSource(
    private val remoteManager: IContentRemoteManager,
    private val metaKeyRequestEncryptionManager: IMetaKeyRequestEncryptionManager,
    private val head: String,
    private val env: String,
    private val appName: String,
    private val appVersion: String,
) : IMetaContentRemoteDataSource {
    override suspend fun getMetaContent(): Result<MetaContent> {
        val encryptedHeader = metaKeyRequestEncryptionManager.getEncryptedHeaderKey(head)
        // Only the major version is sent, so "2.14.1" becomes "2". A version with no dot is sent
        // whole.
        val version = appVersion.substringBefore(".")
        return remoteManager.getMeta(
            key = encryptedHeader,
            env = env,
            appName = appName,
            appVersion = version,
        ).asResult().mapCatching { it.toDomain() }
    }

    /**
     * structurePath sits at the top level of the response but is grouped with the CDN paths here.
     * localizations is renamed to appLocalisation.
     */
    private fun MetaContentResponse.toDomain(): MetaContent {
        return MetaContent(
            url = url,
            countryCode = countryCode,
            paths = MetaContent.CdnPaths(
                structurePath = structurePath,
                promoCardsPath = contentPaths.promoCards,
                categoryPreviewPath = contentPaths.categoryPreview,
                sectionPreviewPath = contentPaths.sectionPreview,
                contentPath = contentPaths.appContent,
                localizationsPath = contentPaths.localizations,
            ),
        )
    }
}
