package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.dynamic.StyleServerId

/**
 * Map a [Flow] of [Preferences] events to a [Flow] of text-to-image [List] of style server IDs.
 * @property upstream [Flow] of [Preferences] events.
 * @property dataSource source used to decode the stored IDs.
 */
internal class TextToImageStyleIdsFlow(
    private val upstream: Flow<Preferences>,
    private val dataSource: StylesPrefsDataSource,
) : Flow<List<StyleServerId>> {

    /**
     * Each collection starts a fresh upstream collection, so every collector gets its own decoded
     * list for each Preferences snapshot, even when the text-to-image key is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<List<StyleServerId>>) {
        upstream.collect(TextToImageStyleIdsCollector(collector, dataSource))
    }
}
