/*
 * Places onboarding content in a full-width box that stays above the navigation bar and a fixed
 * footer height.
 */
package wrapper

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.ONBOARDING_FOOTER_HEIGHT

/** Holds an onboarding page's content above the page's button and links. */
@Composable
fun ContentWrapper(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = ONBOARDING_FOOTER_HEIGHT),
    ) {
        content()
    }
}
