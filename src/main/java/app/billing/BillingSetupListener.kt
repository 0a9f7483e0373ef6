/*
 * Handles the end of billing client setup for a BillingController. On success it marks billing
 * available, then loads product details for the subscription, consumable and non-consumable keys
 * in the owner's coroutine scope and refreshes purchases. On failure it marks billing unavailable
 * and reports the response code. A lost service connection is only traced.
 */
package app.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.launch

class BillingSetupListener(private val owner: BillingController) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingResult.toString()
        owner.trace()

        if (BillingController.isSuccess(billingResult)) {
            owner.availabilityListener.onAvailabilityChanged(true)
            // The three loads and the refresh run in order inside one coroutine, so
            // refreshPurchases starts only after the three load calls return.
            owner.scope.launch {
                val subKeys = owner.productConfig.getSubscriptionKeys()
                BillingController.loadProductDetails(owner, subKeys, "subs")
                val inappKeys = owner.productConfig.getConsumableKeys()
                BillingController.loadProductDetails(owner, inappKeys, "inapp")
                val nonConsumableKeys = owner.productConfig.getNonConsumableKeys()
                // Non-consumables use the same "inapp" type as consumables; only the key list
                // differs.
                BillingController.loadProductDetails(owner, nonConsumableKeys, "inapp")
                owner.refreshPurchases()
            }
        } else {
            owner.availabilityListener.onAvailabilityChanged(false)
            owner.reportError("onBillingSetupFinished Billing unavailable: " + billingResult.responseCode)
        }
    }

    override fun onBillingServiceDisconnected() {
        owner.trace()
    }
}
