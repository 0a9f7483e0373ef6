package org.cyridex.aiart.presentation.common_ads.ui

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun NativeReal(real: NativeModelUi.Real) {
    // The factory runs once per composition of this node, so later changes to the same view are
    // not re-applied.
    AndroidView(
        factory = {
            // The ad view may still be attached to a previous container; detach it before reuse.
            if (real.view.parent != null) {
                (real.view.parent as ViewGroup).removeView(real.view)
            }
            real.view
        },
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        update = { _ -> },
    )
}
