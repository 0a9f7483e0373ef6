/*
 * Declares the baby maker's stored default gender as a flow, a setter for it, and the deletion of
 * its temporary files.
 */
package org.cyridex.aiart.interactors.interactors.babymaker

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.generation.GenderType

/** The baby maker's stored gender and its temporary files. */
interface IBabyMakerDataInteractor {
    fun deleteTemporaryFiles()

    fun getDefaultGender(): Flow<GenderType>

    fun setDefaultGender(genderType: GenderType)
}
