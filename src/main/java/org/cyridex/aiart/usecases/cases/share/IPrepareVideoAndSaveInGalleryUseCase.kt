/*
 * Suspend contract that takes a video file and returns nothing.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File

interface IPrepareVideoAndSaveInGalleryUseCase {

    suspend operator fun invoke(file: File)

}
