/*
 * Suspend contract turning a generation file and watermark value into a non-null File.
 */
package org.cyridex.aiart.usecases.cases.share

import org.cyridex.aiart.models.GenerationFile
import java.io.File

interface IPrepareGenerationFileByEditUseCase {

    suspend operator fun invoke(generationFile: GenerationFile, imgWatermark: Int): File

}
