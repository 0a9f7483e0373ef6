/*
 * Holds two composable lambdas with the same body, each passing the avatar drawable, converted by
 * toImageUiPreview, and true to ItemFeed.
 */
package org.cyridex.aiart.presentation.features.main.compose

import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.features.main.R
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview

/**
 * Shared composable lambdas that render [ItemFeed] with a sample image.
 */
object ItemFeedSingletons {
  internal val `lambda-1`: @Composable () -> Unit = {
    ItemFeed(R.drawable.img_avatars.toImageUiPreview(), true)
  }

  /**
   * As object vals, both lambdas are built once and shared by every caller.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    ItemFeed(R.drawable.img_avatars.toImageUiPreview(), true)
  }
}
