/*
 * Declares reads of the app's package name, version name and version code, plus a fresh-install
 * check; the last two may throw PackageManager.NameNotFoundException.
 */
package org.cyridex.aiart.datasources.sources

import android.content.pm.PackageManager

interface IAppInfoLocalDataSource {

    suspend fun getAppPackageName(): String
    suspend fun getAppVersionName(): String

    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun getAppVersionCode(): String

    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun isFreshInstall(): Boolean
}
