/*
 * Turns each Preferences snapshot into the text-to-image style ID list and emits it downstream,
 * one list per snapshot.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.dynamic.StyleServerId

internal class TextToImageStyleIdsCollector(
    private val downstream: FlowCollector<List<StyleServerId>>,
    private val dataSource: StylesPrefsDataSource,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val data = dataSource.run {
            value[StylesPrefsDataSource.KEY_STYLE_IDS_TEXT_TO_IMAGE].toDomainStyleIds()
        }
        downstream.emit(data)
    }
}
