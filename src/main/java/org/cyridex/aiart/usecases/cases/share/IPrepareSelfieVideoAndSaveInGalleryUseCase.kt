/*
 * Suspend contract taking a video file and a selfie name, returning nothing.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File

interface IPrepareSelfieVideoAndSaveInGalleryUseCase {

    suspend operator fun invoke(file: File, selfieName: String)

}
