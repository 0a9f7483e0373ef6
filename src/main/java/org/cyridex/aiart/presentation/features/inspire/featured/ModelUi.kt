package org.cyridex.aiart.presentation.features.inspire.featured

import androidx.compose.runtime.staticCompositionLocalOf
import coil.ImageLoader

// No image loader is provided unless a parent composition supplies one.
val LocalInspireImageLoader = staticCompositionLocalOf<ImageLoader?> { null }
