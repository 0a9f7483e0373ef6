/*
 * Suspend contract building share data from a generation file; the result may be null, and
 * skipWatermark defaults to false.
 */
package org.cyridex.aiart.usecases.cases.share

import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ShareData

interface IPrepareGenerationFileBySharingUseCase {

    suspend operator fun invoke(
        generationFile: GenerationFile,
        imgWatermark: Int,
        skipWatermark: Boolean = false,
    ): ShareData?

}
