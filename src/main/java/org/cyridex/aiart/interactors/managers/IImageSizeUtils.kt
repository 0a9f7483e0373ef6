package org.cyridex.aiart.interactors.managers

import android.util.Size

interface IImageSizeUtils {
    fun getImageSize(filePath: String): Size
}
