package org.cyridex.aiart.analytics.ads_themify

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import pb.AppLogger
import pb.LoggerHolder

/**
 * Sends a ThemifyEvent through FirebaseAnalytics, flattening its params into a Bundle.
 */
class FirebaseAnalyticsSender(
    private val firebaseAnalytics: FirebaseAnalytics,
) : Sender {
    override fun send(
        event: ThemifyEvent,
    ) {
        LoggerHolder.logger.tag("FIREBASE:")
        AppLogger.log()
        LoggerHolder.logger.tag("FIREBASE:")
        AppLogger.log()
        firebaseAnalytics.a(
            Bundle().apply {
                // Only Double, String and Long values reach the Bundle; any other type, including
                // Int or null, is dropped without notice.
                event.params.map { (key, value) ->
                    LoggerHolder.logger.tag("FIREBASE:")
                    AppLogger.log()
                    // The result of map is discarded; it runs only for the put side effects.
                    when (value) {
                        is Double -> putDouble(key, value)
                        is String -> putString(key, value)
                        is Long -> putLong(key, value)
                        else -> {
                            // ignore
                        }
                    }
                }
            },
            event.name,
        )
        LoggerHolder.logger.tag("FIREBASE:")
        AppLogger.log()
    }
}
