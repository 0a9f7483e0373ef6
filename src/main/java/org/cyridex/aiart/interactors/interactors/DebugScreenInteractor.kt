/*
 * Every IDebugRepository member is delegated to the injected repository through Kotlin's by
 * clause, so only the members written here add behaviour. The flows returned to the screen are
 * read-only views of private state flows.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.interstitial.AdsInterstitial
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.IGenerationRepository

/**
 * The debug panel's operations: the stored switches come from the debug repository; the rest go to
 * billing, the generation counts, the ads and the content loading. The billing-init wait switch and
 * the viewed-ad results last for the session.
 */
class DebugScreenInteractor(
    private val debugRepository: IDebugRepository,
    private val billingRepository: IBillingRepository,
    private val generationRepository: IGenerationRepository,
    private val qonversionAnalytics: IAnalytics.IQonversion,
    private val adsThemifyInteractor: AdsThemifyInteractor,
    private val contentDataInteractor: Lazy<IContentDataInteractor>,
) : IDebugScreenInteractor, IDebugRepository by debugRepository {

    /**
     * Each state flow keeps its latest value and replays it to new collectors. Starting at false
     * means nothing has been enabled or viewed yet.
     */
    private val billingInitWaiting = MutableStateFlow(false)
    private val interstitialViewed = MutableStateFlow(false)
    private val rewardedViewed = MutableStateFlow(false)

    /**
     * filterNotNull skips the null state before the analytics id is known, so the screen's
     * collector waits until a real id arrives.
     */
    override fun getUserIdQonversion(): Flow<String> = qonversionAnalytics.qonversionIdState.filterNotNull()

    /**
     * Each record is the product id and purchase time joined by one space, for example product p1
     * bought at 42 gives "p1 42".
     */
    override fun getSubsHistory(): List<IDebugScreenInteractor.HistoryRecord> =
        billingRepository.subsHistory.map { IDebugScreenInteractor.HistoryRecord("${it.productId} ${it.purchaseTime}") }

    override fun consumeLifetimeProduct() = billingRepository.consumeLifetimeProduct()

    /**
     * Consumes only the one purchase held in someProductPurchased. When that value is null,
     * nothing is called.
     */
    override fun consumeAllSomeProducts() {
        billingRepository.someProductPurchased.value?.let(billingRepository::consumeSomeProduct)
    }

    /**
     * True while a lifetime purchase is held and false while the flow holds null.
     */
    override fun isExistsLifetimeProductFlow(): Flow<Boolean> = billingRepository.lifetimeProductPurchased.map { it != null }

    override suspend fun addOneFreeGeneration() = generationRepository.addFreeGenerations(1)

    override suspend fun addThreeFreeGeneration() = generationRepository.addFreeGenerations(3)

    override fun getFreeGenerationsCountFlow(): Flow<Int> = generationRepository.freeGenerationCountFlow()

    override suspend fun addOneNoAdsGeneration() = generationRepository.addNoAdsGeneration()

    /**
     * Three suspend calls made one after another, each adding one. If one throws, the ones before
     * it stay applied.
     */
    override suspend fun addThreeNoAdsGeneration() = repeat(3) { generationRepository.addNoAdsGeneration() }

    override fun getNoAdsGenerationsCountFlow(): Flow<Int> = generationRepository.noAdsGenerationsCountFlow()

    override suspend fun showAdsInterstitial() {
        // Stores whether the ad was actually shown, so a failed show sets the flag back to false
        // for the screen.
        interstitialViewed.value = adsThemifyInteractor.showInterstitialAdsByTrigger(AdsInterstitial.ShowTrigger.DebugOpen)
    }

    override suspend fun showAdsRewarded() {
        rewardedViewed.value = adsThemifyInteractor.showRewardedAds()
    }

    override fun getInterstitialAdHasBeenViewedInfo(): Flow<Boolean> = interstitialViewed.asStateFlow()

    override fun getRewardedAdHasBeenViewedInfo(): Flow<Boolean> = rewardedViewed.asStateFlow()

    override suspend fun isBillingInitWaitingEnabled(): Boolean = billingInitWaiting.value

    /**
     * The value is kept only in memory, so it goes back to false when the process restarts.
     */
    override suspend fun setBillingInitWaitingEnabled(enabled: Boolean) {
        billingInitWaiting.value = enabled
    }

    override fun isBillingInitWaitingEnabledFlow(): Flow<Boolean> = billingInitWaiting.asStateFlow()

    /** The ads SDK's mediation debugger is not part of the stand-in ads. */
    override suspend fun showAdsMediationDebugger() = Unit

    /** The app keeps no tutorial progress to reset. */
    override suspend fun resetTutorials() = Unit

    /**
     * Reading value on the Lazy builds the content data interactor on first use and then starts
     * its loading.
     */
    override fun startLoadingContent() = contentDataInteractor.value.startLoadingContent()
}
