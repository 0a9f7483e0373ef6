/*
 * Renders a rounded theme button holding a tinted icon and a count label, and calls onClick when
 * tapped. NormalButton supplies the click handling and shape. The inner Row is centred in the
 * button's content area. The icon and the text share the theme's text colour, so they change
 * together with the theme.
 */
package org.cyridex.aiart.presentation.features.avatars.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi

@Composable
fun AvatarCount(modifier: Modifier, count: TextUi, onClick: () -> Unit) = NormalButton(
    modifier = modifier,
    onClick = onClick,
    shape = ArtaTheme.shapes.corner24,
) {
    // The padding is 4dp at the start and 6dp at the end. align relies on the receiver scope that
    // NormalButton's content lambda provides.
    Row(
        modifier = Modifier
            .padding(
                start = 4.dp,
                end = 6.dp,
            )
            .align(Alignment.Center),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription makes accessibility services skip the icon, so the count text
        // is what gets announced.
        Image(
            painter = painterResource(R.drawable.ic_count_avatars),
            contentDescription = null,
            colorFilter = ColorFilter.tint(ArtaTheme.colors.text),
        )

        Spacer(modifier = Modifier.width(4.dp))

        // TextUi is resolved by TextUiCompose, so callers can pass either a string resource or
        // literal text.
        TextUiCompose(
            text = count,
            color = ArtaTheme.colors.text,
            style = ArtaTheme.typography.roboto13Bold,
        )
    }
}
