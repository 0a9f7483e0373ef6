package org.cyridex.aiart.models

import android.os.Parcelable

/**
 * A picked or cropped image handed back to the screen that asked for it.
 */
interface ImageGenerationResult : Parcelable
