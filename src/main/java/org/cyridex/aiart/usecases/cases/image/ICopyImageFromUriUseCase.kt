package org.cyridex.aiart.usecases.cases.image

import android.net.Uri
import java.io.File

/**
 * Copies the image behind a uri and returns the resulting file, or null when it can't be copied.
 */
interface ICopyImageFromUriUseCase {

    suspend operator fun invoke(uri: Uri): File?

}
