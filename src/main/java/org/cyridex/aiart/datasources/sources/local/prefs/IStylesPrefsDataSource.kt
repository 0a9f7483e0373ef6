/*
 * Declares separate StyleServerId lists for image-to-image and text-to-image styles. Each list has
 * a setter that takes the whole list, a one-shot read and a Flow.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.dynamic.StyleServerId

interface IStylesPrefsDataSource {
    suspend fun setImageToImageStyleIds(ids: List<StyleServerId>)

    fun getImageToImageStyleIdsFlow(): Flow<List<StyleServerId>>

    suspend fun getImageToImageStyleIds(): List<StyleServerId>

    suspend fun setTextToImageStyleIds(ids: List<StyleServerId>)

    fun getTextToImageStyleIdsFlow(): Flow<List<StyleServerId>>

    suspend fun getTextToImageStyleIds(): List<StyleServerId>
}
