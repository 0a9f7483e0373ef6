/*
 * Contract with two stream openers, one by path and one by Uri, each able to return null, plus two
 * path-string transforms and whole-file text reading.
 */
package org.cyridex.aiart.datasources.managers

import android.net.Uri
import java.io.InputStream

/**
 * Access to the files bundled in the APK's assets.
 */
interface IAssetsManager {
    fun openFileInputStream(filePath: String): InputStream?

    fun openFileInputStream(uri: Uri): InputStream?

    fun addAssetsPath(path: String): String

    fun getAssetsPath(path: String): String

    fun readTextFromFile(fileName: String): String
}
