/*
 * Compresses an image file in place through the Compressor library, taking the format and quality
 * from the FileToCompressor description and using the application Context.
 */
package org.cyridex.aiart.interactors.compressor

import android.content.Context
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File
import org.cyridex.aiart.interactors.compressor.model.FileToCompressor

class FileCompressor(
    private val appContext: Context,
) : IFileCompressor {

    /**
     * Suspends while the library encodes and writes the file, so it must be called from a
     * coroutine.
     */
    override suspend fun compressImageFile(fileToCompress: FileToCompressor): File =
        Compressor.compress(appContext, fileToCompress.file) {
            // Width and height stay at the library defaults; the result overwrites the source file.
            default(format = fileToCompress.compressFormat, quality = fileToCompress.quality)
            destination(fileToCompress.file)
        }
}
