package org.cyridex.aiart.interactors.interactors.babymaker

import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor

/** The baby maker's own generation run, apart from the other result screens'. */
interface IBabyMakerResultScreenInteractor : IGenerationResultScreenInteractor
