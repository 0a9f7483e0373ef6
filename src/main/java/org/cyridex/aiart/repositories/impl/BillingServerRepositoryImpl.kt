/*
 * Stores each purchase as a BillingServerDb row through BillingServerDao; no network call is made
 * here.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.database.dao.BillingServerDao
import org.cyridex.aiart.database.model.billing_server.BillingServerDb
import org.cyridex.aiart.models.billing.BillingServerPurchase
import org.cyridex.aiart.repositories.api.IBillingServerRepository

/** Keeps each purchase in the billing_server table until the billing server takes it. */
class BillingServerRepositoryImpl(
    private val billingServerLocalDataSource: BillingServerDao,
) : IBillingServerRepository {

    override suspend fun sendPurchaseInfo(billingServerPurchase: BillingServerPurchase) {
        // Only productId, the purchase token and isSubscription are copied into the row.
        billingServerLocalDataSource.saveData(
            BillingServerDb(
                productId = billingServerPurchase.productId,
                token = billingServerPurchase.purchaseToken,
                isSubscription = billingServerPurchase.isSubscription,
            )
        )
    }
}
