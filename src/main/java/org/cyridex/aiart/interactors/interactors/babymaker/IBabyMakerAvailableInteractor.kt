package org.cyridex.aiart.interactors.interactors.babymaker

import org.cyridex.aiart.interactors.interactors.strategy.IStrategyAvailable

/** Whether a baby can be made now: by premium, with a no-ads generation, or after an ad. */
interface IBabyMakerAvailableInteractor : IStrategyAvailable
