/*
 * Renders a settings screen in Jetpack Compose: a top bar with a close button and a title, then a
 * scrolling column built from a list of SettingsItemUi values. SettingsScreen collects the item
 * list and the cache-size text from the view model as lifecycle-aware state. It passes them,
 * together with the slider and back callbacks, into the stateless Settings composable. Settings
 * chooses a header text, a slider or a bordered button block for each item according to its type.
 * ButtonsBlock draws one clickable row per item, with a trailing value for language and
 * clear-cache rows.
 */
package org.cyridex.aiart.presentation.features.settings

import android.annotation.SuppressLint

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlin.math.roundToInt

import org.cyridex.aiart.presentation.uikit.compose.SliderWithLabel
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Holds no state of its own; everything it shows comes in through parameters. The cache size
 * arrives as a State rather than a plain value, so its value is only read inside ButtonsBlock and
 * not in this function.
 */
@Composable
internal fun Settings(
    settings: List<SettingsItemUi>,
    cashSizeState: State<TextUi?>,
    cfgScaleChange: (Int) -> Unit,
    stepsChange: (Int) -> Unit,
    onItemClick: (SettingsItemUi.Item) -> Unit,
    onBackButton: () -> Unit,
) {
    // Status-bar and navigation-bar padding keep both the top bar and the list clear of the system
    // bars.
    Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .topBarPadding(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(
                iconPainter = painterResource(id = R.drawable.ic_cross),
                onClick = onBackButton,
            )
            TextUiCompose(
                text = R.string.settings_title.toTextUi(),
                modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto20Bold,
            )
        }
        // Both paddings come before verticalScroll, so the margins stay fixed around the area that
        // scrolls instead of scrolling with the content.
        Column(
            modifier = Modifier
                .padding(top = ArtaTheme.dimens.bigMargin)
                .padding(horizontal = ArtaTheme.dimens.bigMargin)
                .verticalScroll(rememberScrollState()),
        ) {
            settings.forEach {
                // Items are drawn in list order, and each subtype has its own spacing and style.
                // General is the only block that receives cashSizeState, so a ClearCache item
                // shows its size only when it sits inside General. Subtypes not listed here fall
                // through to else and take no space.
                when (it) {
                    is SettingsItemUi.Header.PromptParams -> TextUiCompose(
                        text = it.titleResId.toTextUi(),
                        modifier = Modifier.padding(bottom = ArtaTheme.dimens.smallMargin),
                        style = ArtaTheme.typography.roboto15Bold,
                    )

                    is SettingsItemUi.CfgScale -> {
                        // The slider reports a Float, and roundToInt rounds it to the nearest
                        // whole number before it reaches the callback. For example, 7.4 gives 7
                        // and 7.5 gives 8.
                        SliderWithLabel(
                            label = it.title.toTextUi(),
                            descr = it.desc.toTextUi(),
                            initValue = it.value,
                            valueRange = it.sliderFrom.rangeTo(it.sliderTo),
                            onValueChange = { cfgScaleChange(it.roundToInt()) },
                        )
                    }

                    is SettingsItemUi.Steps -> {
                        // Uses the same rounding as the CFG slider, but the result goes to
                        // stepsChange.
                        SliderWithLabel(
                            label = it.title.toTextUi(),
                            descr = it.desc.toTextUi(),
                            initValue = it.value,
                            valueRange = it.sliderFrom.rangeTo(it.sliderTo),
                            onValueChange = { stepsChange(it.roundToInt()) },
                        )
                    }

                    is SettingsItemUi.Header.Tutorials -> TextUiCompose(
                        text = it.titleResId.toTextUi(),
                        modifier = Modifier.padding(top = ArtaTheme.dimens.smallMargin),
                        style = ArtaTheme.typography.roboto15Bold,
                    )
                    is SettingsItemUi.Tutorial -> ButtonsBlock(it.items, onItemClick = onItemClick)
                    is SettingsItemUi.Header.Info -> TextUiCompose(
                        text = it.titleResId.toTextUi(),
                        modifier = Modifier.padding(top = ArtaTheme.dimens.mediumMargin),
                        style = ArtaTheme.typography.roboto15Bold,
                    )
                    is SettingsItemUi.General -> ButtonsBlock(it.items, cashSizeState = cashSizeState, onItemClick = onItemClick)
                    is SettingsItemUi.Header.FollowUs -> TextUiCompose(
                        text = it.titleResId.toTextUi(),
                        modifier = Modifier.padding(top = ArtaTheme.dimens.smallMargin),
                        style = ArtaTheme.typography.roboto15Bold,
                    )
                    is SettingsItemUi.FollowUs -> ButtonsBlock(it.items, onItemClick = onItemClick)

                    is SettingsItemUi.Header.Debug -> TextUiCompose(
                        text = it.titleResId.toTextUi(),
                        modifier = Modifier.padding(top = ArtaTheme.dimens.smallMargin),
                        style = ArtaTheme.typography.roboto15Bold,
                    )
                    is SettingsItemUi.Debug -> ButtonsBlock(it.items, onItemClick = onItemClick)

                    else -> Unit // display nothing
                }
            }
        }
    }
}

/**
 * cashSizeState defaults to null, so blocks that have no cache text simply omit it.
 */
@Composable
private fun ButtonsBlock(
    items: List<SettingsItemUi.Item>,
    onItemClick: (SettingsItemUi.Item) -> Unit,
    cashSizeState: State<TextUi?>? = null,
) {
    // Two strokes with the same shape are stacked: a solid divider-colored border first, then a
    // gradient border drawn over it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ArtaTheme.dimens.mediumMargin)
            .border(1.dp, ArtaTheme.colors.divider, shape = ArtaTheme.shapes.corner16)
            .border(1.dp, Brush.linearGradient(*ArtaTheme.gradients.normalButtonBorder), ArtaTheme.shapes.corner16),
    ) {
        items.forEach {
            // The whole row is clickable and hands the item itself to onItemClick, so the caller
            // decides what each item does.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(it) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a null contentDescription, accessibility services skip the icon and rely on
                // the title text beside it.
                Image(
                    modifier = Modifier.padding(12.dp),
                    painter = painterResource(id = it.iconResId),
                    contentDescription = null,
                )
                // A weight of 1f makes the title take all the remaining width, which pushes any
                // trailing value to the end of the row.
                TextUiCompose(
                    modifier = Modifier.weight(1f),
                    text = it.titleResId.toTextUi(),
                    color = ArtaTheme.colors.accentText,
                    style = ArtaTheme.typography.roboto17Regular,
                )
                // Only Language and ClearCache rows get trailing text; every other item shows just
                // an icon and a title.
                when (it) {
                    is SettingsItemUi.Item.Language -> {
                        TextUiCompose(
                            modifier = Modifier.padding(end = ArtaTheme.dimens.mediumMargin),
                            text = it.lang.textRes.toTextUi(),
                            color = ArtaTheme.colors.text30,
                            style = ArtaTheme.typography.roboto17Regular,
                        )
                    }
                    is SettingsItemUi.Item.ClearCache -> {
                        // Nothing is drawn when the block was given no state or when the state
                        // holds null, as in the preview.
                        cashSizeState?.value?.let { cache ->
                            TextUiCompose(
                                modifier = Modifier.padding(end = ArtaTheme.dimens.mediumMargin),
                                text = cache,
                                color = ArtaTheme.colors.text30,
                                style = ArtaTheme.typography.roboto17Regular,
                            )
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}

/**
 * The preview creates its state with mutableStateOf directly, without remember, and the
 * suppression silences the lint warning about that.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun SettingsPreview() {
    // Wrapping the content in ArtaTheme lets the ArtaTheme lookups below resolve inside the
    // preview.
    ArtaTheme {
        Settings(
            settings = SettingsItemUi.getSettingItemsList(),
            cashSizeState = mutableStateOf<TextUi?>(null),
            cfgScaleChange = {},
            stepsChange = {},
            onItemClick = {},
            onBackButton = {},
        )
    }
}

/**
 * Connects the view model to the stateless Settings composable; item clicks are handed to the
 * caller rather than to the view model.
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    onItemClick: (SettingsItemUi.Item) -> Unit,
) {
    // The item list is unwrapped to its current value here, so a new list recomposes Settings. The
    // cache size is passed on still wrapped in its State. Both collections stop while the
    // lifecycle is below the started state.
    Settings(
        settings = viewModel.settingItems.collectAsStateWithLifecycle().value,
        cashSizeState = viewModel.cacheSize.collectAsStateWithLifecycle(),
        cfgScaleChange = viewModel::onSliderCfgScaleChanged,
        stepsChange = viewModel::onSliderStepsChanged,
        onItemClick = onItemClick,
        onBackButton = { viewModel.onBackPressed() },
    )
}
