/*
 * Declares string ID lists for image and text tag packs, each read and replaced as a whole.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

interface ITagPackNegativePrefsDataSource {
    suspend fun getImageTagPackIds(): List<String>

    suspend fun getTextTagPackIds(): List<String>

    suspend fun setImageTagPackIds(ids: List<String>)

    suspend fun setTextTagPackIds(ids: List<String>)
}
