/*
 * Reads the app's package name, version code, version name and install state from the package
 * manager of the application context. The version lookups use the flags-object overload of
 * getPackageInfo on API 33 and later and the integer overload below that, asking for no extra info
 * in either case.
 */
package org.cyridex.aiart.datasources.sources

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

class AppInfoLocalDataSource(
    private val context: Context
) : IAppInfoLocalDataSource {

    override suspend fun getAppPackageName(): String = context.applicationContext.packageName

    @Suppress("DEPRECATION")
    override suspend fun getAppVersionCode(): String {
        val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.applicationContext.packageManager.getPackageInfo(
                context.applicationContext.packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        else
            context.applicationContext.packageManager.getPackageInfo(
                context.applicationContext.packageName,
                0
            )

        return appInfo.longVersionCode.toString()
    }

    @Suppress("DEPRECATION")
    override suspend fun getAppVersionName(): String {
        val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.applicationContext.packageManager.getPackageInfo(
                context.applicationContext.packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        else
            context.applicationContext.packageManager.getPackageInfo(
                context.applicationContext.packageName,
                0
            )

        // The !! throws if the package declares no version name.
        return appInfo.versionName!!
    }

    override suspend fun isFreshInstall(): Boolean =
        context.applicationContext.run {
            packageManager.getPackageInfo(
                packageName,
                0
            )
        }.run {
            // The first-install and last-update times match only until the app is first updated,
            // so this stays true on every launch of an install that has never been updated.
            firstInstallTime == lastUpdateTime
        }
}
