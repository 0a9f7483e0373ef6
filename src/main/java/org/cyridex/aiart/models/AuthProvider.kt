/*
 * Maps each sign-in provider to its server id and its Firebase provider id.
 */
package org.cyridex.aiart.models

enum class AuthProvider(val serverProviderId: String, val firebaseProviderId: String) {
    GOOGLE(serverProviderId = "google", firebaseProviderId = "google.com"),
    FACEBOOK(serverProviderId = "facebook", firebaseProviderId = "facebook.com"),
    UNKNOWN(serverProviderId = "unknown", firebaseProviderId = "unknown"),
    ;

    companion object {
        /**
         * Matches the Firebase id exactly; null or unrecognized ids such as "example.com" fall
         * back to UNKNOWN.
         */
        fun valueOfFirebaseProviderId(firebaseProviderId: String?): AuthProvider {
            return values().firstOrNull { it.firebaseProviderId == firebaseProviderId } ?: UNKNOWN
        }
    }
}
