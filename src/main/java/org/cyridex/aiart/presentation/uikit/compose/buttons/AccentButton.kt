/*
 * Draws an accent-styled gradient button with a main label, an optional smaller second line and an
 * optional leading icon. AccentButton is the entry point: without an icon it renders the private
 * Button directly. With an icon it uses a SubcomposeLayout to measure the icon and the main label
 * first, then composes Button with those widths. Button lays out the icon, a text column and an
 * optional trailing spacer inside NormalButton. Icon supplies the padded image used both for
 * measuring and for drawing, and the previews render sample variants inside ArtaTheme.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.AutoResizeTextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

/**
 * Public entry point. When enabled is false, every label is drawn in the theme's text30 colour,
 * and the flag is also passed on to NormalButton.
 */
@Composable
fun AccentButton(
    mainText: TextUi,
    modifier: Modifier,
    mainTextShadow: Shadow? = null,
    icon: ImageUi? = null,
    secondText: TextUi? = null,
    mainTextStyle: TextStyle = ArtaTheme.typography.roboto20Bold,
    textColor: Color = Color.White,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Font padding is turned off once here, and the same style is used both to measure the label
    // and to draw it, so the measured width matches the drawn text.
    val textStyle = mainTextStyle.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
    // With no icon there is nothing to balance: widthIcon 0 and the default useSpacer of true give
    // centred text with a zero-width spacer.
    if (icon == null) {
        Button(
            mainText = mainText,
            widthIcon = 0,
            modifier = modifier,
            mainTextShadow = mainTextShadow,
            secondText = secondText,
            textStyle = textStyle,
            textColor = textColor,
            enabled = enabled,
            onClick = onClick
        )
    } else {
        // Subcomposition is needed because whether to centre the label depends on the icon's and
        // the label's widths, which are only known after measuring them and before the real button
        // is composed.
        SubcomposeLayout(modifier = modifier) { constraints ->
            val iconMeasurable = subcompose(SlotsEnum.Icon) {
                Icon(icon = icon)
            }
            // The icon is measured with unbounded Constraints, so fillMaxHeight has no effect and
            // the width is the image plus its 12dp padding on each side, in pixels. The pixel
            // count is wrapped as Dp only to carry it, and value.toInt() later turns it back into
            // the same pixel count.
            val widthIcon = iconMeasurable.sumOf { measurable ->
                measurable.measure(Constraints()).width
            }.dp

            // The label is subcomposed on its own, with the same style, colour and shadow as in
            // Button, only to read its natural width.
            val mainTextMeasurable = subcompose(SlotsEnum.MainText) {
                TextUiCompose(
                    text = mainText,
                    textAlign = TextAlign.Center,
                    style = textStyle,
                    modifier = Modifier.fillMaxWidth(),
                    color = if (enabled) textColor else ArtaTheme.colors.text30,
                    shadow = mainTextShadow
                )
            }
            // Unbounded constraints make fillMaxWidth ineffective, so this is the label's
            // unwrapped width in pixels.
            val widthMainText = mainTextMeasurable.sumOf { measurable ->
                measurable.measure(Constraints()).width
            }

            // The label is centred only if it fits between the icon on the left and an equal gap
            // on the right. For example, a maxWidth of 600 px and a 100 px icon leave 400 px: a
            // 300 px label keeps the spacer and centred text, while a 450 px label drops the
            // spacer and is start-aligned so it can use that extra width.
            val mainMeasurable = subcompose(SlotsEnum.Main) {
                Button(
                    mainText = mainText,
                    widthIcon = widthIcon.value.toInt(),
                    modifier = Modifier,
                    useSpacer = widthMainText <= (constraints.maxWidth - widthIcon.value.toInt() * 2),
                    mainTextShadow = mainTextShadow,
                    icon = icon,
                    secondText = secondText,
                    textStyle = textStyle,
                    textColor = textColor,
                    enabled = enabled,
                    onClick = onClick,
                )
            }
            // Only this measurement is placed. The icon and label subcompositions above serve
            // measuring alone and are never placed, so they are not drawn.
            val placesMain = mainMeasurable.map { measurable -> measurable.measure(constraints) }

            // The layout takes the full incoming max width and the button's own height, and places
            // the button at the origin.
            layout(
                width = constraints.maxWidth,
                height = placesMain.maxOfOrNull { placeable -> placeable.height } ?: constraints.minHeight
            ) {
                placesMain.forEach { placeable ->
                    placeable.place(0, 0)
                }
            }
        }
    }
}

/**
 * Shared body for both paths. widthIcon is a pixel count that sets the trailing spacer's width,
 * and useSpacer chooses between centred text with that spacer and start-aligned text without it.
 */
@Composable
private fun Button(
    mainText: TextUi,
    widthIcon: Int,
    modifier: Modifier,
    useSpacer: Boolean = true,
    mainTextShadow: Shadow? = null,
    icon: ImageUi? = null,
    secondText: TextUi? = null,
    textStyle: TextStyle = ArtaTheme.typography.roboto20Bold,
    textColor: Color = Color.White,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Styling is fixed here: the theme's accent gradient as background, its border gradient stops
    // spread into the border brush, and the default outer shadow info copied with a 50%-alpha
    // black.
    NormalButton(
        modifier = modifier,
        background = Brush.linearGradient(ArtaTheme.gradients.accentButton),
        borderBrush = Brush.linearGradient(*ArtaTheme.gradients.accentButtonBorder),
        outerShadowInfo = defaultNormalButtonOuterShadowInfo().copy(Color.Black.copy(alpha = 0.5f)),
        onClick = onClick,
        enabled = enabled,
    ) {
        Row(modifier = Modifier.align(Alignment.Center)) {
            if (icon != null) {
                Icon(icon = icon)
            }
            // weight(1f) sizes the text column to whatever width the icon and the spacer leave in
            // the row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            ) {
                TextUiCompose(
                    text = mainText,
                    textAlign = if (useSpacer) TextAlign.Center else TextAlign.Start,
                    style = textStyle,
                    modifier = Modifier.fillMaxWidth(),
                    color = if (enabled) textColor else ArtaTheme.colors.text30,
                    shadow = mainTextShadow
                )
                // The second line gets a 15sp to 10sp size range in 1sp steps. It is drawn with
                // textColor at alpha 0.5 when enabled, or text30 when disabled.
                if (secondText != null) {
                    AutoResizeTextUiCompose(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        text = secondText,
                        color = if (enabled) textColor.copy(alpha = 0.5f) else ArtaTheme.colors.text30,
                        maxTextSize = 15.sp,
                        minTextSize = 10.sp,
                        stepGranularitySize = 1.sp,
                        style = ArtaTheme.typography.roboto15Regular
                    )

                }
            }
            // A spacer as wide as the icon mirrors it on the right, so centred text sits at the
            // button's true centre; the pixel count is converted to Dp with the current density.
            if (useSpacer) {
                // widthIcon is measured in pixels
                Spacer(modifier = Modifier.width(with(LocalDensity.current) { widthIcon.toDp() }))
            }
        }
    }
}

/**
 * Used twice per icon button, once subcomposed alone for measuring and once inside Button's row
 * for drawing, so the measured width and the spacer match the drawn icon.
 */
@Composable
private fun Icon(
    icon: ImageUi,
) {
    // The icon's box takes the row's height and the icon's own width; the icon is centred with
    // 12.dp padding. That padding is part of the width measured for the icon and reused for the
    // spacer.
    Box(modifier = Modifier.fillMaxHeight()) {
        ImageUiCompose(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(12.dp),
            contentScale = ContentScale.Fit,
            image = icon
        )
    }
}

/**
 * Full variant at natural width: icon, main label and second line.
 */
@Preview
@Composable
fun AccentButtonPreview() {
    ArtaTheme {
        AccentButton(
            modifier = Modifier,
            mainText = TextUi.Text("Button"),
            secondText = TextUi.Text("100"),
            icon = ImageUi.ImageId(R.drawable.ic_lock)
        ) {}
    }
}

/**
 * No icon, so this exercises the direct Button path without SubcomposeLayout.
 */
@Preview
@Composable
fun AccentButtonGenerationPreview() {
    ArtaTheme {
        AccentButton(
            modifier = Modifier,
            mainText = TextUi.Text("Button"),
            secondText = TextUi.Text("100"),
        ) {}
    }
}

/**
 * Icon with a main label only, no second line.
 */
@Preview
@Composable
fun AccentButtonWithIconPreview() {
    ArtaTheme {
        AccentButton(
            modifier = Modifier,
            mainText = TextUi.Text("Button"),
            icon = ImageUi.ImageId(R.drawable.ic_lock)
        ) {}
    }
}

/**
 * Main label with a white shadow offset 2 px downward with a 4 px blur.
 */
@Preview
@Composable
fun AccentButtonMainTextShadowPreview() {
    ArtaTheme {
        AccentButton(
            modifier = Modifier,
            mainText = TextUi.Text("Button"),
            mainTextShadow = Shadow(
                color = Color.White,
                offset = Offset(0f, 2f),
                blurRadius = 4f
            )
        ) {}
    }
}

/**
 * Full width with a long second line, which exercises the second line's size range and the
 * centring check at a wide size.
 */
@Preview
@Composable
fun AccentButtonDescPreview() {
    ArtaTheme {
        AccentButton(
            modifier = Modifier.fillMaxWidth(),
            mainText = TextUi.Text("Button"),
            secondText = TextUi.Text("Al just machine to do two types of things: compute and not compute."),
            icon = ImageUi.ImageId(R.drawable.ic_lock)
        ) {}
    }
}

/**
 * Shows CycleAccentButton at 100dp square, centred on a full-size dark-gray backdrop.
 */
@Preview
@Composable
fun CycleAccentButtonPreview() {
    ArtaTheme {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.DarkGray)
        ) {
            CycleAccentButton(
                modifier = Modifier.size(100.dp),
                mainText = TextUi.Text("Button"),
                icon = ImageUi.ImageId(R.drawable.ic_lock)
            ) {}
        }
    }
}

/**
 * Same backdrop at 60dp square for CycleTransparentAccentButton.
 */
@Preview
@Composable
fun CycleTransparentAccentButtonPreview() {
    ArtaTheme {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.DarkGray)
        ) {
            CycleTransparentAccentButton(
                modifier = Modifier.size(60.dp),
                mainText = TextUi.Text("Button"),
                icon = ImageUi.ImageId(R.drawable.ic_lock)
            ) {}
        }
    }
}

/**
 * MessageAccentButton at 80% of the backdrop width.
 */
@Preview
@Composable
fun MessageAccentButtonPreview() {
    ArtaTheme {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.DarkGray)
        ) {
            MessageAccentButton(
                modifier = Modifier.fillMaxWidth(0.8f),
                mainText = TextUi.Text("Button"),
                icon = ImageUi.ImageId(R.drawable.ic_lock)
            ) {}
        }
    }
}
