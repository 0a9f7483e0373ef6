package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.models.billing.PremiumState

// The flag is not used; the current state is passed through unchanged.
internal suspend fun selectPremiumState(localPremiumState: PremiumState, hasPremium: Boolean): PremiumState {
    return localPremiumState
}
