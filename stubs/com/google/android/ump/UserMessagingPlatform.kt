// Stand-in for Google UMP consent (user-messaging-platform, not served): consent is not required, ads can be requested.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {

    private var consentInformation: ConsentInformation? = null

    @JvmStatic
    @Synchronized
    fun getConsentInformation(context: Context): ConsentInformation =
        consentInformation ?: ConsentInformation().also { consentInformation = it }

    /**
     * UMP shows the privacy options form, but this shows none and reports a dismissal at once,
     * with no error.
     */
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }

    /** No form is required, so it is dismissed at once without an error. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }
}

class ConsentInformation internal constructor() {

    private var consentStatus = ConsentStatus.UNKNOWN

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
        get() = if (consentStatus == ConsentStatus.UNKNOWN) {
            PrivacyOptionsRequirementStatus.UNKNOWN
        } else {
            PrivacyOptionsRequirementStatus.NOT_REQUIRED
        }

    /**
     * UMP asks its servers and answers later, but here consent becomes not required at once and
     * onFailure is never called.
     */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        consentStatus = ConsentStatus.NOT_REQUIRED
        onSuccess.onConsentInfoUpdateSuccess()
    }

    fun canRequestAds(): Boolean = consentStatus != ConsentStatus.UNKNOWN

    private enum class ConsentStatus { UNKNOWN, NOT_REQUIRED }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class FormError(val errorCode: Int, val message: String)
