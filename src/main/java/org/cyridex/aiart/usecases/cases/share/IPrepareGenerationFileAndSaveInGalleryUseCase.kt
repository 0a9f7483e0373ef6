/*
 * Suspend contract saving a generation's image to the gallery; skipWatermark defaults to false.
 */
package org.cyridex.aiart.usecases.cases.share

import org.cyridex.aiart.models.GenerationFile

interface IPrepareGenerationFileAndSaveInGalleryUseCase {

    suspend operator fun invoke(generationFile: GenerationFile, imgWatermark: Int, skipWatermark: Boolean = false)

}
