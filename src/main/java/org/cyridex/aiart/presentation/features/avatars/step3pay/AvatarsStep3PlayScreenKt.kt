/*
 * Renders the pay screen for the third avatar step. A public composable collects the view model's
 * promo-group and price flows as lifecycle-aware State and passes them, with the back and pay
 * callbacks, to a private layout that holds no state of its own. That layout stacks a toolbar
 * above a scrollable column. In the column, an auto-scrolling grid draws each promo group as a 2×2
 * image tile, and a pay button with a gradient background floats over the bottom edge showing the
 * current price text. A preview feeds the layout fixed states so it renders without a view model.
 */
package org.cyridex.aiart.presentation.features.avatars.step3pay

import android.annotation.SuppressLint
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.features.avatars.PromoGroupUi
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.autoscrolling.AutoScrollingLazyHorizontalGrid
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import kotlin.random.Random

/**
 * Entry point wired to the view model. collectAsStateWithLifecycle collects the flows only while
 * the lifecycle is at least STARTED. The callbacks are method references, so taps go straight to
 * the view model without extra wrapping.
 */
@Composable
fun AvatarsStep3PayScreen(viewModel: AvatarsStep3ViewModel) {
    AvatarsStep3PayScreen(
        promoGroupsState = viewModel.promoGroupsUi.collectAsStateWithLifecycle(),
        priceUpdateState = viewModel.priceUpdates.collectAsStateWithLifecycle(),
        onBackButton = viewModel::onBackPressed,
        onContinue = viewModel::onBtnPayClicked,
    )
}

/**
 * Takes State objects rather than plain values, so each one is read only where it is used. The
 * grid receives the promo State itself, and the price is read only inside the button's content.
 * The empty-lambda defaults let the preview leave both callbacks out.
 */
@Composable
private fun AvatarsStep3PayScreen(
    promoGroupsState: State<List<PromoGroupUi>>,
    priceUpdateState: State<PriceUi>,
    onBackButton: () -> Unit = {},
    onContinue: () -> Unit = {},
) {
    // apply puts the theme's colors, dimens, typography and gradients in scope as receiver members
    // for the whole tree below.
    ArtaTheme.apply {
        // The outer Box lets the pay button overlap the content column. Background is applied
        // before the inset paddings, so it also fills behind the status and navigation bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colors.background)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Toolbar row with a fixed height, holding the back button and the step title.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimens.toolbarHeight),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BackButton(
                        onClick = onBackButton
                    )
                    TextUiCompose(
                        text = R.string.avatar_step_3.toTextUi(),
                        modifier = Modifier
                            .padding(start = dimens.mediumMargin),
                        textAlign = TextAlign.Center,
                        style = typography.roboto20Bold
                    )
                }
                // This Box takes all the height left below the toolbar. The inner column is
                // centered in it, so short content sits in the middle and taller content scrolls.
                Box(modifier = Modifier.fillMaxSize()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .verticalScroll(rememberScrollState())
                    ) {
                        TextUiCompose(
                            text = R.string.avatar_step_3_title.toTextUi(),
                            modifier = Modifier
                                .fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = typography.roboto20Bold
                        )
                        Spacer(
                            modifier = Modifier
                                .height(dimens.mediumMargin)
                        )
                        // The height of 344dp fits two tiles stacked with one 12dp gap. Each
                        // LazyListItem is 80 + 6 + 80 = 166dp tall, and 166 × 2 + 12 = 344. The
                        // count 2 and the two spacings are passed positionally, so their meaning
                        // follows the grid function's parameter order.
                        AutoScrollingLazyHorizontalGrid(
                            promoGroupsState,
                            Modifier
                                .fillMaxWidth()
                                .height(344.dp),
                            2,
                            Arrangement.spacedBy(12.dp),
                            Arrangement.spacedBy(12.dp)
                        ) {
                            // Each grid cell gets one PromoGroupUi and draws its four images as a
                            // square tile.
                            LazyListItem(it)
                        }
                        // The three description lines share the big horizontal margin, so they
                        // line up with each other and stay away from the screen edges.
                        TextUiCompose(
                            text = R.string.avatar_step_3_desc_1.toTextUi(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimens.mediumMargin)
                                .padding(horizontal = dimens.bigMargin),
                            textAlign = TextAlign.Center,
                            style = typography.roboto13Regular
                        )
                        // The accent color and bold style set this line apart from the plain
                        // description above it.
                        TextUiCompose(
                            text = R.string.avatar_step_3_desc_2.toTextUi(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimens.mediumMargin)
                                .padding(horizontal = dimens.bigMargin),
                            color = colors.accentText,
                            textAlign = TextAlign.Center,
                            style = typography.roboto17Bold
                        )
                        // Only 4dp of top padding keeps this line visually grouped with the accent
                        // line above it.
                        TextUiCompose(
                            text = R.string.avatar_step_3_desc_3.toTextUi(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp)
                                .padding(horizontal = dimens.bigMargin),
                            color = colors.accentText,
                            textAlign = TextAlign.Center,
                            style = typography.roboto17Regular
                        )

                        // Leaves room for the pay button overlaid at the bottom
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(130.dp)
                        )
                    }
                }
            }
            // Declared after the column inside the outer Box, so it is drawn on top and pinned to
            // the bottom center. The vertical gradient fades the content scrolling underneath it.
            // The 130dp spacer at the end of the column lets the last text scroll clear of this
            // box.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(brush = Brush.verticalGradient(gradients.buttonBoxBackground))
                    .padding(dimens.bigMargin)
            ) {
                // The price State is read here, so a new price recomposes the button. The raw text
                // is converted with toTextUi before display.
                AccentButton(
                    mainText = priceUpdateState.value.text.toTextUi(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimens.defaultAccentButtonHeight),
                    onClick = onContinue
                )
            }
        }
    }
}

/**
 * The lint warning is suppressed because mutableStateOf is called without remember. The preview
 * never changes these states, so keeping them across recompositions does not matter here.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
@Preview(showBackground = true)
private fun AvatarsStep3PayScreenPreview() {
    // Random is the default Kotlin generator, so every preview render assigns fresh ids to the
    // five groups.
    val random = Random

    // Five groups, each with four drawables, are enough to fill the two-row grid beyond one screen
    // width. The callbacks use their empty defaults.
    AvatarsStep3PayScreen(
        mutableStateOf(
            listOf(
                PromoGroupUi(
                    id = random.nextInt(),
                    image1 = R.drawable.img_group_1_1.toImageUiPreview(),
                    image2 = R.drawable.img_group_1_2.toImageUiPreview(),
                    image3 = R.drawable.img_group_1_3.toImageUiPreview(),
                    image4 = R.drawable.img_group_1_4.toImageUiPreview()
                ),
                PromoGroupUi(
                    id = random.nextInt(),
                    image1 = R.drawable.img_group_2_1.toImageUiPreview(),
                    image2 = R.drawable.img_group_2_2.toImageUiPreview(),
                    image3 = R.drawable.img_group_2_3.toImageUiPreview(),
                    image4 = R.drawable.img_group_2_4.toImageUiPreview()
                ),
                PromoGroupUi(
                    id = random.nextInt(),
                    image1 = R.drawable.img_group_3_1.toImageUiPreview(),
                    image2 = R.drawable.img_group_3_2.toImageUiPreview(),
                    image3 = R.drawable.img_group_3_3.toImageUiPreview(),
                    image4 = R.drawable.img_group_3_4.toImageUiPreview()
                ),
                PromoGroupUi(
                    id = random.nextInt(),
                    image1 = R.drawable.img_group_cat_1.toImageUiPreview(),
                    image2 = R.drawable.img_group_cat_2.toImageUiPreview(),
                    image3 = R.drawable.img_group_cat_3.toImageUiPreview(),
                    image4 = R.drawable.img_group_cat_4.toImageUiPreview()
                ),
                PromoGroupUi(
                    id = random.nextInt(),
                    image1 = R.drawable.img_group_dog_1.toImageUiPreview(),
                    image2 = R.drawable.img_group_dog_2.toImageUiPreview(),
                    image3 = R.drawable.img_group_dog_3.toImageUiPreview(),
                    image4 = R.drawable.img_group_dog_4.toImageUiPreview()
                ),
            )
        ),
        mutableStateOf(PriceUi("100$ бачей"))
    )
}

/**
 * Draws one image as an 80dp square, cropped to fill it. The caller's modifier comes before size,
 * so any padding it adds sits outside the 80dp and does not shrink the image.
 */
@Composable
private fun ImageItem(modifier: Modifier = Modifier, item: ImageUi) {
    ImageUiCompose(
        image = item,
        modifier = modifier.size(80.dp),
        contentScale = ContentScale.Crop
    )
}

/**
 * A 2×2 tile 166dp wide and 166dp tall: two 80dp images per row with a 6dp start padding between
 * them. wrapContentSize keeps the column at exactly the size of its rows.
 */
@Composable
internal fun LazyListItem(item: PromoGroupUi) {
    Column(
        modifier = Modifier
            .wrapContentSize()
    ) {
        // The first row shows image1 and image2. Only the second image gets the 6dp start padding,
        // which creates the gap between them.
        Row {
            ImageItem(item = item.image1)
            ImageItem(modifier = Modifier.padding(start = 6.dp), item = item.image2)
        }

        // The 6dp top padding matches the horizontal gap, so the spacing inside the tile is the
        // same in both directions.
        Row(modifier = Modifier.padding(top = 6.dp)) {
            ImageItem(item = item.image3)
            ImageItem(modifier = Modifier.padding(start = 6.dp), item = item.image4)
        }
    }
}
