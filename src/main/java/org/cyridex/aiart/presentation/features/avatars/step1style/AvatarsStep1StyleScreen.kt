/*
 * Renders the first step of the avatar flow, where the user picks a style from a list that a view
 * model loads. The public overload collects the view model's styles state and provides its image
 * loader through LocalAvatarStylesImageLoader. It then passes that state and each user action as
 * callbacks to the stateless internal overload. That screen draws a fixed top bar and switches on
 * the state: nothing for Default, an error block with retry for Error, or a list of ItemStyle
 * cards under a pinned continue button for AvatarStyles.
 */
package org.cyridex.aiart.presentation.features.avatars.step1style

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.uikit.compose.applyTopBarPadding
import org.cyridex.aiart.presentation.features.avatars.LocalAvatarStylesImageLoader
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.CommonErrorLoadContent
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * Stateless screen that takes a State rather than a plain value and reads it below, so a new state
 * value makes it recompose. Every callback defaults to a no-op, which lets a preview pass only the
 * state.
 */
@Composable
internal fun AvatarsStep1StyleScreen(
    stylesState: State<AvatarStylesStateUi>,
    onBackButton: () -> Unit = {},
    onItemClicked: (AvatarStyleUi) -> Unit = {},
    onContinue: () -> Unit = {},
    onRetryClicked: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ArtaTheme.colors.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // The top bar sits outside the state switch, so the back button and title show in every
        // state, including Default and Error.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .applyTopBarPadding(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(onClick = onBackButton)

            TextUiCompose(
                text = R.string.avatar_step_1.toTextUi(),
                modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto20Bold,
            )
        }

        // Default adds nothing below the top bar, so until styles arrive the screen shows only the
        // header.
        when (val state = stylesState.value) {
            AvatarStylesStateUi.Default -> Unit
            AvatarStylesStateUi.Error -> {
                // Both padding calls apply in sequence, so the top gap is mediumMargin plus
                // smallMargin. The retry callback is passed positionally after the modifier.
                CommonErrorLoadContent(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.mediumMargin)
                        .padding(
                            top = ArtaTheme.dimens.smallMargin,
                            bottom = ArtaTheme.dimens.mediumMargin,
                        ),
                    onRetryClicked,
                )
            }
            is AvatarStylesStateUi.AvatarStyles -> {
                // A Box here lets the continue button be drawn on top of the bottom of the list
                // instead of below it.
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                ) {
                    // The bottom content padding lets the last card scroll clear of the button
                    // that overlays the list.
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = ArtaTheme.dimens.bigMargin),
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(
                            bottom = ArtaTheme.dimens.defaultButtonBottomPadding,
                        ),
                        verticalArrangement = Arrangement.spacedBy(
                            ArtaTheme.dimens.mediumMargin,
                        ),
                    ) {
                        item {
                            // Fixed header shown as the first list item. spacedBy also puts
                            // mediumMargin between it and the first card.
                            Text("Select a style for your avatars")
                        }
                        // No key is given, so items are tracked by position. Every card gets the
                        // same callback, and each card shows its selection from its own isSelected
                        // flag.
                        items(state.styles) {
                            ItemStyle(it, onItemClicked)
                        }
                    }

                    // Continue button pinned over the list on a gradient backdrop
                    Box(
                        modifier = Modifier
                            .align(alignment = Alignment.BottomStart)
                            .background(brush = Brush.verticalGradient(ArtaTheme.gradients.buttonBoxBackground))
                            .padding(ArtaTheme.dimens.bigMargin),
                    ) {
                        // The button is enabled whenever the loaded list is non-empty. It does not
                        // check whether any style is selected, so an empty AvatarStyles list shows
                        // a disabled button.
                        AccentButton(
                            mainText = R.string.avatar_step_1_btn_continue.toTextUi(),
                            onClick = onContinue,
                            enabled = state.styles.isNotEmpty(),
                            modifier = Modifier
                                .height(ArtaTheme.dimens.defaultAccentButtonHeight),
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun AvatarsStep1StyleScreen(viewModel: AvatarsStep1StyleViewModel) {
    // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least STARTED.
    // It returns a State that is handed down unread, so only the inner screen reads it.
    val avatarStyleState = viewModel.avatarStylesState.collectAsStateWithLifecycle()
    // ItemStyle reads the image loader from this composition local, so the cards use the view
    // model's loader without it being passed through each call.
    CompositionLocalProvider(
        LocalAvatarStylesImageLoader provides viewModel.imageLoader,
    ) {
        // The lambda and the method references forward the same arguments. Selection, continue and
        // retry logic all live in the view model.
        AvatarsStep1StyleScreen(
            stylesState = avatarStyleState,
            onBackButton = { viewModel.onBackPressed() },
            onItemClicked = { style -> viewModel.onItemClicked(style) },
            onContinue = viewModel::onBtnContinueClicked,
            onRetryClicked = viewModel::onRetryClicked,
        )
    }
}

/**
 * Preview with the Default state, which shows only the top bar. The lint warning is suppressed
 * because the state is created without remember, and its value never changes here.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun AvatarsStep1StyleScreenPreview() {
    ArtaTheme {
        AvatarsStep1StyleScreen(
            stylesState = mutableStateOf<AvatarStylesStateUi>(AvatarStylesStateUi.Default),
        )
    }
}

/**
 * A card 128 dp tall. Its 2 dp border switches between the primary color and transparent, so the
 * border always takes the same space and selecting a card doesn't shift its content. A click
 * passes the whole item back.
 */
@Composable
internal fun ItemStyle(item: AvatarStyleUi, onItemClicked: (AvatarStyleUi) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(128.dp)
            .border(
                width = 2.dp,
                color = if (item.isSelected) {
                    colorResource(R.color.primaryColor)
                } else {
                    colorResource(R.color.transparent)
                },
                shape = ArtaTheme.shapes.corner10,
            )
            .clickable { onItemClicked(item) },
    ) {
        // Comes from the provider in the public overload above.
        val imageLoader = LocalAvatarStylesImageLoader.current
        val context = LocalContext.current
        // A painter wrapping LoadEffectDrawable, passed as the placeholder while the cover image
        // loads.
        val loadDrawable = rememberDrawablePainter(LoadEffectDrawable(context))
        // Crop fills the whole card, and the clip uses the same corner10 shape as the border so
        // the image follows the rounded outline.
        ImageUiCompose(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = ArtaTheme.shapes.corner10),
            contentScale = ContentScale.Crop,
            placeholder = loadDrawable,
            image = item.cover,
            imageLoader = imageLoader,
        )

        // Overlay row pinned to the bottom of the card. The weighted text column takes the
        // remaining width, leaving the checkbox its own size at the right end.
        Row(
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .padding(horizontal = ArtaTheme.dimens.mediumMargin)
                .padding(bottom = ArtaTheme.dimens.mediumMargin),
            verticalAlignment = Alignment.Bottom,
        ) {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // The description is drawn above the name, in the smaller regular style.
                TextUiCompose(
                    text = item.desc.toTextUi(),
                    modifier = Modifier,
                    color = ArtaTheme.colors.accentText,
                    style = ArtaTheme.typography.roboto14Regular,
                    textAlign = TextAlign.Start,
                )

                TextUiCompose(
                    text = item.name.toTextUi(),
                    modifier = Modifier,
                    color = ArtaTheme.colors.accentText,
                    style = ArtaTheme.typography.roboto20Bold,
                    textAlign = TextAlign.Start,
                )
            }

            // The checkbox icon follows isSelected, just like the border color above.
            ImageUiCompose(
                modifier = Modifier.wrapContentSize(),
                image = if (item.isSelected) {
                    R.drawable.ic_common_checkbox_checked.toImageUi()
                } else {
                    R.drawable.ic_common_checkbox_unchecked.toImageUi()
                },
            )
        }
    }
}
