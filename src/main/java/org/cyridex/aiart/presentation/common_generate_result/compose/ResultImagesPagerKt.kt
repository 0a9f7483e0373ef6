/*
 * Draws a like icon, using the selected drawable when the Boolean argument is true and the default
 * drawable otherwise.
 */
package org.cyridex.aiart.presentation.common_generate_result.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.common_generate_result.R

/**
 * The object creates the lambda once, so every caller shares the same instance.
 */
object `ComposableSingletons$ResultImagesPagerKt` {
    // Like icon: selected or default state
    @JvmField
    val `lambda-1`: @Composable (Boolean) -> Unit = { liked ->
        if (liked) {
            // Passing null as the content description gives accessibility services no label for
            // the icon.
            Image(
                painterResource(R.drawable.ic_like_selected),
                null
            )
        } else {
            Image(
                painterResource(R.drawable.ic_like_default),
                null
            )
        }
    }
}
