/*
 * Draws a single segmented-button item as a vertically centred row. The Pair's first value is a
 * drawable resource id shown as an icon, and its second value is a TextUi label in roboto13Bold
 * with the accent text colour, 4dp from the icon.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlin.Pair
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi

/**
 * The object implements the composable function type itself and holds no state, so it can be
 * passed wherever that lambda type is expected.
 */
internal object SegmentedButtonItem : @Composable (Pair<Int, TextUi>) -> Unit {
    @Composable
    override fun invoke(item: Pair<Int, TextUi>) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = item.first),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
            TextUiCompose(
                text = item.second,
                style = ArtaTheme.typography.roboto13Bold,
                color = ArtaTheme.colors.accentText
            )
        }
    }
}
