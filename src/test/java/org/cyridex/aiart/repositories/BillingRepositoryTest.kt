/*
 * Checks the premium state that the billing repository feeds to the premium interactor. Reading
 * billing makes Koin create the repository, and idle lets the start-up work it posts on the main
 * looper finish. Purchases are completed through the billing connection manager of
 * BillingRepositoryImp, which is why the repository is cast.
 */
package org.cyridex.aiart.repositories

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.models.billing.PremiumState
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.cyridex.aiart.usecases.cases.billing.IBuyProductUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {

    private val koin get() = GlobalContext.get()
    private val premiumInteractor get() = koin.get<IPremiumInteractor>()
    /**
     * The cast to BillingRepositoryImp is what reaches billingConnectionManager, canUseTrial and
     * fetchHistory.
     */
    private val billing get() = koin.get<IBillingRepository>() as BillingRepositoryImp

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun userIsFreeByDefaultAndBuyingWithTheStandInLeavesHimFree() = runBlocking {
        // The bare read creates the repository, so its connection work runs during the following
        // idle.
        billing
        idle()
        assertEquals(PremiumState.NoPremium, premiumInteractor.getPremiumState().value)

        // The buy use case returns FAILURE here, and the state afterwards must still be free.
        assertEquals(IBuyProductUseCase.BuyResult.FAILURE, koin.get<IBuyProductUseCase>()(IProductKeysProvider.PRODUCT_ID_WEEKLY))
        idle()
        assertFalse(premiumInteractor.isPremium())
    }

    @Test
    fun purchaseCompletedByTheStoreMakesTheUserPremium() {
        billing
        idle()
        // A weekly subscription completed by the store must switch the interactor to premium once
        // the main looper has run.
        billing.billingConnectionManager.completePurchase(IProductKeysProvider.PRODUCT_ID_WEEKLY)
        idle()
        assertTrue(premiumInteractor.isPremium())
    }

    @Test
    fun consumableProductIsNoPremiumAndATrialIsUsedOnlyOnce() {
        billing.apply { idle() }
        assertTrue(billing.canUseTrial(IProductKeysProvider.PRODUCT_ID_WEEKLY))

        // A consumable avatars pack is recorded in someProductPurchased but does not make the user
        // premium.
        billing.billingConnectionManager.completePurchase(IProductKeysProvider.AI_ART_ANDROID_AVATARS_6)
        idle()
        assertFalse(premiumInteractor.isPremium())
        assertEquals(IProductKeysProvider.AI_ART_ANDROID_AVATARS_6, billing.someProductPurchased.value?.productId)

        // Once a weekly subscription is completed and the history is fetched, the weekly trial
        // counts as used.
        billing.billingConnectionManager.completePurchase(IProductKeysProvider.AI_ART_ANDROID_SUB_1W_5)
        billing.fetchHistory()
        assertFalse(billing.canUseTrial(IProductKeysProvider.PRODUCT_ID_WEEKLY))
    }
}
