/*
 * Builds the baby maker's strategy interactor by delegating all of IStrategyInteractor to a new
 * StrategyInteractor. That delegate is given the baby maker's own availability interactor as its
 * source of availability. The scopes, ads, debug and premium dependencies are passed through
 * unchanged, and each instance of this class holds its own delegate.
 */
package org.cyridex.aiart.interactors.interactors.babymaker

import org.cyridex.aiart.interactors.interactors.IDebugInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.strategy.IStrategyInteractor
import org.cyridex.aiart.interactors.interactors.strategy.StrategyInteractor
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.IPremiumRepository

internal class BabyMakerStrategyInteractor(
    scopesProvider: IScopesInteractorsProvider,
    babyMakerAvailableInteractor: IBabyMakerAvailableInteractor,
    adsThemifyInteractor: AdsThemifyInteractor,
    debugInteractor: IDebugInteractor,
    premiumRepository: IPremiumRepository,
) : IBabyMakerStrategyInteractor, IStrategyInteractor by StrategyInteractor(
    scopesProvider,
    babyMakerAvailableInteractor,
    adsThemifyInteractor,
    debugInteractor,
    premiumRepository,
)
