/*
 * Decides which strategy object should be active and reports whether a new one was installed.
 * strategyAvailableFlow re-runs whenever the strategy number changes or the premium flow emits. On
 * each run it reads the current availability once and builds a candidate strategy from that case.
 * It then compares the candidate with the held strategy to keep the old one or replace it. Both
 * callback setters must be called first, or the flow only emits No; doStartStrategy,
 * doStopStrategy and incrementStrategyNumber act on the same held strategy.
 */
package org.cyridex.aiart.interactors.interactors.strategy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import org.cyridex.aiart.interactors.interactors.IDebugInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.strategy.IStrategyInteractor.ICommonCallbacks
import org.cyridex.aiart.interactors.interactors.strategy.IStrategyInteractor.INavigationCallbacks
import org.cyridex.aiart.interactors.interactors.strategy.IStrategyInteractor.StrategyAvailable
import org.cyridex.aiart.interactors.interactors.strategy.items.AvailableStrategy
import org.cyridex.aiart.interactors.interactors.strategy.items.AvailableWithAdsStrategy
import org.cyridex.aiart.interactors.interactors.strategy.items.IStrategy
import org.cyridex.aiart.interactors.interactors.strategy.items.NotAvailableStrategy
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.AdsType
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.repositories.api.IPremiumRepository

internal class StrategyInteractor(
    scopesProvider: IScopesInteractorsProvider,

    private val strategyAvailable: IStrategyAvailable,
    private val adsThemifyInteractor: AdsThemifyInteractor,
    private val debugInteractor: IDebugInteractor,

    premiumRepository: IPremiumRepository,
) : IStrategyInteractor {

    private val scope = scopesProvider.io

    /**
     * Starts at 0. Each increment is a new distinct value, so the StateFlow always re-emits it and
     * starts a new evaluation.
     */
    private val _strategyNumber = MutableStateFlow(0)

    // region [var]
    private var commonCallbacks: ICommonCallbacks? = null

    private var navigationCallbacks: INavigationCallbacks? = null
    /**
     * The currently installed strategy, shared by the flow's transform and the start and stop
     * methods; it is null until the first install and again after doStopStrategy.
     */
    private var strategy: IStrategy? = null
    // endregion

    override fun setCommonCallbacks(callbacks: ICommonCallbacks?) {
        commonCallbacks = callbacks
    }

    override fun setNavigationCallbacks(callbacks: INavigationCallbacks?) {
        navigationCallbacks = callbacks
    }

    /**
     * flatMapMerge keeps earlier inner premium flows collected, so a later premium emission
     * re-evaluates with each number seen so far, not only the latest one.
     */
    override val strategyAvailableFlow: Flow<StrategyAvailable> =
        _strategyNumber.map { it }.flatMapMerge { strategyNumber ->
            premiumRepository.isPremiumFlow()
                .map { isPremUser -> isPremUser to strategyNumber }
        }.transform { (isPremiumUser, strategyNumber) ->
            val isDebugSpecial = commonCallbacks?.isSpecialAvailable() ?: false
            // first() takes only the current availability snapshot. The debug special flag is
            // false when no common callbacks are set.
            val isAvailable = strategyAvailable.availabilityFlow(isDebugSpecial).first()

            isAvailable.toString().logAsDebug()

            // A held strategy that is not yet done blocks any replacement, whatever the new
            // availability is.
            if (strategy != null && strategy?.isDone() == false) {
                return@transform emit(StrategyAvailable.No)
            }

            // there are no strategies
            // collect new ones
            val common = commonCallbacks

            // Without both callback sets no strategy can be built, so the result is No.
            if (common == null) return@transform emit(StrategyAvailable.No)

            val navigation = navigationCallbacks

            if (navigation == null) return@transform emit(StrategyAvailable.No)

            // The three available cases all build the same plain strategy. Only the ads case adds
            // the rewarded ad type and the premium style flag.
            val newStrategy = when (isAvailable) {
                is Availability.AvailableByPrem ->
                    AvailableStrategy(
                        strategyNumber,
                        scope,
                        common,
                        navigation
                    )

                is Availability.AvailableWithoutAds ->
                    AvailableStrategy(
                        strategyNumber,
                        scope,
                        common,
                        navigation
                    )

                is Availability.AvailableWithOneSpecialGeneration ->
                    AvailableStrategy(
                        strategyNumber,
                        scope,
                        common,
                        navigation
                    )

                is Availability.AvailableWithAds ->
                    AvailableWithAdsStrategy(
                        strategyNumber,
                        scope,
                        common,
                        navigation,
                        adsThemifyInteractor,
                        debugInteractor,
                        AdsType.REWARDED,
                        isAvailable.isPremStyleAvailable
                    )

                is Availability.NotAvailable ->
                    NotAvailableStrategy(
                        strategyNumber,
                        navigation,
                    )
            }

            "$strategy $newStrategy".logAsDebug()

            // True means keep the held strategy and emit No. For example, a held AvailableStrategy
            // numbered 3 against a new ads strategy numbered 3 is kept, but with number 4 it is
            // replaced. The first case relies on the strategies' equals.
            val isCloser: Boolean = when {
                // close strategies
                strategy?.equals(newStrategy) == true &&
                        strategyNumber == strategy?.number -> true

                strategy is AvailableWithAdsStrategy &&
                        newStrategy is NotAvailableStrategy &&
                        strategyNumber == (strategy as AvailableWithAdsStrategy).number ->
                    true

                strategy is AvailableStrategy &&
                        newStrategy is AvailableWithAdsStrategy &&
                        strategyNumber == (strategy as AvailableStrategy).number -> true

                // With no held strategy, strategy?.number is null and never equals the number, so
                // this falls through to false and the candidate is installed.
                strategy !is NotAvailableStrategy &&
                        newStrategy is AvailableStrategy &&
                        strategyNumber == strategy?.number -> true

                else -> false
            }

            return@transform if (isCloser) emit(StrategyAvailable.No)
            else {
                // The old strategy is stopped before it is replaced, so two strategies never run
                // together.
                strategy?.doStop()
                strategy = newStrategy

                emit(StrategyAvailable.Strategy(strategyNumber))
            }
        }



    override fun doStartStrategy() {
        strategy?.doStart()
    }

    override fun doStopStrategy() {
        strategy?.doStop()
        // Clearing the strategy means the next evaluation skips the isDone guard and can install a
        // new one.
        strategy = null
    }

    override fun incrementStrategyNumber() {
        _strategyNumber.value = _strategyNumber.value + 1
    }
}
