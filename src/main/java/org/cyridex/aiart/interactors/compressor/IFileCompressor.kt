/*
 * Declares the suspending contract for compressing an image described by FileToCompressor.
 */
package org.cyridex.aiart.interactors.compressor

import java.io.File
import org.cyridex.aiart.interactors.compressor.model.FileToCompressor

interface IFileCompressor {

    suspend fun compressImageFile(fileToCompress: FileToCompressor): File
}
