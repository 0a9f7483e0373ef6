/*
 * Declares the local store for dynamic styles and their detail info, keyed by StyleServerId.
 * Styles can be read once, observed as a Flow, fetched singly, or saved; detail info is saved and
 * read separately.
 */
package org.cyridex.aiart.datasources.sources.local.dynamic.styles

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleInfo
import org.cyridex.aiart.models.dynamic.StyleServerId

interface IStyleLocalDataSource {
    suspend fun getDynamicStyles(): List<DynamicStyle>
    fun dynamicStylesFlow(): Flow<List<DynamicStyle>>
    suspend fun getDynamicStyleById(styleId: StyleServerId): DynamicStyle?
    suspend fun saveDynamicStyles(styles: List<DynamicStyle>)
    suspend fun saveDynamicStyleInfo(style: DynamicStyle, styleInfo: DynamicStyleInfo)
    suspend fun getDynamicStyleInfo(styleId: StyleServerId): DynamicStyleInfo?
}
