package org.cyridex.aiart.usecases.cases.image

import android.net.Uri
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider
import java.io.File

class CopyImageFromUriUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val imageRepository: IImageRepository,
) : ICopyImageFromUriUseCase {

    /**
     * The copy runs on the io dispatcher, so callers may invoke this from the main thread without
     * blocking it on file or content-resolver work. Null when the uri can't be read or holds no
     * image.
     */
    override suspend operator fun invoke(uri: Uri): File? = withContext(dispatchersProvider.io) {
        // Every copy made here goes into the FROM_GALLERY_BY_GENERATION_ARTS directory, whatever
        // the source of the uri.
        return@withContext runCatching { imageRepository.copyImageFromUri(uri, ImageFileDir.FROM_GALLERY_BY_GENERATION_ARTS) }.getOrNull()
    }

}
