/*
 * Builds the remote-config data source directly and calls init. After the main looper is idled, it
 * checks that the completion callback reported success and that the bundled default values are
 * served.
 */
package org.cyridex.aiart.datasources.sources.remote

import android.os.Looper
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigDataSourceTest {

    @Test
    fun readsDefaultsFromBundledXmlAfterInit() {
        val dataSource = RemoteConfigDataSource(Json)
        var completed: Boolean? = null
        dataSource.init { completed = it }
        // completed is checked only after the main looper's queued tasks have run.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, completed)
        assertEquals(3, dataSource.getConfigInt("and_free_generations_prod"))
        assertEquals(listOf(3, 6, 9), dataSource.getConfigListInt("and_generations_index_for_popup_prod"))
    }
}
