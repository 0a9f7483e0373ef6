package org.cyridex.aiart.presentation.common_ads.ui

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Hosts a platform banner view inside Compose, sized to full width and its own height.
 */
@Composable
fun BannerReal(real: BannerModelUi.Real) {
    // A no-op update means the view is never refreshed after creation; a new Real instance is
    // needed to show different content.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        factory = {
            // The banner view may still be attached to a previous parent; detach it before reuse
            if (real.view.parent != null) {
                (real.view.parent as ViewGroup).removeView(real.view)
            }
            real.view
        },
        update = { _ -> }
    )
}
