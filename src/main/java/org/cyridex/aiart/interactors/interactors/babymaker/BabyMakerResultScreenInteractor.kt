/*
 * Gives the baby maker a result screen interactor of its own. Every
 * IGenerationResultScreenInteractor member is delegated to a new GenerationResultScreenInteractor
 * built from the same three dependencies. Each instance of this class creates and holds its own
 * delegate.
 */
package org.cyridex.aiart.interactors.interactors.babymaker

import org.cyridex.aiart.interactors.interactors.generation.GenerationResultScreenInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.IDateRepository

internal class BabyMakerResultScreenInteractor(
    scopesProvider: IScopesInteractorsProvider,
    generationInteractor: IGenerationInteractor,
    dateRepository: IDateRepository,
) : IBabyMakerResultScreenInteractor,
    IGenerationResultScreenInteractor by GenerationResultScreenInteractor(scopesProvider, generationInteractor, dateRepository)
