/*
 * Runs the User Messaging Platform consent flow and publishes whether other SDKs may be
 * initialised. initSdk requests a consent-info update using the provider's Activity. On success,
 * the consent form is loaded and shown if required. When the form closes, and also right after the
 * request is issued, canRequestAds decides whether the state moves to Success. A failed update
 * sets Error only while the state is still Undefined. Without an Activity, each entry point
 * returns silently and leaves the state unchanged.
 */
package org.cyridex.aiart.gdpr.ump

import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.gdpr.IGdpr
import org.cyridex.aiart.gdpr.IGdpr.ISdkInstaller.SdkInitState
import timber.log.Timber

internal class SdkImpl(
    context: Context,
    private val activityProvider: IGdpr.IActivityProvider,
) : IGdpr.ISdk {

    private val consentInformation = UserMessagingPlatform
        .getConsentInformation(context)

    private val _sdkInitState = MutableStateFlow<SdkInitState>(SdkInitState.Undefined)
    override val sdkInitState: StateFlow<SdkInitState> = _sdkInitState.asStateFlow()

    /**
     * Listeners are created once, so repeated requests reuse the same instances.
     */
    private val onConsentInfoUpdateSuccessListener = ConsentInformation.OnConsentInfoUpdateSuccessListener(::onConsentInfoUpdateSuccess)
    private val onConsentInfoUpdateFailureListener = ConsentInformation.OnConsentInfoUpdateFailureListener(::onConsentInfoUpdateFailure)
    private val onConsentFormDismissedListener = ConsentForm.OnConsentFormDismissedListener(::onConsentFormDismissed)

    override fun initSdk() {
        logI("start init Sdk")
        requestConsentInfoUpdate()
    }

    /**
     * Compares against REQUIRED, so an unknown or not-required status reads as false.
     */
    override val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    override fun requestConsentInfoUpdate() {
        // Without an Activity there is no request and no state change, and the caller gets no
        // signal.
        val activity = activityProvider.provideActivity()
            ?: return

        val params = ConsentRequestParameters.Builder()
            .build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            onConsentInfoUpdateSuccessListener,
            onConsentInfoUpdateFailureListener,
        )

        // Checked at once, because consent stored earlier may already allow ad requests before the
        // update callback arrives.
        checkCanInitializeOtherSdks()
    }

    override fun showPrivacyOptionsForm() {
        val activity = activityProvider.provideActivity()
            ?: return

        UserMessagingPlatform.showPrivacyOptionsForm(
            activity,
            onConsentFormDismissedListener,
        )
    }

    private fun onConsentInfoUpdateSuccess() {
        logI("OnConsentInfoUpdateSuccessListener")
        val activity = activityProvider.provideActivity()
            ?: return
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentForm.OnConsentFormDismissedListener(::onConsentFormLoaded),
        )
    }

    private fun onConsentFormLoaded(formError: FormError?) {
        logI("onLoadAndShowConsentFormIfRequired")
        logFormError(formError)
        checkCanInitializeOtherSdks()
    }

    private fun onConsentInfoUpdateFailure(formError: FormError?) {
        logI("OnConsentInfoUpdateFailureListener")
        logFormError(formError)
        // Guarded so a late failure never downgrades Success to Error, though Success can still
        // follow Error if a later check allows ads.
        if (_sdkInitState.value == SdkInitState.Undefined) {
            _sdkInitState.value = SdkInitState.Error
        }
    }

    private fun onConsentFormDismissed(formError: FormError?) {
        logFormError(formError)
    }

    private fun checkCanInitializeOtherSdks() {
        if (consentInformation.canRequestAds()) {
            logI("canRequestAds = true")
            updateSdkInitStateSuccess()
        } else {
            logI("canRequestAds = false")
        }
    }

    private fun updateSdkInitStateSuccess() {
        // StateFlow already ignores equal values, so this return only skips a redundant
        // assignment.
        if (_sdkInitState.value == SdkInitState.Success) return
        _sdkInitState.value = SdkInitState.Success
    }

    // region log utils
    companion object {
        private const val TAG = "IGdpr.ISdk"
    }

    private fun logI(message: String) {
        Timber.tag(TAG).i(message)
    }

    private fun logE(message: String) {
        Timber.tag(TAG).e(message)
    }

    private fun logFormError(formError: FormError?) {
        // Null means the operation had no error, so nothing is logged.
        formError ?: return
        logE(
            "formError code = ${formError.errorCode}, message = ${formError.message}"
        )
    }
    // endregion
}
