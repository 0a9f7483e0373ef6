/*
 * Opens and reads files bundled in the app's asset folder, and adds the asset URI prefix to
 * relative paths. Open and read failures are printed and returned as null or an empty string
 * rather than thrown.
 */
package org.cyridex.aiart.datasources.managers

import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import logging.AppLogger
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream

class AssetsManager(context: Context) : IAssetsManager {
    private val assets: AssetManager = context.assets

    /**
     * Returns a buffered stream that the caller must close, or null if the asset is missing or
     * cannot be opened.
     */
    override fun openFileInputStream(filePath: String): InputStream? =
        try {
            assets.open(filePath).buffered()
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }

    // Strips the asset URI prefix and opens the remaining relative path
    override fun openFileInputStream(uri: Uri): InputStream? =
        openFileInputStream(uri.toString().substring(ASSETS_PATH.length))

    override fun addAssetsPath(path: String): String =
        path.toAssetsPath()

    override fun getAssetsPath(path: String): String =
        ASSETS_PATH + path

    /**
     * use closes the reader after the whole text is read. On an IOException the result is an empty
     * string, so callers cannot tell a failure from an empty file.
     */
    override fun readTextFromFile(filename: String): String =
        try {
            assets.open(filename).bufferedReader().use { it.readText() }
        } catch (ex: IOException) {
            ex.printStackTrace()
            AppLogger.e(ex.message)
            ""
        }

    private fun String.toAssetsPath(): String = ASSETS_PATH + this

    companion object {
        private const val ASSETS_PATH = "file:///android_asset/"
    }
}
