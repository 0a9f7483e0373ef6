package org.cyridex.aiart.repositories.impl

import billing.BillingConnectionManager
import billing.BillingProductInfo
import billing.BillingPurchaseInfo
import billing.IBillingKeysProvider
import billing.SubscriptionsListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.models.billing.PremiumState
import org.cyridex.aiart.models.billing.ProductInfo
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.models.billing.SubsHistoryRecord
import org.cyridex.aiart.repositories.api.IAppStateRepository
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.providers.IProductKeysProvider.Companion.PRODUCT_ID_LIFETIME
import org.cyridex.aiart.repositories.providers.IScopesRepositoryProvider

/**
 * Billing over the in-house wrapper's connection; premium comes from a subscription or the
 * lifetime product.
 */
class BillingRepositoryImp(
    internal val scopesProvider: IScopesRepositoryProvider,
    appStateRepository: IAppStateRepository,
    keysProvider: IBillingKeysProvider,
    internal val qonversionAnalytics: IAnalytics.IQonversion,
) : IBillingRepository, IPremiumRepository {

    /**
     * Starts Undefined so isPremiumFlow can hold back its first answer until billing decides; only
     * Premium counts for isPremium.
     */
    internal val _premiumState = MutableStateFlow<PremiumState>(PremiumState.Undefined)
    /**
     * Catalog maps keyed by product id. The *InfoById lookups read their current value, so
     * buyProduct answers UNAVAILABLE until the matching map holds the id.
     */
    internal val _subscriptionsInfo = MutableStateFlow<Map<String, ProductInfo>>(emptyMap())
    internal val _someProductInfo = MutableStateFlow<Map<String, ProductInfo>>(emptyMap())
    internal val _lifetimeInfo = MutableStateFlow<Map<String, ProductInfo>>(emptyMap())
    /**
     * Latest in-app purchase; handleInAppConsumed resets it to null.
     */
    internal val _someProductPurchased = MutableStateFlow<PurchaseInfo?>(null)
    internal val _lifetimeProductPurchased = MutableStateFlow<PurchaseInfo?>(null)
    /**
     * Created with no replay. emit suspends until every current collector has taken the value, and
     * a value sent while nobody collects is lost.
     */
    internal val _subscriptionPurchaseEventSuccess = MutableSharedFlow<PurchaseInfo>()
    private val _someProductPurchaseEventSuccess = MutableSharedFlow<PurchaseInfo>()
    private val _lifetimePurchaseEventSuccess = MutableSharedFlow<PurchaseInfo>()
    private val _someProductConsumedEventSuccess = MutableSharedFlow<PurchaseInfo>()

    /**
     * Plain fields, so assigning them notifies no observer, unlike the two properties below whose
     * setters also publish to a flow.
     */
    internal var weeklyProductDetails: ProductInfo? = null
    internal var yearlyProductDetails: ProductInfo? = null
    internal var sixMonthsProductDetails: ProductInfo? = null
    internal var lifetimeProductDetails: ProductInfo? = null
        set(value) {
            field = value
            // A null value gives an empty map, so lifetimeInfoById then finds nothing; a product
            // with id X gives a map holding only X.
            _lifetimeInfo.value = listOfNotNull(value).associateBy { it.productId }
        }
    internal var inAppsProductDetails: Map<String, ProductInfo> = emptyMap()
        set(value) {
            field = value
            _someProductInfo.value = value
        }

    /**
     * Each callback launches on scopesProvider.main instead of handling the event inline, so the
     * flows are updated in that scope whatever thread the billing layer calls from, and the
     * callback returns at once.
     */
    private val subscriptionsListener = object : SubscriptionsListener {
        override fun onPricesUpdated(mapInfo: Map<String, BillingProductInfo>) {
            scopesProvider.main.launch { emitPricesUpdate(mapInfo) }
        }

        override fun onSubscriptionPurchased(purchaseInfo: BillingPurchaseInfo) {
            scopesProvider.main.launch { emitSubscriptionPurchased(purchaseInfo) }
        }

        override fun onSubscriptionRestored(purchaseInfo: BillingPurchaseInfo) {
            scopesProvider.main.launch { emitSubscriptionRestored(purchaseInfo) }
        }

        // Launched after the restores, so it sees the premium state they set.
        override fun onRestoreFinished() {
            scopesProvider.main.launch {
                if (_premiumState.value !is PremiumState.Premium) emitNoPremium()
            }
        }
    }

    /**
     * Property initialisers run in order, so the flows and listener above already exist when the
     * manager is built; BillingListener receives this repository before init has run.
     */
    val billingConnectionManager =
        BillingConnectionManager(keysProvider, BillingListener(this), subscriptionsListener)

    override var subsHistory: List<SubsHistoryRecord> = emptyList()
        private set

    init {
        // Collects network state for as long as scopesProvider.main lives; the collector is given
        // this repository.
        scopesProvider.main.launch {
            appStateRepository.networkStateUpdates.collect(CollectNetworkStateCollector(this@BillingRepositoryImp))
        }
    }

    /**
     * Field-by-field copy of the billing-layer product into the domain model, including the nested
     * details.
     */
    internal fun toDomain(info: BillingProductInfo) = ProductInfo(
        productId = info.productId,
        type = info.type,
        productDetails = with(info.productDetails) {
            ProductInfo.ProductDetails(
                title, description, freeTrailPeriod, price, priceAmount, priceCurrencyCode, subscriptionPeriod,
            )
        },
    )

    internal fun toDomain(info: BillingPurchaseInfo) = PurchaseInfo(
        productInfo = toDomain(info.productInfo),
        productId = info.productId,
        purchaseToken = info.purchaseToken,
        isConsumed = info.isConsumed,
    )

    /**
     * Premium state is set before the purchase and its success event, so anything reacting to the
     * event already sees Premium. Each emit on a shared flow suspends until its current collectors
     * take it.
     */
    internal suspend fun handleLifetimePurchase(purchaseInfo: BillingPurchaseInfo) {
        val info = toDomain(purchaseInfo)
        _premiumState.emit(PremiumState.Premium(info.productInfo))
        _lifetimeProductPurchased.emit(info)
        _lifetimePurchaseEventSuccess.emit(info)
    }

    internal suspend fun handleInAppPurchase(purchaseInfo: BillingPurchaseInfo) {
        val info = toDomain(purchaseInfo)
        _someProductPurchased.emit(info)
        _someProductPurchaseEventSuccess.emit(info)
    }

    /**
     * Same as a lifetime purchase but with no success event, so a restore does not look like a new
     * purchase to event listeners.
     */
    internal suspend fun handleLifetimeRestore(purchaseInfo: BillingPurchaseInfo) {
        val info = toDomain(purchaseInfo)
        _premiumState.emit(PremiumState.Premium(info.productInfo))
        _lifetimeProductPurchased.emit(info)
    }

    internal suspend fun handleInAppRestore(purchaseInfo: BillingPurchaseInfo) {
        _someProductPurchased.emit(toDomain(purchaseInfo))
    }

    /**
     * The latest purchase is cleared before consumption is announced, so listeners to the event
     * already see no purchased product.
     */
    internal suspend fun handleInAppConsumed(purchaseInfo: BillingPurchaseInfo) {
        val info = toDomain(purchaseInfo)
        _someProductPurchased.emit(null)
        _someProductConsumedEventSuccess.emit(info)
    }

    override fun consumeSomeProduct(purchaseInfo: PurchaseInfo) {
        // Only the product id is passed on; the token in purchaseInfo is not used here.
        billingConnectionManager.consumeProduct(purchaseInfo.productId)
    }

    override fun consumeLifetimeProduct() {
        billingConnectionManager.consumeProduct(PRODUCT_ID_LIFETIME)
    }

    /**
     * UNAVAILABLE when the id is in none of the three catalogs, for example before prices have
     * arrived. Otherwise the result is SUCCESS when launchPurchaseFlow returns true and FAILURE
     * when it returns false.
     */
    override fun buyProduct(productId: String): IBillingRepository.BuyProductResult = when {
        subscriptionInfoById(productId) == null && someProductInfoById(productId) == null &&
            lifetimeInfoById(productId) == null -> IBillingRepository.BuyProductResult.UNAVAILABLE
        billingConnectionManager.launchPurchaseFlow(productId) -> IBillingRepository.BuyProductResult.SUCCESS
        else -> IBillingRepository.BuyProductResult.FAILURE
    }

    // A trial is offered only on a product that has one, to a user who never subscribed.
    override fun canUseTrial(productId: String): Boolean =
        subscriptionInfoById(productId)?.productDetails?.hasTrial == true && subsHistory.isEmpty()

    override val subscriptionsInfo: StateFlow<Map<String, ProductInfo>> = _subscriptionsInfo
    override val someProductInfo: StateFlow<Map<String, ProductInfo>> = _someProductInfo
    override val lifetimeInfo: StateFlow<Map<String, ProductInfo>> = _lifetimeInfo
    override val someProductPurchased: StateFlow<PurchaseInfo?> = _someProductPurchased
    override val lifetimeProductPurchased: StateFlow<PurchaseInfo?> = _lifetimeProductPurchased
    override val subscriptionPurchaseEventSuccess: SharedFlow<PurchaseInfo> = _subscriptionPurchaseEventSuccess
    override val someProductPurchaseEventSuccess: SharedFlow<PurchaseInfo> = _someProductPurchaseEventSuccess
    override val lifetimePurchaseEventSuccess: SharedFlow<PurchaseInfo> = _lifetimePurchaseEventSuccess
    override val someProductConsumedEventSuccess: SharedFlow<PurchaseInfo> = _someProductConsumedEventSuccess
    override val lifetimeConsumedEventSuccess: SharedFlow<Unit> = MutableSharedFlow()

    override fun subscriptionInfoById(productId: String): ProductInfo? = _subscriptionsInfo.value[productId]
    override fun someProductInfoById(productId: String): ProductInfo? = _someProductInfo.value[productId]
    override fun lifetimeInfoById(productId: String): ProductInfo? = _lifetimeInfo.value[productId]

    /**
     * Keeps only records whose isProduct is false, ordered by PurchaseTimeComparator. canUseTrial
     * treats any kept record as a past subscription, so this should run before a trial is offered.
     */
    override fun fetchHistory() {
        subsHistory = billingConnectionManager.purchaseHistory()
            .filterNot { it.isProduct }
            .map { SubsHistoryRecord(it.productId, it.purchaseTime) }
            .sortedWith(PurchaseTimeComparator())
    }

    override fun isPremium(): Boolean = _premiumState.value is PremiumState.Premium

    /**
     * Undefined is skipped, so collectors get no answer until billing decides. Equal consecutive
     * states are already merged by the StateFlow.
     */
    override fun isPremiumFlow(): Flow<Boolean> =
        _premiumState.filterNot { it is PremiumState.Undefined }.map { it is PremiumState.Premium }

    override fun getPremiumState(): StateFlow<PremiumState> = _premiumState

    /**
     * Acts only while Undefined, so a settled state is never overwritten. The emit is launched, so
     * the state is unchanged when this returns.
     */
    override fun resetPremiumStateIfBillingUnavailable() {
        if (_premiumState.value is PremiumState.Undefined) {
            scopesProvider.main.launch { emitNoPremium() }
        }
    }
}
