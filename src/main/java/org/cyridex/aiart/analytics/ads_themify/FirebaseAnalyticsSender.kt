/*
 * Forwards a ThemifyEvent to Firebase Analytics under its name, copying its params into a Bundle
 * by runtime type, with Timber debug logs before and after.
 */
package org.cyridex.aiart.analytics.ads_themify

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import timber.log.Timber

class FirebaseAnalyticsSender(
    private val firebaseAnalytics: FirebaseAnalytics,
) : Sender {
    override fun send(
        event: ThemifyEvent,
    ) {
        // A Timber tag applies only to the next log call, so it is set again before each one.
        Timber.tag("FIREBASE:")
        Timber.d("send ${event.name}")
        Timber.tag("FIREBASE:")
        Timber.d("params ${event.params}")
        firebaseAnalytics.logEvent(
            event.name,
            Bundle().apply {
                event.params.map { (key, value) ->
                    Timber.tag("FIREBASE:")
                    Timber.d("$key = $value")
                    // Only Double, String and Long values are put; Int, null or any other value is
                    // dropped.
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
        )
        Timber.tag("FIREBASE:")
        Timber.d("sent ${event.name}")
    }
}
