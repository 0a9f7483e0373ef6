/*
 * Declares string style ID lists for image and text tag packs, each with a getter and a setter
 * that takes the whole list.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

interface ITagPacksPositivePrefsDataSource {
    suspend fun getImageTagPackStyleIds(): List<String>

    suspend fun getTextTagPackStyleIds(): List<String>

    suspend fun setImageTagPackStyleIds(ids: List<String>)

    suspend fun setTextTagPackStyleIds(ids: List<String>)
}
