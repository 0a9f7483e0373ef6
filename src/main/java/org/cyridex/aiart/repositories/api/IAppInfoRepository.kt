/*
 * Reads the app's version code, version name and package name, and reports whether this is a fresh
 * install.
 */
package org.cyridex.aiart.repositories.api

import android.content.pm.PackageManager

interface IAppInfoRepository {
    /**
     * May throw NameNotFoundException; the annotation declares it for Java callers. The version
     * code comes back as a String.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun getAppVersionCode(): String

    suspend fun getAppVersionName(): String

    suspend fun getAppPackageName(): String

    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun isFreshInstall(): Boolean
}
