/*
 * Holds internal composable lambdas that render fixed configurations of AccentButton and
 * NormalButton, or the icon content for a button, all with click handlers that do nothing. The
 * AccentButton variants differ only in which optional arguments they pass: text, badge image, drop
 * shadow, height taken from ArtaTheme.dimens, and isEnabled. lambda_6, lambda_8 and lambda_10 are
 * BoxScope content that receive a pressed flag and draw a centered ic_share icon. The icon is
 * tinted with ArtaTheme.colors.accentText at full strength when pressed and at alpha 0.3
 * otherwise. lambda_7 passes lambda_6 to a round NormalButton as its content. Every lambda is
 * @Composable, so it can run only inside a composition.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

object AccentButtonComposables {
    /**
     * Default accent height, with a title and text and no badge; the text's leading, trailing and
     * repeated spaces are passed through as given, and isEnabled is not passed.
     */
    internal val lambda_1 =
        @Composable {
            AccentButton(
                title = toTextUi("123"),
                modifier = Modifier
                    .height(ArtaTheme.dimens.defaultAccentButtonHeight),
                onClick = {},
                text = toTextUi("   dsfsdfsdk sdkfj sdkfjskdfj   skdfjsdkj "),
            )
        }
    /**
     * Same height as lambda_1, but adds a badge image from ic_prem_btn_generate alongside short
     * text.
     */
    internal val lambda_2 =
        @Composable {
            AccentButton(
                title = toTextUi("123"),
                modifier = Modifier
                    .height(ArtaTheme.dimens.defaultAccentButtonHeight),
                badge = toImageUiPreview(R.drawable.ic_prem_btn_generate),
                text = toTextUi("123"),
                onClick = { },
            )
        }
    /**
     * Uses the dialog height instead of the default height, with a badge and no text, and sets
     * isEnabled to true explicitly.
     */
    internal val lambda_3 =
        @Composable {
            AccentButton(
                title = toTextUi("123"),
                modifier = Modifier
                    .height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                badge = toImageUiPreview(R.drawable.ic_prem_btn_generate),
                isEnabled = true,
                onClick = { },
            )
        }
    /**
     * Adds a text shadow of 25% black, offset 4dp downward and blurred by 3dp. Both values are
     * converted to pixels through the current density, so at density 2.0 the offset is 8px and the
     * blur radius is 6px.
     */
    internal val lambda_4 =
        @Composable {
            AccentButton(
                title = toTextUi("123"),
                modifier = Modifier
                    .height(ArtaTheme.dimens.defaultAccentButtonHeight),
                shadow = Shadow(
                    color = Color.Black.copy(alpha = 0.25f),
                    offset = Offset(0f, with(LocalDensity.current) { 4.dp.toPx() }),
                    blurRadius = with(LocalDensity.current) { 3.dp.toPx() },
                ),
                isEnabled = true,
                onClick = { },
            )
        }
    /**
     * Stacks the same long-text button twice, first enabled and then disabled, so the two states
     * can be compared.
     */
    internal val lambda_5 =
        @Composable {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A single no-op handler is shared by both buttons.
                val onClick = {}

                // ColumnScope.align centers each button horizontally within the column; it sets no
                // width.
                val fillWidth = Modifier.align(
                    alignment = Alignment.CenterHorizontally
                )
                AccentButton(
                    title = toTextUi("123"),
                    modifier = fillWidth,
                    text = toTextUi("dsfs dfs  sdkf lfd gsk l fds;gk f s;glk  dls;af ;lsda k"),
                    isEnabled = true,
                    onClick = onClick
                )
                // The 45dp square spacer gives a 45dp vertical gap between the buttons.
                Spacer(
                    modifier = Modifier.size(45.dp),
                )
                AccentButton(
                    title = toTextUi("123"),
                    modifier = fillWidth,
                    text = toTextUi("dsfs dfs  sdkf lfd gsk l fds;gk f s;glk  dls;af ;lsda k"),
                    isEnabled = false,
                    onClick = onClick,
                )
            }
        }
    /**
     * Content for a pressed-aware box: the flag selects the tint, and Modifier.align centers the
     * icon in the box.
     */
    internal val lambda_6: @Composable BoxScope.(Boolean) -> Unit =
        { isPressed ->
            val modifier = Modifier.align(Alignment.Center)
            val painter = painterResource(R.drawable.ic_share)
            val colorFilter =
                if (!isPressed) {
                    // copy replaces the alpha outright, so a fully opaque accentText becomes 0.3
                    // alpha whatever its original alpha was.
                    val color =
                        ArtaTheme.colors.accentText
                            .copy(alpha = 0.3f)
                    ColorFilter.tint(color)
                } else {
                    val color =
                        ArtaTheme.colors.accentText
                    ColorFilter.tint(color)
                }
            Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier,
                colorFilter = colorFilter
            )
        }
    /**
     * Draws a square NormalButton whose side is defaultCycleAccentButtonHeight, rounded fully by
     * cornerFull. It keeps the default outer shadow settings except for the color, which becomes
     * 50% black. lambda_6 is its content, so the icon's tint follows the Boolean that NormalButton
     * supplies.
     */
    internal val lambda_7: @Composable () -> Unit =
        @Composable {
            NormalButton(
                modifier = Modifier
                    .size(ArtaTheme.dimens.defaultCycleAccentButtonHeight),
                backgroundBrush = i0.a_2.d(ArtaTheme.gradients.accentButton),
                borderBrush = i0.a_2.e(*ArtaTheme.gradients.accentButtonBorder),
                shape = ArtaTheme.shapes.cornerFull,
                outerShadowInfo = defaultNormalButtonOuterShadowInfo()
                    .copy(color = Color.Black.copy(alpha = 0.5f)),
                isEnabled = true,
                onClick = { },
                content = lambda_6,
            )
        }
    /**
     * Gives the same result as lambda_6, but picks the tint color first and builds a single
     * ColorFilter.
     */
    internal val lambda_8: @Composable BoxScope.(Boolean) -> Unit =
        { isPressed ->
            val modifier = Modifier
                .align(Alignment.Center)
            val painter = painterResource(R.drawable.ic_share)
            val tint = if (isPressed) {
                ArtaTheme.colors.accentText
            } else {
                ArtaTheme.colors.accentText.copy(alpha = 0.3f)
            }
            Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier,
                colorFilter = ColorFilter.tint(tint)
            )
        }
    /**
     * Dialog height with the share icon as the badge and short text.
     */
    internal val lambda_9: @Composable () -> Unit =
        @Composable {
            AccentButton(
                title = toTextUi("123"),
                modifier = Modifier
                    .height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                badge = toImageUiPreview(R.drawable.ic_share),
                text = toTextUi("erw"),
                onClick = { },
            )
        }
    /**
     * Identical in behaviour to lambda_8.
     */
    internal val lambda_10: @Composable BoxScope.(Boolean) -> Unit =
        { isPressed ->
            val modifier = Modifier
                .align(Alignment.Center)
            val painter = painterResource(R.drawable.ic_share)
            val tint = if (isPressed) {
                ArtaTheme.colors.accentText
            } else {
                ArtaTheme.colors.accentText.copy(alpha = 0.3f)
            }
            Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier,
                colorFilter = ColorFilter.tint(tint)
            )
        }
    /**
     * Disabled button at default height with the share badge and long text.
     */
    internal val lambda_11: @Composable () -> Unit =
        @Composable {
            AccentButton(
                title = toTextUi("123"),
                modifier = Modifier
                    .height(ArtaTheme.dimens.defaultAccentButtonHeight),
                badge = toImageUiPreview(R.drawable.ic_share),
                text = toTextUi("nerfnhejnje nwe;wd,ve nwe,wdmne,wmdnc,mdlkc md"),
                isEnabled = false,
                onClick = { },
            )
        }
}
