/*
 * Passes events and the user id on to FirebaseAnalytics, turning event params into a Bundle. The
 * app instance id arrives asynchronously and is published through a StateFlow.
 */
package org.cyridex.aiart.analytics.providers.impl

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.model.Event

internal class GoogleFirebaseImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
) : IAnalytics.IGoogleFirebase {

    private val _appInstanceIdFlow = MutableStateFlow<String?>(null)
    override val appInstanceIdFlow = _appInstanceIdFlow.asStateFlow()

    init {
        // Only a success listener is attached, so if the task fails the flow stays null.
        firebaseAnalytics.appInstanceId.addOnSuccessListener { _appInstanceIdFlow.value = it }
    }

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun trackEvent(event: Event) {
        logD("${event.name} ${event.params}")
        firebaseAnalytics.logEvent(event.name, event.params.toBundle())
    }

    /**
     * Int values are widened to Long, so 5 is sent as 5L. Float, Boolean and every other type
     * become strings, for example true becomes "true".
     */
    private fun Map<String, Any>.toBundle() = Bundle().apply {
        forEach { (key, value) ->
            when (value) {
                is Double -> putDouble(key, value)
                is Long -> putLong(key, value)
                is Int -> putLong(key, value.toLong())
                else -> putString(key, value.toString())
            }
        }
    }
}
