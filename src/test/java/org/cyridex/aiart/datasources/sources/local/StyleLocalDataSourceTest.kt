/*
 * Saves a dynamic style through the local data source and reads it back by server id. Then checks
 * that the style has no info until saveDynamicStyleInfo is called for it.
 */
package org.cyridex.aiart.datasources.sources.local

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.datasources.sources.local.dynamic.styles.IStyleLocalDataSource
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleAdditionalInfo
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.DynamicStyleInfo
import org.cyridex.aiart.models.dynamic.DynamicStylePrompts
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StyleLocalDataSourceTest {

    @Test
    fun styleReadsBackWithItsRatiosAndHasInfoOnlyAfterTheInfoIsSaved() = runBlocking(Dispatchers.IO) {
        val source = GlobalContext.get().get<IStyleLocalDataSource>()
        val id = StyleServerId("style_anime")
        val style = DynamicStyle(id, "anime", "preview.png", "Anime", DynamicStyle.Available.PREM, listOf(DynamicStyleAspectRatio.RATIO_2_3))

        source.saveDynamicStyles(listOf(style))
        // Only the ratio list is compared. A null from getDynamicStyleById also fails, since null
        // never equals the expected list.
        assertEquals(listOf(DynamicStyleAspectRatio.RATIO_2_3), source.getDynamicStyleById(id)?.aspectRatios)
        // Saving the style alone is expected to create no info record.
        assertNull(source.getDynamicStyleInfo(id))

        val info = DynamicStyleInfo(id, true, DynamicStyleAdditionalInfo("p.png", "sub", "desc"), DynamicStylePrompts(listOf("a fox")))
        // The info is saved with its style. Equality with info requires every nested field,
        // including the prompt list, to round-trip.
        source.saveDynamicStyleInfo(style, info)
        assertEquals(info, source.getDynamicStyleInfo(id))
    }
}
