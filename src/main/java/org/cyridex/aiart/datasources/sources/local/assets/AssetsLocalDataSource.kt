/*
 * Builds asset file paths and wraps them as local image sources. A path takes the form
 * folder/lang/file or folder/file, and the lang segment is the string form of the LangDb value.
 * The image getters pass the relative path through IAssetsManager.addAssetsPath, while the public
 * getAssetsPathFile returns the relative path without it.
 */
package org.cyridex.aiart.datasources.sources.local.assets

import org.cyridex.aiart.database.model.LangDb
import org.cyridex.aiart.datasources.managers.IAssetsManager
import org.cyridex.aiart.datasources.sources.local.toData
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.Lang

internal class AssetsLocalDataSource(private val assetsManager: IAssetsManager) : IAssetsLocalDataSource {

    override suspend fun getAssetImage(lang: Lang, folderName: String, fileName: String): ImageSource.Local {
        return ImageSource.Local(getAssetsPathFile(lang.toData(), folderName, fileName))
    }

    override suspend fun getAssetImage(folderName: String, fileName: String): ImageSource.Local {
        return ImageSource.Local(getAssetsPathFile(folderName, fileName))
    }

    override suspend fun getAssetsPathFile(lang: Lang, folderName: String, fileName: String): String {
        return "${folderName}/${lang.toData()}/$fileName"
    }

    /**
     * getAssetImage passes a LangDb rather than a Lang, so overload resolution picks this private
     * version there.
     */
    private fun getAssetsPathFile(lang: LangDb, folderName: String, fileName: String): String {
        return assetsManager.addAssetsPath("$folderName/$lang/$fileName")
    }

    private fun getAssetsPathFile(folderName: String, fileName: String): String {
        return assetsManager.addAssetsPath("$folderName/${fileName}")
    }
}
