/*
 * Supplies the app's package name, version code, version name and fresh-install flag by forwarding
 * each suspend call unchanged to the injected local data source, with no caching or conversion.
 */
package org.cyridex.aiart.repositories.impl

import android.content.pm.PackageManager
import org.cyridex.aiart.datasources.sources.IAppInfoLocalDataSource
import org.cyridex.aiart.repositories.api.IAppInfoRepository

/**
 * Implements the data-source interface as well as the repository one, so one instance fits
 * wherever either type is expected.
 */
internal class AppInfoRepositoryImpl(
    private val appInfoLocalDataSource: IAppInfoLocalDataSource,
) : IAppInfoRepository, IAppInfoLocalDataSource {

    override suspend fun getAppPackageName(): String {
        return appInfoLocalDataSource.getAppPackageName()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override suspend fun getAppVersionCode(): String {
        return appInfoLocalDataSource.getAppVersionCode()
    }

    override suspend fun getAppVersionName(): String {
        return appInfoLocalDataSource.getAppVersionName()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override suspend fun isFreshInstall(): Boolean {
        return appInfoLocalDataSource.isFreshInstall()
    }
}
