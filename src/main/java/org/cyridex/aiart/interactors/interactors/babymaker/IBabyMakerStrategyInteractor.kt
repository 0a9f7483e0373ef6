package org.cyridex.aiart.interactors.interactors.babymaker

import org.cyridex.aiart.interactors.interactors.strategy.IStrategyInteractor

/** The strategies of the baby maker's result screen, over the baby maker's availability. */
interface IBabyMakerStrategyInteractor : IStrategyInteractor
