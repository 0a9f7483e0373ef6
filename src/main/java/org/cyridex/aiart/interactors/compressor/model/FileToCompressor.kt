package org.cyridex.aiart.interactors.compressor.model

import android.graphics.Bitmap
import java.io.File

interface FileToCompressor {
    val file: File
    val width: Int
    val height: Int
    val quality: Int
    val compressFormat: Bitmap.CompressFormat
}
