/*
 * Reuses BackButton with the close icon, keeping its default tint, round clip and padding.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.uikit.R

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    BackButton(
        onClick = onClick,
        modifier = modifier,
        iconPainter = painterResource(R.drawable.ic_close),
    )
}
