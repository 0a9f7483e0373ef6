// Stand-in for the Qonversion SDK's dto types (not served).
package com.qonversion.android.sdk.dto

enum class QAttributionProvider { AppsFlyer }

enum class QEnvironment { Sandbox, Production }

/**
 * The SDK's QLaunchMode also has SubscriptionManagement.
 */
enum class QLaunchMode { Analytics }

class QUser(val qonversionId: String)

class QonversionError(val code: String, val description: String) {
    override fun toString() = "QonversionError(code=$code, description=$description)"
}
