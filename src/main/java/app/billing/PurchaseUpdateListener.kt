/*
 * Routes purchase updates from the billing client to BillingController by response code, tracing
 * each call before acting on it.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseUpdateListener(private val owner: BillingController) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        owner.trace()

        // Code 0 passes the list on, 1 only traces, 5 reports the debug message, and 7 refreshes
        // purchases. Any other code is ignored.
        when (responseCode) {
            0 -> {
                purchases.toString()
                owner.trace()
                // The purchases list may be null here and is passed on unchanged, with false as
                // the second argument.
                owner.handlePurchases(purchases, false)
            }

            1 -> owner.trace()
            5 -> owner.reportError("Billing developer error: $debugMessage")
            7 -> {
                owner.trace()
                owner.refreshPurchases()
            }

        }
    }
}
