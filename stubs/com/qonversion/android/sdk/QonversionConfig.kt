// Stand-in for the Qonversion SDK's QonversionConfig (not served).
package com.qonversion.android.sdk

import android.content.Context
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode

class QonversionConfig private constructor(
    val context: Context,
    val projectKey: String,
    val launchMode: QLaunchMode,
    val environment: QEnvironment,
) {
    /**
     * The SDK's Builder also offers setters such as setEntitlementsCacheLifetime.
     */
    class Builder(
        private val context: Context,
        private val projectKey: String,
        private val launchMode: QLaunchMode,
    ) {
        private var environment = QEnvironment.Production

        fun setEnvironment(environment: QEnvironment) = apply { this.environment = environment }

        fun build() = QonversionConfig(context.applicationContext, projectKey, launchMode, environment)
    }
}
