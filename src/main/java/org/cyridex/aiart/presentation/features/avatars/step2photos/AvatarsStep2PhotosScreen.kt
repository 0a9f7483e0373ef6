/*
 * Builds the second step of the avatar flow. It is a scrolling page with good and bad example
 * photos, three guidance sections, a privacy note and a consent row, plus an accent button pinned
 * to the bottom. AvatarsStep2PhotosScreen collects the view model's photosContent as
 * lifecycle-aware state. It passes that content and the view model's handlers to
 * AvatarsStep2Photos, which draws every image and text from the one PhotosContent value.
 * AvatarsStep2Photos keeps two pieces of local state: the agreement toggle, which enables the
 * button, and the measured height of the photo row, which sizes the divider. Taps on link spans
 * are mapped back to callbacks by each span's string annotation tag.
 */
package org.cyridex.aiart.presentation.features.avatars.step2photos

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.clickable_text.ClickableTextRipple
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Connects the view model to the stateless layout. collectAsStateWithLifecycle collects only while
 * the lifecycle is at least STARTED, and each new photosContent value recomposes the page with it.
 */
@Composable
internal fun AvatarsStep2PhotosScreen(viewModel: AvatarsStep2ViewModel) {
    val photosContent by viewModel.photosContent.collectAsStateWithLifecycle()

    // Back is passed as a lambda and the other handlers as method references. Either way, every
    // user action goes straight to the view model, and none of it is handled here.
    AvatarsStep2Photos(
        photosContent = photosContent,
        onBackPressed = { viewModel.onBackPressed() },
        onSelectedContentClicked = viewModel::onSelectedContentClicked,
        onAdditionalInformationClicked = viewModel::onAdditionalInformationClicked,
        onTermsOfUseClicked = viewModel::onTermsOfUseClicked,
        onPrivacyPolicyClicked = viewModel::onPrivacyPolicyClicked,
    )
}

/**
 * Lays out a full-size Box with two children. The scrolling Column comes first. The gradient
 * button box comes second, so it is drawn over the column's bottom edge. Status and navigation bar
 * padding on the outer Box keeps both children clear of the system bars.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AvatarsStep2Photos(
    photosContent: PhotosContent,
    onBackPressed: () -> Unit,
    onSelectedContentClicked: () -> Unit,
    onAdditionalInformationClicked: () -> Unit,
    onTermsOfUseClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ArtaTheme.colors.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // Declared at the outer Box level so the consent row and the bottom button read the same
        // value. It uses remember, not a saved state, so it starts false each time this composable
        // enters composition.
        var isAgree by remember { mutableStateOf(false) }

        // The scrolling content is shown without an overscroll effect
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = ArtaTheme.dimens.mediumMargin),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BackButton(
                        onClick = onBackPressed,
                    )
                    TextUiCompose(
                        R.string.avatar_step_2.toTextUi(),
                        modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                        textAlign = TextAlign.Center,
                        style = ArtaTheme.typography.roboto20Bold,
                    )
                }

                TextUiCompose(
                    R.string.avatar_step_2_title.toTextUi(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto20Bold,
                )

                Spacer(modifier = Modifier.height(ArtaTheme.dimens.mediumMargin))

                // Starts at 0.dp, so the divider has no height in the first frame. Once
                // onSizeChanged reports the row's size, this state changes and the divider is
                // recomposed at full height.
                var heightDivider by remember { mutableStateOf(0.dp) }
                val density = LocalDensity.current

                // onSizeChanged reports pixels, and they are converted with the current density.
                // For example, a 300 px tall row at density 2.0 gives a 150.dp divider.
                Box(
                    modifier = Modifier.onSizeChanged { size ->
                        heightDivider = with(density) { size.height.toDp() }
                    },
                ) {
                    // The four images have weight 1f, so they share equally whatever width the
                    // fixed spacers leave. The left half holds two images, one margin and half of
                    // the 1.dp gap. The right half mirrors it. Because the horizontal padding is
                    // symmetric, the row's center falls inside that 1.dp gap, which is where the
                    // centered divider is drawn.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = ArtaTheme.dimens.mediumMargin),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        // The first two images come from the good-example drawables and the last
                        // two from the bad-example drawables, so the divider separates the two
                        // groups.
                        Image(
                            modifier = Modifier.weight(1f),
                            painter = painterResource(id = photosContent.goodExampleVar1),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                        Spacer(modifier = Modifier.width(ArtaTheme.dimens.mediumMargin))
                        Image(
                            modifier = Modifier.weight(1f),
                            painter = painterResource(id = photosContent.goodExampleVar2),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                        Spacer(modifier = Modifier.width(ArtaTheme.dimens.mediumMargin))
                        // Room for the vertical divider drawn over the row
                        Spacer(modifier = Modifier.width(1.dp))
                        Spacer(modifier = Modifier.width(ArtaTheme.dimens.mediumMargin))
                        Image(
                            modifier = Modifier.weight(1f),
                            painter = painterResource(id = photosContent.badExampleVar1),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                        Spacer(modifier = Modifier.width(ArtaTheme.dimens.mediumMargin))
                        Image(
                            modifier = Modifier.weight(1f),
                            painter = painterResource(id = photosContent.badExampleVar2),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                    }

                    // Centered in the Box and as wide as the reserved 1.dp spacer, so it fills
                    // that gap without covering any image. It is drawn in the text color at half
                    // opacity.
                    Box(
                        modifier = Modifier
                            .height(heightDivider)
                            .align(Alignment.Center)
                            .width(1.dp)
                            .background(ArtaTheme.colors.text.copy(alpha = .5f)),
                    )
                }

                // The first two sections share DescriptionBox. The third is built inline because
                // its description carries tappable link spans.
                DescriptionBox(
                    iconId = photosContent.title1Icon,
                    title = photosContent.title1,
                    desc = photosContent.desc1,
                )

                DescriptionBox(
                    iconId = photosContent.title2Icon,
                    title = photosContent.title2,
                    desc = photosContent.desc2,
                )

                // Uses the same padding and icon-title row as DescriptionBox, so the third section
                // lines up with the two above it.
                Column(
                    modifier = Modifier.padding(
                        horizontal = ArtaTheme.dimens.bigMargin,
                        vertical = ArtaTheme.dimens.smallMargin,
                    ),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(id = photosContent.title3Icon),
                            contentDescription = null,
                        )

                        Spacer(modifier = Modifier.width(ArtaTheme.dimens.smallMargin))

                        TextUiCompose(
                            photosContent.title3,
                            color = ArtaTheme.colors.accentText,
                            style = ArtaTheme.typography.roboto17Bold,
                        )
                    }
                    Spacer(modifier = Modifier.height(ArtaTheme.dimens.smallMargin))

                    // Resolves desc3's text resource, then looks for each link resource inside it.
                    // indexOf finds only the first occurrence, so a phrase that appears twice
                    // becomes a link only once. A phrase that is not found returns -1 and is
                    // skipped. For "Read more here" with link "more", start is 5 and the exclusive
                    // end is 9.
                    val annotatedText = buildAnnotatedString {
                        val text = stringResource(id = photosContent.desc3.text)
                        append(text)
                        photosContent.desc3.links.forEach { link ->
                            val linkText = stringResource(link)
                            val startIndex = text.indexOf(linkText)
                            if (startIndex != -1) {
                                val endIndex = startIndex + linkText.length

                                // The tag and the annotation are both the link's own text. The
                                // click handler below only checks that an annotation exists, not
                                // which one it is.
                                addStringAnnotation(
                                    tag = linkText,
                                    annotation = linkText,
                                    start = startIndex,
                                    end = endIndex,
                                )
                                addStyle(
                                    style = SpanStyle(
                                        color = ArtaTheme.colors.tint,
                                        textDecoration = TextDecoration.Underline,
                                    ),
                                    start = startIndex,
                                    end = endIndex,
                                )
                            }
                        }
                    }

                    // onClick receives the character offset that was tapped. Asking for
                    // annotations from that offset to itself returns the spans that cover it. A
                    // tap on any link calls onAdditionalInformationClicked, and a tap on plain
                    // text does nothing.
                    ClickableTextRipple(
                        annotatedText,
                        onClick = { char ->
                            annotatedText.getStringAnnotations(char, char).firstOrNull()?.let {
                                onAdditionalInformationClicked()
                            }
                        },
                    )
                }

                Row(
                    modifier = Modifier.padding(
                        horizontal = ArtaTheme.dimens.bigMargin,
                        vertical = ArtaTheme.dimens.mediumMargin,
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The promise icon is tinted with the theme text color, so it follows the
                    // theme and not the drawable's own color.
                    Image(
                        painter = painterResource(id = R.drawable.ic_promise),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(ArtaTheme.colors.text),
                    )

                    Spacer(modifier = Modifier.width(ArtaTheme.dimens.mediumMargin))

                    // Makes the first occurrence of the highlight string bold and gives it the
                    // accent color. If the highlight is not found in the main message, the message
                    // is shown with no styling.
                    val messageText = buildAnnotatedString {
                        val mainText =
                            stringResource(id = R.string.avatar_step_2_messege_about_photos)
                        append(mainText)
                        val textToHighlight =
                            stringResource(id = R.string.avatar_step_2_messege_about_photos_highlight)
                        val fieldStartIndex = mainText.indexOf(textToHighlight)

                        if (fieldStartIndex != -1) {
                            addStyle(
                                style = SpanStyle(
                                    color = ArtaTheme.colors.accentText,
                                    fontWeight = FontWeight.Bold,
                                ),
                                start = fieldStartIndex,
                                end = fieldStartIndex + textToHighlight.length,
                            )
                        }
                    }

                    // The styled string is wrapped as TextUi so it goes through the same text
                    // composable as the plain resources.
                    TextUiCompose(
                        messageText.toTextUi(),
                        style = ArtaTheme.typography.roboto13Regular,
                    )
                }

                Row(
                    modifier = Modifier.padding(
                        horizontal = ArtaTheme.dimens.largeMargin,
                        vertical = ArtaTheme.dimens.mediumMargin,
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The click sits on the Crossfade container, and the RadioButton gets a null
                    // onClick, so the button itself takes no input. Each tap flips isAgree, so a
                    // second tap clears it, which a plain radio button would not do. Crossfade
                    // fades between the checked and unchecked button.
                    Crossfade(
                        targetState = isAgree,
                        modifier = Modifier.clickable { isAgree = !isAgree },
                        label = "crossfade_avatar_radio_btn",
                    ) { checked ->
                        RadioButton(
                            selected = checked,
                            onClick = null,
                        )
                    }

                    Spacer(modifier = Modifier.width(ArtaTheme.dimens.smallMargin))

                    // First word opens the terms of use, second one the privacy policy
                    val clickWords = listOf(
                        stringResource(id = R.string.avatar_step_2_agree_highlight_term),
                        stringResource(id = R.string.avatar_step_2_agree_highlight_privacy),
                    )

                    // Each click word's first occurrence in the agreement text is tinted and
                    // tagged with the word itself. A word missing from the text gets no span, so a
                    // tap there cannot reach its callback.
                    val annotatedText = buildAnnotatedString {
                        val mainText =
                            stringResource(id = R.string.avatar_step_2_agree)
                        append(mainText)
                        clickWords.forEach { word ->
                            val fieldStartIndex = mainText.indexOf(word)

                            if (fieldStartIndex != -1) {
                                addStringAnnotation(
                                    tag = word,
                                    annotation = word,
                                    start = fieldStartIndex,
                                    end = fieldStartIndex + word.length,
                                )
                                addStyle(
                                    style = SpanStyle(
                                        color = ArtaTheme.colors.tint,
                                    ),
                                    start = fieldStartIndex,
                                    end = fieldStartIndex + word.length,
                                )
                            }
                        }
                    }

                    // Turning off includeFontPadding trims the extra space above and below the
                    // glyphs, so the bold text sits closer to the radio button's vertical center.
                    ClickableTextRipple(
                        annotatedText,
                        color = ArtaTheme.colors.accentText30,
                        style = ArtaTheme.typography.roboto13Bold.copy(
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                        ),
                        onClick = { char ->
                            annotatedText.getStringAnnotations(char, char).firstOrNull()?.let { annotation ->
                                if (annotation.tag == clickWords[0]) {
                                    // The tag is compared with the list order: index 0 is the
                                    // terms word and index 1 is the privacy word.
                                    onTermsOfUseClicked()
                                }
                                // This is a separate if, not an else. If both words resolve to the
                                // same string, one tap runs both callbacks.
                                if (annotation.tag == clickWords[1]) {
                                    onPrivacyPolicyClicked()
                                }
                            }
                        },
                    )
                }

                // Adds bottom space so the last row can scroll out from under the overlaid button
                // box.
                Spacer(modifier = Modifier.height(ArtaTheme.dimens.defaultButtonBottomSecondPadding))
            }
        }

        // Drawn after the scrolling column inside the outer Box, so it stays on top at the bottom
        // edge. Its vertical gradient background shades the content that scrolls beneath it.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(ArtaTheme.gradients.buttonBoxBackground),
                )
                .padding(ArtaTheme.dimens.bigMargin),
        ) {
            // Enabled only while isAgree is true, so the user must tick the consent row before
            // onSelectedContentClicked can be triggered.
            AccentButton(
                modifier = Modifier.height(ArtaTheme.dimens.defaultAccentButtonHeight),
                mainText = R.string.avatar_step_2_btn_select_photos.toTextUi(),
                enabled = isAgree,
                onClick = { onSelectedContentClicked() },
            )
        }
    }
}

/**
 * Renders the layout in a tall 800 by 1440 dp frame with PhotosContent.PEOPLE and no-op callbacks.
 * isAgree starts false here as well, so the button appears disabled.
 */
@Preview(widthDp = 800, heightDp = 1440)
@Composable
private fun AvatarsStep2PhotosScreenPreview() {
    ArtaTheme {
        AvatarsStep2Photos(
            photosContent = PhotosContent.PEOPLE,
            onBackPressed = {},
            onSelectedContentClicked = {},
            onAdditionalInformationClicked = {},
            onTermsOfUseClicked = {},
            onPrivacyPolicyClicked = {},
        )
    }
}

/**
 * Draws one guidance section: the icon and the accent-colored bold title in a row, then the
 * description below after a small gap. Its padding matches the inline third section, so all three
 * sections align.
 */
@Composable
private fun DescriptionBox(
    @DrawableRes iconId: Int,
    title: TextUi,
    desc: TextUi,
) {
    Column(
        modifier = Modifier.padding(
            horizontal = ArtaTheme.dimens.bigMargin,
            vertical = ArtaTheme.dimens.smallMargin,
        ),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = iconId),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(ArtaTheme.dimens.smallMargin))
            TextUiCompose(
                title,
                color = ArtaTheme.colors.accentText,
                style = ArtaTheme.typography.roboto17Bold,
            )
        }
        Spacer(modifier = Modifier.height(ArtaTheme.dimens.smallMargin))
        TextUiCompose(
            desc,
            style = ArtaTheme.typography.roboto13Regular,
        )
    }
}
