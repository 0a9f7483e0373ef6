/*
 * Passes the upscale availability on to updateData, but only when the given file list holds at
 * least one file.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import org.cyridex.aiart.interactors.interactors.IUpScaleInteractor
import org.cyridex.aiart.models.GenerationFile

suspend fun SelfieResultViewModel.upscaleStateUpdate(
    value: IUpScaleInteractor.Availability,
    value2: List<GenerationFile>,
    value3: Int
) {
    if (value2.isNotEmpty()) {
        this.updateData(value)
    }
}
