/*
 * Renders the baby maker options screen: two parent photo slots, a gender segmented control and a
 * next button. The public composable collects four view model flows as lifecycle-aware State
 * objects. It hands them, together with view model method references, to a stateless overload.
 * Each State is read with .value only inside the child composable that draws it, so a change to
 * one flow recomposes that part rather than the whole screen. User taps travel back up through the
 * callbacks to the view model, and the flows then bring the new state down.
 */
package org.cyridex.aiart.presentation.features.babymaker

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.features.photo.roll.SegmentControlState
import org.cyridex.aiart.presentation.features.photo.roll.SegmentedButtonUi
import org.cyridex.aiart.presentation.uikit.compose.disableSplitMotionEvents
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.LeftToRightLayout
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.SegmentedControl
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Entry point bound to the view model; collectAsStateWithLifecycle stops collecting when the
 * lifecycle drops below STARTED and resumes when it returns.
 */
@Composable
fun BabyMakerOptionsScreen(viewModel: BabyMakerOptionsViewModel) {
    val parentsState = viewModel.parentsState.collectAsStateWithLifecycle()
    val segmentControlState = viewModel.segmentControlState.collectAsStateWithLifecycle()
    val selectedGenderState = viewModel.selectedGenderState.collectAsStateWithLifecycle()
    val btnState = viewModel.btnState.collectAsStateWithLifecycle()

    // The view model's selectedGenderState is passed as selectedSegmentState; the State wrappers
    // themselves are passed, not their values, so reads happen lower in the tree.
    BabyMakerOptionsScreen(
        parentsState = parentsState,
        segmentControlState = segmentControlState,
        selectedSegmentState = selectedGenderState,
        btnState = btnState,
        onBtnBackClicked = viewModel::onBackPressed,
        onClickedParent0 = viewModel::onClickedParent0,
        onClickedParent1 = viewModel::onClickedParent1,
        onUpdateGenderToWoman = viewModel::onUpdateGenderToWoman,
        onUpdateGenderToMan = viewModel::onUpdateGenderToMan,
        onBtnNextClicked = viewModel::onBtnNextClicked
    )
}

/**
 * Stateless overload; every callback defaults to a no-op, which lets the preview call it with only
 * the four states.
 */
@Composable
private fun BabyMakerOptionsScreen(
    parentsState: State<ParentsUi>,
    segmentControlState: State<SegmentControlState>,
    selectedSegmentState: State<SegmentedButtonUi>,
    btnState: State<BtnStateUi>,
    onBtnBackClicked: () -> Unit = {},
    onClickedParent0: () -> Unit = {},
    onClickedParent1: () -> Unit = {},
    onUpdateGenderToWoman: () -> Unit = {},
    onUpdateGenderToMan: () -> Unit = {},
    onBtnNextClicked: () -> Unit = {}
) {
    // Outer column fills the screen and insets its content below the status bar and above the
    // navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {

        // weight(1f) gives this column all the height left in the outer column.
        Column(
            modifier = Modifier
                .weight(1.0f)
                .disableSplitMotionEvents()
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ArtaTheme.dimens.mediumMargin),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BackButton(
                    iconPainter = painterResource(id = R.drawable.ic_cross),
                    onClick = onBtnBackClicked
                )
                TextUiCompose(
                    text = R.string.baby_maker_title.toTextUi(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = ArtaTheme.dimens.mediumMargin),
                    style = ArtaTheme.typography.roboto20Bold,
                )
            }
            // This box takes weight(1f) inside its column, so it absorbs all spare height; that
            // pushes the gender section and button to the bottom while the parents row stays
            // centered in the gap.
            Box(
                modifier = Modifier
                    .weight(1.0f)
                    .padding(ArtaTheme.dimens.bigMargin)
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                ) {
                    // Reading parentsState.value here makes this Row the scope that recomposes
                    // when either parent changes.
                    val parent0 = parentsState.value.parent0
                    // Both parents use weight(1f), so each gets exactly half of the row width.
                    ParentItem(
                        modifier = Modifier.weight(1.0f),
                        parent = parent0,
                        onClicked = onClickedParent0
                    )

                    val parent1 = parentsState.value.parent1
                    ParentItem(
                        modifier = Modifier.weight(1.0f),
                        parent = parent1,
                        onClicked = onClickedParent1
                    )

                }
            }
            // Gender section, description and next button sit at their natural height below the
            // flexible parents area.
            Box(
                modifier = Modifier.padding(ArtaTheme.dimens.bigMargin)
            ) {

                Column {
                    TextUiCompose(
                        text = R.string.baby_maker_option_gender_title.toTextUi(),
                        modifier = Modifier.padding(
                            bottom = ArtaTheme.dimens.mediumMargin
                        ),
                        style = ArtaTheme.typography.roboto15Bold,
                    )
                    LeftToRightLayout {
                        SegmentControl(
                            segmentControlState = segmentControlState,
                            selectedSegmentState = selectedSegmentState,
                            onUpdateGenderToWoman = onUpdateGenderToWoman,
                            onUpdateGenderToMan = onUpdateGenderToMan
                        )
                    }

                    // The fixed 44.dp bottom padding sets the gap between the description and the
                    // next button.
                    TextUiCompose(
                        text = R.string.baby_maker_option_description.toTextUi(),
                        modifier = Modifier
                            .padding(top = ArtaTheme.dimens.bigMargin, bottom = 44.dp),
                        style = ArtaTheme.typography.roboto13Regular,
                        textAlign = TextAlign.Center,
                    )

                    NextButton(
                        btnState = btnState,
                        onBtnNextClicked = onBtnNextClicked
                    )
                }
            }
        }
    }
}

@Composable
private fun SegmentControl(
    segmentControlState: State<SegmentControlState>,
    selectedSegmentState: State<SegmentedButtonUi>,
    onUpdateGenderToWoman: () -> Unit,
    onUpdateGenderToMan: () -> Unit
) {
    // When isVisible is false nothing is emitted, and the gender title above still shows on its
    // own.
    val segmentControl = segmentControlState.value

    if (segmentControl.isVisible) {
        val segments = segmentControl.buttons
        val selectedSegmentButton = selectedSegmentState.value
        // The items come from segmentControl.buttons, and the highlighted item is whatever
        // selectedSegmentState holds; the selection changes only after the view model updates that
        // state in response to the callbacks below.
        SegmentedControl(
            items = segments,
            selectedItem = selectedSegmentButton,
            onItemSelection = { segment: SegmentedButtonUi ->
                when (segment.genderType) {
                    SegmentedButtonUi.GenderType.WOMAN -> onUpdateGenderToWoman()
                    SegmentedButtonUi.GenderType.MAN -> onUpdateGenderToMan()
                    else -> {}
                }
            },
            topStart = ArtaTheme.shapes.corner10,
            bottomStart = ArtaTheme.shapes.corner8,
        ) { segment ->
            TextUiCompose(text = segment.text)
        }
    }
}

@Composable
private fun NextButton(btnState: State<BtnStateUi>, onBtnNextClicked: () -> Unit) {
    // Maps each button state onto the same accent button. NotAvailable and AvailableWithAds pass
    // their icon and an explicit null second text, while Available relies on the defaults of no
    // icon and no second text. Any other subtype renders no button at all.
    when (val model: BtnStateUi = btnState.value) {
        is BtnStateUi.NotAvailable -> {
            UpdateNextButton(
                mainText = model.mainText,
                secondText = null,
                icon = model.icon,
                enabled = model.enable,
                onBtnNextClicked = onBtnNextClicked
            )
        }
        is BtnStateUi.Available -> {
            UpdateNextButton(
                mainText = model.mainText,
                enabled = model.enable,
                onBtnNextClicked = onBtnNextClicked
            )
        }
        is BtnStateUi.AvailableWithAds -> {
            UpdateNextButton(
                mainText = model.mainText,
                secondText = null,
                icon = model.icon,
                enabled = model.enable,
                onBtnNextClicked = onBtnNextClicked
            )
        }
        else -> {}
    }
}

/**
 * Thin wrapper that fixes the button to full width and the theme's accent button height, so all
 * three states produce the same size.
 */
@Composable
private fun UpdateNextButton(
    mainText: TextUi,
    secondText: TextUi? = null,
    icon: ImageUi? = null,
    enabled: Boolean,
    onBtnNextClicked: () -> Unit
) {
    AccentButton(
        mainText = mainText,
        modifier = Modifier.fillMaxWidth()
            .height(ArtaTheme.dimens.defaultAccentButtonHeight),
        icon = icon,
        secondText = secondText,
        enabled = enabled,
        onClick = onBtnNextClicked
    )
}

@Composable
private fun ParentItem(modifier: Modifier, parent: ParentsUi.Parent, onClicked: () -> Unit) {
    Column(
        modifier = modifier
    ) {
        // An empty slot (ImageUi.NoImage) shows a plus icon inside a dashed circle; otherwise the
        // parent's image is shown. Both branches are a 120.dp clipped, clickable square, so a tap
        // calls onClicked either way.
        if(parent.image == ImageUi.NoImage) {

            Box(
                modifier = Modifier.size(120.dp)
                    .clip(ArtaTheme.shapes.cornerFull)
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = onClicked)
            ) {
                Image(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(id = R.drawable.ic_plus_input_image_add),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(ArtaTheme.colors.tint)
                )
                // Theme color is read in the composable body and captured by the draw lambda,
                // which runs in the draw phase rather than in composition.
                val color = ArtaTheme.colors.text30
                // Dashed circle outlining the empty photo slot
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // The radius is half the smaller side, so the circle touches the box edges. At
                    // density 3 the box is 360px and the radius is 180px. The 12px stroke is
                    // centered on that radius, so 6px of it lies beyond the canvas edge. The dash
                    // pattern is 38px on and 16px off, a 54px period. The circumference of about
                    // 1131px then holds roughly 21 periods. These widths are raw pixels, not dp,
                    // so the stroke and dashes look thinner on denser screens.
                    drawCircle(
                        color = color,
                        radius = size.minDimension / 2,
                        center = Offset(x = size.width / 2, y = size.height / 2),
                        style = Stroke(
                            width = 12f,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(38.0f, 16.0f), 0.0f)
                        )
                    )
                }
            }
        }
        else {
            // Crop scales the image to cover the whole 120.dp square, so the clip shape is always
            // filled without letterboxing.
            ImageUiCompose(
                modifier = Modifier.size(120.dp)
                    .clip(ArtaTheme.shapes.cornerFull)
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = onClicked),
                contentScale = ContentScale.Crop,
                image = parent.image,
            )
        }
        // The parent's name is centered under the slot in both branches.
        TextUiCompose(
            text = parent.name,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = ArtaTheme.dimens.mediumMargin)
                .align(Alignment.CenterHorizontally),
            style = ArtaTheme.typography.roboto13Regular,
        )
    }
}

/**
 * The lint suppression covers mutableStateOf without remember; the preview states never change, so
 * nothing is lost on recomposition.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun BabyMakerOptionsPreview() {
    val segments = listOf(
        SegmentedButtonUi(
            genderType = SegmentedButtonUi.GenderType.WOMAN,
            icon = R.drawable.ic_feminine,
            text = R.string.baby_maker_option_gender_girl.toTextUi()
        ),
        SegmentedButtonUi(
            genderType = SegmentedButtonUi.GenderType.MAN,
            icon = R.drawable.ic_masculine,
            text = R.string.baby_maker_option_gender_boy.toTextUi()
        ),
    )

    // segments[1] is the MAN button, so the preview renders with the boy segment selected, default
    // parents and an enabled-state Available next button.
    BabyMakerOptionsScreen(
        parentsState = mutableStateOf(ParentsUi.defaultState()),
        segmentControlState = mutableStateOf(
            SegmentControlState(segments, true)
        ),
        selectedSegmentState = mutableStateOf(segments[1]),
        btnState = mutableStateOf(
            BtnStateUi.Available(
                mainText = R.string.btn_next.toTextUi()
            )
        )
    )
}
