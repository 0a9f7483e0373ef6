/*
 * Shows the crop screen for a picked photo, with a gender switch and a next button. The public
 * composable turns the view model's flows into Compose State and hands view model calls down as
 * lambdas to a private stateless layout, which the preview also uses. The layout stacks three
 * layers in one Box: the cropper, a top bar and a bottom-end panel drawn over it. The State
 * objects are passed down unread, and their values are read in SegmentControl, NextButton and
 * ImageCropControl. A change then mainly recomposes those parts. Cropping runs when cropState
 * becomes true, and the cropped ImageBitmap goes back to the view model through onCropSuccess.
 */
package org.cyridex.aiart.presentation.features.photo.roll.crop

import android.annotation.SuppressLint
import androidx.compose.foundation.background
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.smarttoolfactory.cropper.ImageCropper
import com.smarttoolfactory.cropper.model.AspectRatio
import com.smarttoolfactory.cropper.model.OutlineType
import crop.RectCropShape
import com.smarttoolfactory.cropper.settings.CropDefaults
import com.smarttoolfactory.cropper.settings.CropOutlineProperty
import com.smarttoolfactory.cropper.settings.CropType
import org.cyridex.aiart.presentation.uikit.compose.applyTopBarPadding
import org.cyridex.aiart.presentation.features.photo.R
import org.cyridex.aiart.presentation.features.photo.roll.BtnStateUi
import org.cyridex.aiart.presentation.features.photo.roll.ImageStateUi
import org.cyridex.aiart.presentation.features.photo.roll.SegmentControlState
import org.cyridex.aiart.presentation.features.photo.roll.SegmentedButtonUi
import org.cyridex.aiart.presentation.features.photo.roll.SegmentedButtonUi.GenderType.MAN
import org.cyridex.aiart.presentation.features.photo.roll.SegmentedButtonUi.GenderType.WOMAN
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
 * Entry point bound to the view model. collectAsStateWithLifecycle collects each flow only while
 * the lifecycle is at least STARTED and holds the latest value as State. Each callback is a lambda
 * that forwards to the matching view model method, so the layout below never touches the view
 * model.
 */
@Composable
fun ImageCropScreen(viewModel: ImageCropViewModel) {
    ImageCropScreen(
        segmentControlState = viewModel.segmentControlState.collectAsStateWithLifecycle(),
        selectedSegmentState = viewModel.selectedGenderState.collectAsStateWithLifecycle(),
        btnState = viewModel.btnState.collectAsStateWithLifecycle(),
        inputImageState = viewModel.inputImageState.collectAsStateWithLifecycle(),
        cropState = viewModel.cropState.collectAsStateWithLifecycle(),
        onBtnBackClicked = { viewModel.onBackPressed() },
        onUpdateGenderToWoman = { viewModel.onUpdateGenderToWoman() },
        onUpdateGenderToMan = { viewModel.onUpdateGenderToMan() },
        onBtnNextClicked = { viewModel.onBtnNextClicked() },
        onCropSuccess = { viewModel.onCropSuccess(it) }
    )
}

/**
 * Stateless layout. The empty default callbacks let the preview pass only states. with(ArtaTheme)
 * brings colors, dimens, typography and gradients into scope without qualification.
 */
@Composable
private fun ImageCropScreen(
    segmentControlState: State<SegmentControlState>,
    selectedSegmentState: State<SegmentedButtonUi>,
    btnState: State<BtnStateUi>,
    inputImageState: State<ImageStateUi>,
    cropState: State<Boolean>,
    onBtnBackClicked: () -> Unit = {},
    onUpdateGenderToWoman: () -> Unit = {},
    onUpdateGenderToMan: () -> Unit = {},
    onBtnNextClicked: () -> Unit = {},
    onCropSuccess: (ImageBitmap) -> Unit = {}
) = with(ArtaTheme) {
    // System bar insets are applied once here, so every layer below sits between the status bar
    // and the navigation bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // The children of this Box overlap in declaration order. The cropper is drawn first, and
        // the top bar and bottom panel are painted over it.
        Box(
            modifier = Modifier
                .background(colors.background)
        ) {
            // Keeps 76dp free at the bottom and pins the cropper to the top center of the
            // remaining area.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 76.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                ImageCropControl(
                    inputImageState = inputImageState,
                    cropState = cropState,
                    onCropSuccess = onCropSuccess
                )
            }
            // The top bar is declared after the cropper, so it covers the top of the image.
            // Alignment.Bottom lines up the back button and title along the lower edge of the
            // padded bar.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .applyTopBarPadding()
                    .background(color = colors.backgroundPanel),
                verticalAlignment = Alignment.Bottom
            ) {
                BackButton(
                    iconPainter = painterResource(R.drawable.ic_cross),
                    onClick = onBtnBackClicked,
                )
                TextUiCompose(
                    text = R.string.photo_roll_title_crop_image.toTextUi(),
                    modifier = Modifier.padding(start = dimens.mediumMargin),
                    textAlign = TextAlign.Center,
                    style = typography.roboto20Bold
                )
            }
            // The bottom panel is aligned to the bottom end of the parent Box and overlays the
            // cropper. Its vertical gradient comes from the theme, and it stacks the segment
            // control above the next button.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .background(Brush.verticalGradient(gradients.buttonBoxBackground))
                    .padding(dimens.bigMargin)
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LeftToRightLayout {
                        SegmentControl(
                            segmentControlState = segmentControlState,
                            selectedSegmentState = selectedSegmentState,
                            onUpdateGenderToWoman = onUpdateGenderToWoman,
                            onUpdateGenderToMan = onUpdateGenderToMan
                        )
                    }
                    Spacer(modifier = Modifier.height(dimens.bigMargin))
                    NextButton(
                        btnState = btnState,
                        onBtnNextClicked = onBtnNextClicked
                    )
                }
            }
        }
    }
}

/**
 * Draws nothing while controlState.isVisible is false. Otherwise it shows the buttons and
 * highlights selectedSegmentState.value, then turns a tapped segment into the view model call for
 * its genderType.
 */
@Composable
private fun SegmentControl(
    segmentControlState: State<SegmentControlState>,
    selectedSegmentState: State<SegmentedButtonUi>,
    onUpdateGenderToWoman: () -> Unit,
    onUpdateGenderToMan: () -> Unit
) {
    val controlState = segmentControlState.value
    if (controlState.isVisible) {
        // Only WOMAN and MAN trigger a callback. A segment with any other genderType is ignored on
        // tap.
        SegmentedControl(
            items = controlState.buttons,
            selectedItem = selectedSegmentState.value,
            onItemSelection = { segment ->
                when (segment.genderType) {
                    WOMAN -> onUpdateGenderToWoman()
                    MAN -> onUpdateGenderToMan()
                    else -> Unit
                }
            },
            topStart = ArtaTheme.shapes.corner10,
            bottomStart = ArtaTheme.shapes.corner8
        ) { segment ->
            TextUiCompose(text = segment.text)
        }
    }
}

/**
 * Chooses the button content from the BtnStateUi subtype. Available shows only main text,
 * AvailableWithAds adds second text and an icon, and NotAvailable adds an icon. All three wire the
 * same onBtnNextClicked, so what a tap does is up to the view model. Any other state shows no
 * button.
 */
@Composable
private fun NextButton(btnState: State<BtnStateUi>, onBtnNextClicked: () -> Unit) {
    when (val state = btnState.value) {
        is BtnStateUi.Available -> UpdateNextButton(
            mainText = state.mainText,
            onBtnNextClicked = onBtnNextClicked
        )

        is BtnStateUi.AvailableWithAds -> UpdateNextButton(
            mainText = state.mainText,
            secondText = state.secondText,
            icon = state.icon,
            onBtnNextClicked = onBtnNextClicked
        )

        is BtnStateUi.NotAvailable -> UpdateNextButton(
            mainText = state.mainText,
            icon = state.icon,
            onBtnNextClicked = onBtnNextClicked
        )

        else -> Unit
    }
}

/**
 * Shows nothing until the image is Loaded, then sets up the cropper from state.cropParams.
 */
@Composable
private fun ImageCropControl(
    inputImageState: State<ImageStateUi>,
    cropState: State<Boolean>,
    onCropSuccess: (ImageBitmap) -> Unit
) {
    when (val state = inputImageState.value) {
        ImageStateUi.Undefined -> {
            // not loaded yet. skip
        }

        is ImageStateUi.Loaded -> {
            // Converts the 20dp handle size to pixels using the current density. For example, at
            // density 2.0 this gives 40f.
            val handleSize = with(LocalDensity.current) { 20.dp.toPx() }
            // One value serves as both the width and the height of requiredSize, so the crop
            // target is square.
            val requiredImageSide = state.cropParams.requiredImageSide
            // remember has no keys, so these properties are built once while this branch stays in
            // composition. A later Loaded state with a different requiredImageSide, or a density
            // change, does not rebuild them. With a Static crop type and aspect ratio and overlay
            // ratio of 1, the overlay is a fixed square. The image under it can be panned and
            // zoomed up to 10x, without rotation or fling.
            val cropProperties by remember {
                mutableStateOf(
                    CropDefaults.properties(
                        cropType = CropType.Static,
                        handleSize = handleSize,
                        contentScale = ContentScale.Crop,
                        cropOutlineProperty = CropOutlineProperty(OutlineType.Rect, RectCropShape(0, "Rect")),
                        aspectRatio = AspectRatio(1f),
                        overlayRatio = 1f,
                        pannable = true,
                        fling = false,
                        rotatable = false,
                        zoomable = true,
                        maxZoom = 10f,
                        fixedAspectRatio = false,
                        requiredSize = IntSize(requiredImageSide, requiredImageSide),
                    )
                )
            }
            // The default crop style is remembered once, just like the properties.
            val cropStyle by remember { mutableStateOf(CropDefaults.style()) }
            // The Android Bitmap is converted to an ImageBitmap once. A new bitmap in a later
            // Loaded state is not picked up while this call stays remembered.
            val imageBitmap by remember { mutableStateOf(state.cropParams.bitmap.asImageBitmap()) }
            // crop follows cropState.value. When the view model sets it to true, the cropper
            // produces the cropped bitmap and passes it straight to onCropSuccess. onCropStart is
            // left as a no-op.
            ImageCropper(
                modifier = Modifier.fillMaxWidth(),
                imageBitmap = imageBitmap,
                contentDescription = "Image Cropper",
                cropStyle = cropStyle,
                cropProperties = cropProperties,
                crop = cropState.value,
                onCropStart = {},
                onCropSuccess = onCropSuccess,
            )
        }
    }
}

/**
 * Full-width accent button with the theme's standard height. secondText and icon default to null
 * for the states that do not carry them.
 */
@Composable
private fun UpdateNextButton(
    mainText: TextUi,
    secondText: TextUi? = null,
    icon: ImageUi? = null,
    onBtnNextClicked: () -> Unit
) {
    AccentButton(
        mainText = mainText,
        modifier = Modifier
            .fillMaxWidth()
            .height(ArtaTheme.dimens.defaultAccentButtonHeight),
        secondText = secondText,
        icon = icon,
        onClick = onBtnNextClicked
    )
}

/**
 * mutableStateOf without remember is fine here because the preview only needs fixed values, which
 * is why the lint warning is suppressed. Undefined image state leaves the cropper area empty, and
 * index 1 preselects the MAN segment.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun ImageCropPreview() {
    val segmentButtons = listOf(
        SegmentedButtonUi(
            WOMAN,
            R.drawable.ic_feminine,
            R.string.selfie_femine.toTextUi()
        ),
        SegmentedButtonUi(
            MAN,
            R.drawable.ic_masculine,
            R.string.selfie_masculine.toTextUi()
        ),

        )
    ImageCropScreen(
        segmentControlState = mutableStateOf(
            SegmentControlState(
                segments = segmentButtons,
                isVisible = true
            )
        ),
        selectedSegmentState = mutableStateOf(segmentButtons[1]),
        btnState = mutableStateOf(BtnStateUi.Available(R.string.btn_next.toTextUi())),
        inputImageState = mutableStateOf(ImageStateUi.Undefined),
        cropState = mutableStateOf(false),
    )
}
