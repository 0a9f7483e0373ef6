/*
 * Shows the first avatar step, where the user picks one skin type from an image grid and then
 * continues. AvatarsStep1SkinScreen reads the chosen skin from the view model's state flow and
 * passes it to the stateless SkinScreen, whose callbacks lead back to the view model. A null
 * selection means nothing is chosen yet, so the Continue button stays disabled. The grid's side
 * padding depends on the height and shape of the space left under the titles.
 */
package org.cyridex.aiart.presentation.features.avatars.step1skin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.GridRadioGroup
import org.cyridex.aiart.presentation.uikit.compose.buttons.SquareRadioButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun AvatarsStep1SkinScreen(viewModel: AvatarsStep1SkinViewModel) {
    // Collected with lifecycle awareness, so the flow is only observed while the screen's
    // lifecycle is at least started.
    val selected by viewModel.selectedSkin.collectAsStateWithLifecycle()

    SkinScreen(
        ui = selected,
        isEnabledButton = selected != null,
        onBackButton = { viewModel.onBackPressed() },
        onSelect = { skin -> viewModel.updateSelected(skin) },
        onContinue = viewModel::onBtnContinueClicked,
    )
}

@Preview
@Composable
private fun MainFeedPreview() = ArtaTheme { }

/**
 * Stateless: everything it shows comes from its arguments, and every user action goes out through
 * the lambdas.
 */
@Composable
internal fun SkinScreen(
    ui: SkinTypeUi?,
    isEnabledButton: Boolean,
    onBackButton: () -> Unit,
    onSelect: (SkinTypeUi) -> Unit,
    onContinue: () -> Unit,
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .background(ArtaTheme.colors.background)
        .statusBarsPadding()
        .navigationBarsPadding()
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ArtaTheme.dimens.mediumMargin),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BackButton(onClick = onBackButton)
        TextUiCompose(
            text = R.string.avatar_step_1.toTextUi(),
            style = ArtaTheme.typography.roboto20Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                start = ArtaTheme.dimens.mediumMargin,
                top = 0.dp,
                end = 0.dp,
                bottom = 0.dp
            )
        )
    }
    TextUiCompose(
        text = R.string.avatar_step_1_title_skin.toTextUi(),
        style = ArtaTheme.typography.roboto20Bold,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
    // BoxWithConstraints supplies maxHeight and maxWidth, measured after the header row and title
    // above it have taken their space.
    BoxWithConstraints(modifier = Modifier) {
        // Short or nearly square screens get wider side padding for the grid
        val type = when {
            // This check runs first, so a 500dp tall area is SmallHeight whatever its width.
            maxHeight < 540.dp -> ScreenType.SmallHeight
            // When the area is less than 120dp taller than it is wide, the grid is padded as for a
            // foldable. For example, 600×520dp differs by 80dp and counts as LikeFoldable, while
            // 800×400dp differs by 400dp and stays Default.
            maxHeight - maxWidth < 120.dp -> ScreenType.LikeFoldable
            else -> ScreenType.Default
        }

        // Vertical padding is always bigMargin. Horizontal padding is bigMargin times 1, 2 or 4 by
        // screen type, which narrows the grid on shorter or squarer areas.
        val padding = when (type) {
            ScreenType.Default -> PaddingValues(
                vertical = ArtaTheme.dimens.bigMargin,
                horizontal = ArtaTheme.dimens.bigMargin
            )

            ScreenType.SmallHeight -> PaddingValues(
                vertical = ArtaTheme.dimens.bigMargin,
                horizontal = ArtaTheme.dimens.bigMargin * 2
            )

            ScreenType.LikeFoldable -> PaddingValues(
                vertical = ArtaTheme.dimens.bigMargin,
                horizontal = ArtaTheme.dimens.bigMargin * 4f
            )
        }
        GridRadioGroup(
            modifier = Modifier.Companion.padding(padding),
            options = SkinTypeUi.entries,
            initOptionIndex = SkinTypeUi.entries.indexOf(ui),
            content = { item, isSelected ->
                if (isSelected) {
                    // The choice reaches the view model during composition, each time the group
                    // draws an item as selected, not only on a tap. So updateSelected can get the
                    // same skin again on recomposition.
                    onSelect(item)
                }
                SquareRadioButton(
                    modifier = Modifier,
                    selected = isSelected,
                    imageId = item.imageId
                )
            },
            modifierGroupElements = { position ->
                Modifier.Companion.padding(
                    top = 0.dp,
                    bottom = ArtaTheme.dimens.mediumMargin
                )
            },
            modifierElement = { row ->
                when (row) {
                    // The element reported as 0 is padded at its end and every other element at
                    // its start, which puts a gap between neighbouring elements.
                    0 -> Modifier.Companion.padding(
                        end = ArtaTheme.dimens.smallMargin
                    )

                    else -> Modifier.Companion.padding(
                        start = ArtaTheme.dimens.smallMargin
                    )
                }
            }
        )
    }
    // weight(1f) lets this box take all the column height left under the grid, so the button sits
    // at the bottom of the screen.
    Box(modifier = Modifier.Companion.weight(1f)) {
        Box(modifier = Modifier.Companion
            .align(Alignment.BottomCenter)
            .background(Brush.verticalGradient(ArtaTheme.gradients.buttonBoxBackground), shape = RectangleShape)
            .padding(ArtaTheme.dimens.bigMargin)
        ) {
            // The button is enabled only when isEnabledButton is true, which the caller sets when
            // a skin has been selected.
            AccentButton(
                mainText = R.string.avatar_step_1_btn_continue.toTextUi(),
                onClick = onContinue,
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .height(ArtaTheme.dimens.defaultAccentButtonHeight),
                enabled = isEnabledButton
            )
        }
    }
}
