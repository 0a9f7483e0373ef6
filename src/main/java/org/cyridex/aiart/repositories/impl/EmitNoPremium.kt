/*
 * Publishes NoPremium to the repository's premium state flow, suspending while it emits.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.models.billing.PremiumState

internal suspend fun BillingRepositoryImp.emitNoPremium() {
    _premiumState.emit(PremiumState.NoPremium)
}
