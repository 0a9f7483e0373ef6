/*
 * Builds an image-editing screen in which a PhotoEditorView sits inside a ZoomLayout, with a
 * slider below it that sets the brush size. The views are created in the AndroidView factory and
 * stored in shared state holders. Effects keyed on those holders then build the PhotoEditor, load
 * the image and switch on brush mode. A slider collector and a zoom-idle listener both rewrite the
 * same ShapeBuilder: its size is the slider's getDp value divided by the current zoom, so strokes
 * keep the same on-screen width at any zoom level. While the slider is in use, a circle of that
 * unzoomed size is drawn at the screen centre as a preview.
 */
package org.cyridex.aiart.presentation.features.image_editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Size
import coil.target.Target
import com.otaliastudios.zoom.ZoomEngine
import com.otaliastudios.zoom.ZoomLayout
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType
import kotlin.math.round
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.getDp

/**
 * Defaults for new brush shapes. DEFAULT_SIZE_IMAGE also caps the size Coil decodes a loaded image
 * to.
 */
private const val DEFAULT_BRUSH_COLOR = android.graphics.Color.RED
private const val DEFAULT_DEFAULT_OPACITY = 128
private const val POSITION_BRUSH = 0
private const val POSITION_ERASER = 1
private const val DEFAULT_SIZE_IMAGE = 1024

/**
 * Holds all editor state in remembered holders. The views are created lazily by the AndroidView
 * factory, and each later step waits for the holder it needs to be non-null.
 */
@Composable
private fun ImageEditor(
    image: ImageUi,
    onBackButton: () -> Unit,
) {
    val bitmap =
        remember { Bitmap.createBitmap(DEFAULT_SIZE_IMAGE, DEFAULT_SIZE_IMAGE, Bitmap.Config.ARGB_8888) }
    // Stay null until the factory and the imageEditorView effect fill them in, so every use goes
    // through a null check.
    val imageEditor = remember { mutableStateOf<PhotoEditor?>(null) }
    val shapeBuilder = remember { mutableStateOf<ShapeBuilder?>(null) }
    val zoomView = remember { mutableStateOf<ZoomLayout?>(null) }

    val imageEditorView = remember {
        mutableStateOf<PhotoEditorView?>(null)
    }
    val typeOperation = remember { mutableStateOf(TypeOperation.BRUSH) }
    val sliderValue = remember { mutableFloatStateOf(50f) }

    //brush/erase slider
    val brushSliderValue = remember { mutableStateOf(50f) }
    // Remembers the last slider value used in each mode, so switching modes can put the slider
    // back where it was.
    val eraseSliderValue = remember { mutableStateOf(50f) }

    // Brush size in unzoomed units. The zoom-idle listener divides it by the settled zoom to
    // rebuild the shape size.
    val shapeSizeBeforeZoom = remember {
        mutableStateOf(0f)
    }
    // Same unzoomed size as shapeSizeBeforeZoom. The centred preview circle reads it as pixels.
    val brushSize = remember {
        mutableStateOf(50f)
    }

    // True while the slider is pressed, dragged, or within 150 ms of release.
    var showCursor by remember { mutableStateOf(false) }
    val context: Context = LocalContext.current
    val density = LocalDensity.current

    // snapshotFlow emits the current value first and then every change. Each change resizes the
    // brush, but only once the shape builder and zoom layout exist; before that, slider moves are
    // dropped.
    LaunchedEffect(Unit) {
        snapshotFlow { sliderValue.floatValue }.collect { value ->
            shapeBuilder.value?.let { shapeBuilderVal ->
                zoomView.value?.let { zoomViewVal ->
                    imageEditor.value?.let { imageEditorVal ->
                        shapeBuilderVal.withShapeSize(getDp(value) / zoomViewVal.engine.zoom)
                        // The size is divided by zoom so the stroke looks the same on screen. At
                        // zoom 2 the shape gets half of getDp(value), and after zooming back to 1
                        // the onIdle listener restores the full value.
                        imageEditorVal.setShape(shapeBuilderVal)
                    }
                    // These two are set only when the zoom layout exists. They are updated even if
                    // the PhotoEditor is still null.
                    shapeSizeBeforeZoom.value = getDp(value)
                    brushSize.value = getDp(value)

                    // Stores the value under whichever mode is active. enableBrushMode reads
                    // brushSliderValue back later.
                    if (typeOperation.value == TypeOperation.BRUSH) {
                        brushSliderValue.value = value
                    } else {
                        eraseSliderValue.value = value
                    }
                }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ArtaTheme.dimens.largeMargin)
                    .background(ArtaTheme.colors.background)
                    .zIndex(1f)
                    .statusBarsPadding(),
            ) {
                BackButton(painter = painterResource(R.drawable.ic_cross), onClick = onBackButton)
            }

            // Runs again when the factory publishes the PhotoEditorView. The first pass, with
            // null, does nothing.
            LaunchedEffect(imageEditorView.value) {
                imageEditorView.value?.let { view ->
                    imageEditor.value = PhotoEditor.Builder(context, view).build()
                    // Loads into the editor's inner source ImageView, which is the image the
                    // strokes are drawn over.
                    specialLoadImageUI(view.source, image, context)

                    // Setting sliderValue inside enableBrushMode also makes the slider collector
                    // emit, so the stored sizes stay in step.
                    enableBrushMode(
                        imageEditor,
                        shapeBuilder,
                        zoomView,
                        typeOperation,
                        brushSliderValue,
                        sliderValue,
                        shapeSizeBeforeZoom,
                    )
                }
            }
            // Adds a listener each time a non-null ZoomLayout is published. Only onIdle does work,
            // so the size is fixed once per gesture rather than on every frame.
            LaunchedEffect(zoomView.value) {
                zoomView.value?.engine?.addListener(object : ZoomEngine.Listener {
                    // Keeps the brush at the same on-screen size once zooming settles
                    override fun onIdle(engine: ZoomEngine) {
                        shapeBuilder.value?.let { shapeBuilderVal ->
                            imageEditor.value?.let { imageEditorVal ->
                                shapeBuilderVal.withShapeSize(shapeSizeBeforeZoom.value / engine.zoom)
                                imageEditorVal.setShape(shapeBuilderVal)
                            }
                        }
                    }

                    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
                    }

                })
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .zIndex(0f)
            ) {

                // The factory runs once per view creation. It publishes both views through state,
                // which triggers the two effects above.
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(0f),
                    factory = { context ->
                        ZoomLayout(context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )

                            // The PhotoEditorView is stored before it is added as a child, so the
                            // imageEditorView effect and addView both use this same instance.
                            PhotoEditorView(context).apply {
                                layoutParams =
                                    ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                    )
                            }.also {
                                imageEditorView.value = it
                            }

                            // Zoom runs from 1 to 2.5. Panning needs two or three fingers because
                            // one-finger scroll is turned off, and clickable children still get
                            // touches.
                            setAlignment(1)
                            setAnimationDuration(280)
                            setFlingEnabled(true)
                            setHasClickableChildren(true)
                            setHorizontalPanEnabled(true)
                            setMaxZoom(2.5F)
                            setMinZoom(1f)
                            setOneFingerScrollEnabled(false)
                            setOverPinchable(true)
                            setOverScrollHorizontal(false)
                            setOverScrollVertical(false)
                            setScrollEnabled(true)
                            setThreeFingersScrollEnabled(true)
                            setTransformation(0)
                            setTwoFingersScrollEnabled(true)
                            setVerticalPanEnabled(true)
                            setZoomEnabled(true)
                            // Makes the editor the single content child that the ZoomLayout zooms
                            // and pans.
                            addView(imageEditorView.value)
                        }.also {
                            zoomView.value = it
                        }
                    },
                )
            }

            SideEffect { }

            val scope = rememberCoroutineScope()
            val interactionSource = remember { MutableInteractionSource() }
            // isClicked covers taps that change the value without a press or drag being reported.
            // It keeps the preview visible until shortly after the change ends.
            var isClicked by remember { mutableStateOf(false) }
            val isPressed by interactionSource.collectIsPressedAsState()
            val isDragged by interactionSource.collectIsDraggedAsState()

            // Recomputed on each recomposition, so the cursor follows the three interaction flags.
            showCursor = isClicked || isPressed || isDragged

            Row(
                modifier = Modifier
                    .height(200.dp)
                    .padding(bottom = ArtaTheme.dimens.largeMargin)
                    .zIndex(1f)
            ) {
                // Values run from 1 to 100 and are rounded to whole numbers, so the collector only
                // sees integer steps. For example, 37.6 becomes 38.
                Slider(
                    value = sliderValue.floatValue,
                    onValueChange = {
                        isClicked = true
                        sliderValue.floatValue = round(it)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = ArtaTheme.dimens.largeMargin),
                    valueRange = 1f..100f,
                    onValueChangeFinished = {
                        scope.launch {
                            // Keeps the preview circle visible briefly after release before hiding
                            // it.
                            delay(150)
                            isClicked = false
                        }
                    },
                    colors = SliderDefaults.colors(
                        thumbColor = Color.White,
                        activeTrackColor = ArtaTheme.colors.tint,
                        inactiveTrackColor = ArtaTheme.colors.text30,
                    ),
                    interactionSource = interactionSource,
                )
            }
        }

        // Drawn in the outer Box after the Column, so it sits on top of the screen centre rather
        // than the image centre. Its diameter is brushSize taken as pixels.
        if (showCursor) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(with(density) { brushSize.value.toDp() })
                    .background(ArtaTheme.colors.accentText, ArtaTheme.shapes.cornerFull)
            )
        }
    }
}

/**
 * Renders the editor with a resource-id image and a no-op back action.
 */
@Composable
private fun ImageEditorPreview() {
    ArtaTheme {
        ImageEditor(image = ImageUi.ImageIdPreview(0), onBackButton = {})
    }
}

/**
 * Public entry point that connects the editor to the view model's image and back handling.
 */
@Composable
fun ImageEditorScreen(viewModel: ImageEditorViewModel) {
    ImageEditor(
        image = viewModel.image,
        onBackButton = { viewModel.onBackPressed() },
    )
}

/**
 * Switches the editor to drawing and restores the slider to the last brush value. It then builds a
 * new red brush shape sized for the current zoom, stores it as the shared builder, and records the
 * unzoomed size for later zoom changes.
 */
private fun enableBrushMode(
    imageEditor: State<PhotoEditor?>,
    shapeBuilder: MutableState<ShapeBuilder?>,
    zoomLayout: State<ZoomLayout?>,
    typeOperation: MutableState<TypeOperation>,
    brushSliderValue: State<Float>,
    sliderValue: MutableState<Float>,
    shapeSizeBeforeZoom: MutableState<Float>,
) {
    imageEditor.value?.setBrushDrawingMode(true)
    typeOperation.value = TypeOperation.BRUSH
    // Writing this value triggers the slider collector as well, which records the size again and
    // stores the value as the brush value.
    sliderValue.value = brushSliderValue.value
    // Falls back to 1 when the layout is missing or its zoom is NaN, so the division below never
    // uses NaN.
    val zoom = zoomLayout.value.getZoom()
    val shape = ShapeBuilder()
    imageEditor.value?.let {
        // For example, with slider 50 and zoom 2 the shape size is getDp(50) / 2. The shape is
        // applied only if the editor exists, but it is stored either way.
        shape.withShapeSize(getDp(sliderValue.value) / zoom)
            .withShapeType(ShapeType.Brush)
            .withShapeColor(DEFAULT_BRUSH_COLOR)
            .withShapeOpacity(DEFAULT_DEFAULT_OPACITY)
        it.setShape(shape)
    }
    shapeBuilder.value = shape
    shapeSizeBeforeZoom.value = getDp(sliderValue.value)
}

/**
 * Switches the editor to the eraser and marks the ERASE mode, so later slider values go to
 * eraseSliderValue. It stores a new brush-type shape of fixed size 50 as the shared builder.
 */
private fun enableEraseMode(
    imageEditor: State<PhotoEditor?>,
    shapeBuilder: MutableState<ShapeBuilder?>,
    zoomLayout: State<ZoomLayout?>,
    typeOperation: MutableState<TypeOperation>,
) {
    imageEditor.value?.brushEraser()
    typeOperation.value = TypeOperation.ERASE
    val shape = ShapeBuilder()
    imageEditor.value?.let {
        shape.withShapeSize(50F)
            .withShapeType(ShapeType.Brush)
        it.setShape(shape)
    }
    shapeBuilder.value = shape
}

/**
 * Returns the engine's zoom, or 1 when the layout is null or its zoom is NaN.
 */
private fun ZoomLayout?.getZoom() =
    this.let {
        (if (it != null && !(it.engine.zoom).isNaN()) it.engine.zoom else 1f)
    }

/**
 * Shows the given image in the view. Preview images load synchronously from a resource; any other
 * image must be ImageComplex with a Local source, or the casts throw ClassCastException.
 */
@Suppress("CastToNullable")
private fun specialLoadImageUI(
    imageView: ImageView,
    image: ImageUi,
    context: Context,
) {
    if (image is ImageUi.ImageIdPreview) {
        imageView.setImageResource(image.image)
    } else {
        (image as ImageUi.ImageComplex)
        // Only the local path is read; the image is loaded from that path.
        val imageSource = (image.imageSource as ImageSource.Local).localPath
        val imageLoader = context.imageLoader
        // allowHardware(false) keeps Coil from returning a hardware bitmap. The size bounds
        // decoding to 1024 by 1024.
        val request =
            ImageRequest.Builder(context)
                .data(imageSource)
                .allowHardware(false)
                .size(Size(DEFAULT_SIZE_IMAGE, DEFAULT_SIZE_IMAGE))
                .target(object : Target {
                    // Start and error do nothing, so a failed load leaves the view showing
                    // whatever it had before.
                    override fun onStart(placeholder: Drawable?) {
                    }

                    override fun onSuccess(result: Drawable) {
                        // Assumes Coil hands back a BitmapDrawable; any other drawable type throws
                        // here.
                        result as BitmapDrawable
                        imageView.setImageBitmap(result.bitmap)
                    }

                    override fun onError(error: Drawable?) {
                    }
                })
                .build()

        // Loading is asynchronous, so this returns before the image appears, and brush setup in
        // the caller goes ahead without waiting for it.
        imageLoader.enqueue(request)
    }
}
