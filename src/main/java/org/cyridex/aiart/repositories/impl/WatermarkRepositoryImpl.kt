/*
 * Delegates reading, observing and setting the watermark flag to the prefs data source, with no
 * logic of its own.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.prefs.IWatermarkPrefsDataSource
import org.cyridex.aiart.repositories.api.IWatermarkRepository

/** The watermark switch, kept in prefs. */
class WatermarkRepositoryImpl(
    private val watermarkPrefsDataSource: IWatermarkPrefsDataSource,
) : IWatermarkRepository {

    override suspend fun isWatermarkEnabled(): Boolean = watermarkPrefsDataSource.isWatermarkEnabled()

    /**
     * The flow lets observers follow changes made through setWatermarkEnabled without polling.
     */
    override fun isWatermarkEnabledFlow(): Flow<Boolean> = watermarkPrefsDataSource.isWatermarkEnabledFlow()

    override suspend fun setWatermarkEnabled(enable: Boolean) = watermarkPrefsDataSource.setWatermarkEnabled(enable)
}
