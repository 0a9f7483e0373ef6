/*
 * Draws the small round icon buttons shown with chat messages. The public reuse and save entry
 * points each pass a fixed drawable to one private builder. That builder wraps the UI kit's
 * NormalButton with theme padding and size, a translucent tint background and a fully rounded
 * shape. Clicks go straight to the caller's lambda, with the enabled flag and debounce interval
 * handed to NormalButton.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/**
 * Shared by both variants as NormalButton's debounceInterval, so changing it affects reuse and
 * save buttons alike.
 */
private const val DEBOUNCE_BUTTON_INTERVAL: Long = 1000

/**
 * Stacks the enabled and disabled states to compare them in one preview.
 */
@Preview
@Composable
private fun MessageBtnReusePreview() {
    Column(Modifier.fillMaxWidth()) {
        MessageButtonReuse()
        MessageButtonReuse(enabled = false)
    }
}

@Preview
@Composable
private fun MessageBtnSavePreview() {
    Column(Modifier.fillMaxWidth()) {
        MessageButtonSave()
        MessageButtonSave(enabled = false)
    }
}

/**
 * The content lambda gets isPressed from NormalButton and tints the icon with full tint while
 * pressed, tint30 otherwise. SrcIn keeps the icon's shape but replaces its colours with that tint.
 */
@Composable
private fun MessageButton(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    enabled: Boolean = true,
    onBtnClicked: () -> Unit,
) {
    // The caller's modifier comes first, so its settings sit outside the padding and fixed size
    // added here.
    NormalButton(
        modifier = modifier
            .padding(vertical = ArtaTheme.dimens.margin6)
            .padding(horizontal = ArtaTheme.dimens.margin6)
            .size(ArtaTheme.dimens.messageItemBubbleButtonSize),
        background = SolidColor(ArtaTheme.colors.tint.copy(alpha = 0.15f)),
        shape = ArtaTheme.shapes.cornerFull,
        enabled = enabled,
        onClick = onBtnClicked,
        debounceInterval = DEBOUNCE_BUTTON_INTERVAL,
        content = { isPressed ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                colorFilter = ColorFilter.tint(
                    color = if (isPressed) ArtaTheme.colors.tint else ArtaTheme.colors.tint30,
                    blendMode = BlendMode.SrcIn,
                )
            )
        }
    )
}

/**
 * Defaults give an enabled button with a no-op click, which the previews rely on.
 */
@Composable
fun MessageButtonReuse(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onBtnClicked: () -> Unit = {},
) {
    MessageButton(
        modifier = modifier,
        iconRes = R.drawable.ic_reuse_24,
        enabled = enabled,
        onBtnClicked = onBtnClicked,
    )
}

@Composable
fun MessageButtonSave(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onBtnClicked: () -> Unit = {},
) {
    MessageButton(
        modifier = modifier,
        iconRes = R.drawable.ic_save_24,
        enabled = enabled,
        onBtnClicked = onBtnClicked,
    )
}
