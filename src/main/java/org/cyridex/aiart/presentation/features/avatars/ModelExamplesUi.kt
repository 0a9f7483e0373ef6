/*
 * Supplies an optional Coil ImageLoader to composables through composition, null unless a provider
 * sets one.
 */
package org.cyridex.aiart.presentation.features.avatars

import androidx.compose.runtime.compositionLocalOf
import coil.ImageLoader

val LocalAvatarExamplesImageLoader = compositionLocalOf<ImageLoader?> { null }
