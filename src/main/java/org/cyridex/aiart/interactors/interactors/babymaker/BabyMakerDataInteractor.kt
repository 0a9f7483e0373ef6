/*
 * Forwards the baby maker's gender and temporary-file calls to the repository. The two writes are
 * launched on the io scope, so callers return at once without waiting for them or seeing their
 * failures. The gender is read as the repository's flow.
 */
package org.cyridex.aiart.interactors.interactors.babymaker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.repositories.api.IBabyMakerRepository

internal class BabyMakerDataInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val babyMakerRepository: IBabyMakerRepository,
) : IBabyMakerDataInteractor {

    override fun deleteTemporaryFiles() {
        scopesProvider.io.launch { babyMakerRepository.deleteTemporaryFiles() }
    }

    override fun getDefaultGender(): Flow<GenderType> = babyMakerRepository.defaultGender

    override fun setDefaultGender(genderType: GenderType) {
        scopesProvider.io.launch { babyMakerRepository.setDefaultGender(genderType) }
    }
}
