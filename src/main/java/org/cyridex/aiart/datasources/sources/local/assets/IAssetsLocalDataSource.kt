/*
 * Declares asset lookups, with and without a language, that turn folder and file names into
 * ImageSource.Local values or path strings.
 */
package org.cyridex.aiart.datasources.sources.local.assets

import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.Lang

internal interface IAssetsLocalDataSource {
    suspend fun getAssetImage(lang: Lang, folderName: String, fileName: String): ImageSource.Local
    suspend fun getAssetImage(folderName: String, fileName: String): ImageSource.Local
    suspend fun getAssetsPathFile(lang: Lang, folderName: String, fileName: String): String
}
