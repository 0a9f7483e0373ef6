package org.cyridex.aiart.presentation.features.selfie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi

/**
 * Holds the composable lambda once so it is not recreated on recomposition; renders the feed with
 * default state and a fake banner.
 */
public object `ComposableSingletons$SelfieScreenKt` {
  // Feed with the default state, a fake banner and an image loader for the current context
  internal var lambda_1: @Composable () -> Unit = {
    SelfieFeed(
        SelfiesStateUi.Default,
        mutableStateOf(BannerModelUi.Fake),
        ImageLoader(LocalContext.current),
    )
  }

}
