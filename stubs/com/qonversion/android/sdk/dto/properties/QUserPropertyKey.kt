// Stand-in for the Qonversion SDK's QUserPropertyKey (not served).
package com.qonversion.android.sdk.dto.properties

/**
 * The SDK's enum has more keys, such as Email.
 */
enum class QUserPropertyKey { AppsFlyerUserId, FirebaseAppInstanceId }
