/*
 * Lets the user paint strokes over a local photo and returns the photo with a black-and-white mask
 * of those strokes. Coil loads the photo into the PhotoEditorView's source, and a PhotoEditor
 * draws brush or eraser strokes inside a zoom container. Stroke width is divided by the current
 * zoom, both when the slider moves and when a zoom settles, so the width on screen follows the
 * slider. Strokes passed in through the arguments are replayed as synthetic touches once the
 * editor exists. getEditorResult hands the painted photo and mask to the view model, and each
 * emission of savedImagesUrls closes the screen with a fragment result.
 */
package org.cyridex.aiart.presentation.features.image_editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Build
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.slider.Slider
import com.otaliastudios.zoom.ZoomEngine
import ja.burhanrashid52.photoeditor.DrawingView
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IImageEditorScreenInteractor
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.generation.ImageMaskOptions
import org.cyridex.aiart.presentation.core.BaseFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.core.global_args.ImageEditorArgs
import org.cyridex.aiart.presentation.features.image_editor.databinding.FragmentImageEditorBinding
import org.cyridex.aiart.presentation.uikit.compose.buttons.SegmentedControl
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.dp
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.views.setupViewForSystemBarsInsetsOnApply
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Editor and per-mode slider state live in this fragment; the segmented control, the slider and
 * the zoom engine all write the current stroke shape into the editor.
 */
class ImageEditorFragment : BaseFragment<ImageEditorViewModel>(R.layout.fragment_image_editor) {

    companion object {
        private const val ARGS = "args"

        private const val POSITION_BRUSH = 0
        private const val POSITION_ERASER = 1

        /**
         * Only brush mode applies this colour; the eraser shape gets none.
         */
        private const val DEFAULT_BRUSH_COLOR = -65536
        private const val DEFAULT_DEFAULT_OPACITY = 128
        /**
         * Side of the square empty bitmap and the size Coil decodes the photo to.
         */
        private const val DEFAULT_SIZE_IMAGE = 1024
    }

    override val binding by viewBinding(FragmentImageEditorBinding::bind)
    /**
     * The arguments are read with the API 33 typed overload or the older untyped one; any
     * exception is printed and null is passed to the view model instead.
     */
    override val viewModel by viewModel<ImageEditorViewModel> {
        val bundle = requireArguments()
        val args: Parcelable? = try {
            if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable(ARGS, ImageEditorArgs::class.java) else bundle.getParcelable(ARGS)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        parametersOf(args)
    }

    /**
     * Null until initImageEditor runs, so every use goes through a null check.
     */
    internal var imageEditor: PhotoEditor? = null
    /**
     * Created in setupView, recycled and cleared in onDestroyView.
     */
    private var emptyBitmap: Bitmap? = null

    private var typeOperation: TypeOperation = TypeOperation.BRUSH
    /**
     * Each mode keeps its own slider value, so switching modes puts the slider back where that
     * mode left it.
     */
    private var brushSliderValue = 0f
    private var eraseSliderValue = 0f
    private var shapeBuilder: ShapeBuilder? = null
    private val sliderValue get() = binding.sliderWidthBrush.value
    /**
     * Falls back to 1 when the engine reports NaN, so dividing a size by it stays finite.
     */
    private val zoom get() = binding.zoomContainer.engine.zoom.let { if (it.isNaN()) 1f else it }

    /**
     * True while the zoom engine is updating, false again once it goes idle.
     */
    private val locked = AtomicBoolean(false)
    /**
     * Stroke size before dividing by zoom. On idle the shape becomes this over the new zoom: for a
     * value of 40 and a zoom of 2 the shape size is 20, which the zoom scales back to 40 on
     * screen.
     */
    private var shapeSizeBeforeZoom = 0f

    override fun setupView() {
        super.setupView()
        binding.apply {
            // Both modes start from the slider's initial value.
            brushSliderValue = sliderWidthBrush.value
            eraseSliderValue = sliderWidthBrush.value

            // Empty image
            emptyBitmap = Bitmap.createBitmap(DEFAULT_SIZE_IMAGE, DEFAULT_SIZE_IMAGE, Bitmap.Config.ARGB_8888)

            // Buttons
            updateContinueButton(isEnabled = false)
            updateRedoButton(isEnabled = false)
            updateUndoButton(isEnabled = false)
            updateSegmentedButton()

            // Must come after the buttons are set up, because initImageEditor refreshes those same
            // buttons.
            initImageEditor()

            zoomContainer.engine.addListener(zoomListener)

            // Does nothing until enableBrushMode or enableEraseMode has created a shape builder.
            // The new value is divided by the zoom and stored under the current mode.
            sliderWidthBrush.addOnChangeListener { _, value, _ ->
                shapeBuilder?.also { shapeBuilder ->
                    imageEditor?.also { imageEditor ->
                        imageEditor.setShape(shapeBuilder.withShapeSize(sliderValue.toInt().dp / zoomContainer.engine.zoom))
                    }
                    shapeSizeBeforeZoom = sliderValue.toInt().dp
                    // Resizes the on-screen preview of the brush.
                    updateBrushSize(value.toInt().dp.toInt())
                    if (typeOperation == TypeOperation.BRUSH) {
                        brushSliderValue = value
                    } else {
                        eraseSliderValue = value
                    }
                }
            }
            sliderWidthBrush.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                // Keeps the zoom container from intercepting slider drags
                override fun onStartTrackingTouch(slider: Slider) {
                    zoomContainer.requestDisallowInterceptTouchEvent(true)
                }

                override fun onStopTrackingTouch(slider: Slider) {
                    zoomContainer.requestDisallowInterceptTouchEvent(false)
                }
            })

            btnBack.setOnClickListener {
                viewModel.navigateBack()
            }
        }
    }

    /**
     * While the view is at least STARTED, each emission is cast to SavedImages and closes the
     * editor with it.
     */
    override fun setupData() {
        super.setupData()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.savedImagesUrls
                    .collect { closeImageEditor(it as IImageEditorScreenInteractor.SavedImages) }
            }
        }
    }

    private val zoomListener = object : ZoomEngine.Listener {
        override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
            locked.set(true)
        }

        // Once zooming stops, the shape size is recomputed from the unscaled size over the final
        // zoom.
        override fun onIdle(engine: ZoomEngine) {
            locked.set(false)
            val shapeBuilder = this@ImageEditorFragment.shapeBuilder
            if (shapeBuilder != null) {
                imageEditor?.also { imageEditor ->
                    imageEditor.setShape(shapeBuilder.withShapeSize(shapeSizeBeforeZoom / engine.zoom))
                }
            }
        }
    }

    /**
     * Builds the editor, starts the photo load, enters brush mode, refreshes the buttons and
     * attaches the listener. Stored shapes are replayed last, once the editor and its drawing view
     * exist.
     */
    private fun initImageEditor() {
        binding.apply {
            val contexEditor = requireContext()
            imageEditor = PhotoEditor.Builder(contexEditor, imageEditorView).build()
            specialLoadImageUI(
                imageView = imageEditorView.source,
                image = viewModel.image,
            )
            enableBrushMode()

            checkEnableContinueButton()
            checkAvailabilityUndoAndRedo()
            imageEditor?.also { imageEditor ->
                val listener = object : OnPhotoEditorListener {
                    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
                        checkEnableContinueButton()
                        checkAvailabilityUndoAndRedo()
                    }

                    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
                        checkEnableContinueButton()
                        checkAvailabilityUndoAndRedo()
                    }

                    override fun onStartViewChangeListener(viewType: ViewType) = Unit

                    override fun onStopViewChangeListener(viewType: ViewType) = Unit

                    override fun onTouchSourceImage(event: MotionEvent) = Unit

                    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) = Unit
                }
                // An add or remove of a shape refreshes Continue, Undo and Redo.
                imageEditor.setOnPhotoEditorListener(listener)
            }
            restoreShapes()
        }
    }

    /**
     * Each stored shape is drawn as one stroke: DOWN at the first point, MOVE at each point, then
     * UP at the last point, all with the same timestamp. Every shape needs at least one point,
     * because last() is read for the UP event. After the last shape, brush mode is set again so
     * the user starts with the brush. An empty list replays nothing and leaves the brush mode set
     * earlier.
     */
    private fun restoreShapes() {
        viewModel.shapesFromArg.forEachIndexed { index, imageEditorShape ->
            val imageEditor = imageEditor
            if (imageEditor != null) {
                val externalShape = imageEditorShape.shapeCoordinates.toExternalShape()
                // Redraws the stored shape point by point on the drawing view, as a stroke of the
                // shape's own size and mode.
                if (imageEditorShape.isEraseMode) imageEditor.brushEraser() else imageEditor.setBrushDrawingMode(true)
                imageEditor.setShape(ShapeBuilder().withShapeSize(imageEditorShape.shapeSize).withShapeType(ShapeType.Brush))
                drawingView()?.let { drawingView ->
                    val time = SystemClock.uptimeMillis()
                    externalShape.forEachIndexed { i, point ->
                        val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
                        drawingView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, point.x, point.y, 0))
                    }
                    drawingView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, externalShape.last().x, externalShape.last().y, 0))
                }
            }
            if (index == viewModel.shapesFromArg.lastIndex) {
                enableBrushMode()
            }
        }
    }

    /**
     * The image must be an ImageComplex with a Local source; any other type makes the cast throw.
     * Hardware bitmaps are turned off so the loaded drawable can be drawn into a software Canvas
     * when the editor is saved.
     */
    private fun specialLoadImageUI(
        imageView: ImageView,
        image: ImageUi?,
    ) {
        val imageComplex = image as ImageUi.ImageComplex
        val localPath = (imageComplex.imageSource as ImageSource.Local).localPath
        val imageLoader = requireContext().imageLoader
        val request = ImageRequest.Builder(requireContext())
            .data(localPath)
            .allowHardware(false)
            .size(DEFAULT_SIZE_IMAGE, DEFAULT_SIZE_IMAGE)
            .target { drawable -> imageView.setImageDrawable(drawable) }
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * The first DrawingView child of the editor view, or null when there is none.
     */
    private fun drawingView() = binding.imageEditorView.children.filterIsInstance<DrawingView>().firstOrNull()

    private fun List<org.cyridex.aiart.models.PointF>.toExternalShape(): List<PointF> {
        return this.map { point -> PointF(point.x, point.y) }
    }

    /**
     * Continue is enabled only when the editor exists and its cache is not empty; a missing editor
     * disables it.
     */
    private fun checkEnableContinueButton() {
        when (imageEditor?.isCacheEmpty) {
            false -> {
                // Triggered from editor callbacks while the view is shown.
                updateContinueButton(isEnabled = true)
            }

            else -> updateContinueButton(isEnabled = false)
        }
    }

    /**
     * Each call replaces the compose content; the composition is disposed with the view tree's
     * lifecycle.
     */
    private fun updateContinueButton(isEnabled: Boolean) = binding.btnContinue.apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ContinueButtonContent(isEnabled, this@ImageEditorFragment)
        }
    }

    /**
     * Returns as soon as the save coroutine is launched; the saved result arrives later through
     * savedImagesUrls.
     */
    internal suspend fun getEditorResult() {
        // Saves the photo without transparency and clears the editor's views after the save.
        val saveSettings = SaveSettings.Builder().setTransparencyEnabled(false).setClearViewsEnabled(true).build()

        viewLifecycleOwner.lifecycleScope.launch {
            // Saving runs once in the view's lifecycle coroutine; without an editor or a photo the
            // editor stays open and Continue is enabled again.
            // The library hands back the photo with the strokes drawn on it; the mask is the
            // strokes alone, taken before the save clears them. Their points are not readable, so no shapes.
            val editor = imageEditor
            if (editor == null || binding.imageEditorView.source.drawable == null) return@launch closeImageEditor(null)
            val mask = binding.imageEditorView.strokesMask()
            viewModel.saveImageAndMask(editor.saveAsBitmap(saveSettings), mask, emptyList())
        }
    }

    private fun List<PointF>.toInternalShape(): List<org.cyridex.aiart.models.PointF> =
        map { point -> org.cyridex.aiart.models.PointF(point.x, point.y) }

    /**
     * Null means no result, so Continue is enabled again for another try. Otherwise the screen
     * goes back and publishes the photo, mask and shapes under the ImageEditor result key.
     */
    internal fun closeImageEditor(savedImages: IImageEditorScreenInteractor.SavedImages?) {
        when (savedImages) {
            null -> updateContinueButton(true)
            else -> {
                onBackPressed()
                setFragmentResultOkWithData(
                    FragmentResult.Key.ImageEditor,
                    ImageMaskOptions(
                        imageWithMask = savedImages.image,
                        imageMask = savedImages.mask,
                        shapes = savedImages.shapes,
                    ),
                )
            }
        }
    }

    // Brush
    private fun updateBrushSize(side: Int) {
        // The layout params are changed in place and assigned back, so the view is laid out again
        // with the new width and height.
        binding.viewBrushSize.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            val newParams = params.also {
                params.width = side
                params.height = side
            }
            layoutParams = newParams
        }
    }

    /**
     * Turns on drawing and sets the shape size as the slider size over the zoom. For a slider that
     * gives 30 and a zoom of 1.5, the size is 20.
     */
    internal fun enableBrushMode() {
        binding.apply {
            imageEditor?.setBrushDrawingMode(true)
            // Set before the slider value changes, so the slider's change listener stores that
            // value under the new mode.
            typeOperation = TypeOperation.BRUSH
            sliderWidthBrush.value = brushSliderValue
            val zoom = zoom
            // A new builder is stored even when the editor is null; it is only configured and
            // applied when the editor exists.
            shapeBuilder = ShapeBuilder().also { shapeBuilder ->
                imageEditor?.also { imageEditor ->
                    shapeBuilder.withShapeSize(sliderValue.toInt().dp / zoom)
                        .withShapeType(ShapeType.Brush)
                        .withShapeColor(DEFAULT_BRUSH_COLOR)
                        .withShapeOpacity(DEFAULT_DEFAULT_OPACITY)
                    imageEditor.setShape(shapeBuilder)
                }
            }
            shapeSizeBeforeZoom = sliderValue.toInt().dp
        }
    }

    internal fun enableEraseMode() {
        binding.apply {
            // The drawing view enters erase mode; the eraser shape carries no colour or opacity.
            imageEditor?.brushEraser()
            // Set before the slider moves, for the same reason as in brush mode.
            typeOperation = TypeOperation.ERASE
            sliderWidthBrush.value = eraseSliderValue
            val zoom = zoom
            shapeBuilder = ShapeBuilder().also { shapeBuilder ->
                imageEditor?.also { imageEditor ->
                    imageEditor.setShape(shapeBuilder.withShapeSize(sliderValue.toInt().dp / zoom).withShapeType(ShapeType.Brush))
                }
            }
            shapeSizeBeforeZoom = sliderValue.toInt().dp
        }
    }

    // Undo and redo
    private fun updateUndoButton(isEnabled: Boolean) = binding.ivUndo.apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            UndoButtonThemedContent(isEnabled, this@ImageEditorFragment)()
        }
    }

    private fun updateRedoButton(isEnabled: Boolean) = binding.ivRedo.apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            RedoButtonContent(isEnabled, this@ImageEditorFragment)
        }
    }

    /**
     * Undo is disabled only when the editor reports an empty cache, so a null editor leaves Undo
     * enabled. Redo is disabled when the editor exists and the drawing view's drawingPath has a
     * null or empty second part. A missing drawing view also disables Redo.
     */
    private fun checkAvailabilityUndoAndRedo() = with(binding) {
        when (imageEditor?.isCacheEmpty) {
            true -> updateUndoButton(false)
            else -> updateUndoButton(true)
        }
        val imageEditor = imageEditor
        when {
            imageEditor != null &&
                drawingView()?.drawingPath?.second.isNullOrEmpty() -> updateRedoButton(false)

            else -> updateRedoButton(true)
        }
    }

    // Segmented
    private fun updateSegmentedButton() = binding.segmentButtonGroup.apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Pairs of icon and position; the position decides the mode.
            val segmentedValues = remember {
                listOf(
                    R.drawable.ic_brush to POSITION_BRUSH,
                    R.drawable.ic_erase to POSITION_ERASER,
                )
            }

            val segmentedDefaultValue = remember {
                mutableStateOf(
                    segmentedValues.first(),
                )
            }
            LaunchedEffect(Unit) {
                snapshotFlow { segmentedDefaultValue.value }.collect { (_, position) ->
                    if (position == POSITION_BRUSH) enableBrushMode() else enableEraseMode()
                }
            }
            SegmentedControl(
                items = segmentedValues,
                selectedItem = segmentedDefaultValue.value,
                onItemSelection = remember { { segmentedDefaultValue.value = it } },
                topStart = ArtaTheme.shapes.cornerFull,
                bottomStart = ArtaTheme.shapes.cornerFull,
                modifier = Modifier.width(Dp(92f)),
                Dp(0f),
                tint = ArtaTheme.colors.tint30,
            ) {
                SegmentedButtonContent(segmentedDefaultValue)(it)
            }
        }
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterTransitions()
    }

    /**
     * Uses the return transition whatever the action id.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYReturnTransitions()
    }

    override fun setupSystemBarsOffsets() {
        binding.apply {
            // Pads the root by the top and bottom system bar insets.
            root.setupViewForSystemBarsInsetsOnApply { insets ->
                root.updatePadding(top = insets.top, bottom = insets.bottom)
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super, while the binding still gives access to the zoom container.
        binding.zoomContainer.engine.removeListener(zoomListener)
        emptyBitmap?.recycle()
        emptyBitmap = null
        super.onDestroyView()
    }

    enum class TypeOperation {
        BRUSH, ERASE
    }
}

/** The mask of the strokes alone, whatever the photo's colours: the editor's drawing layer drawn by itself at its place in the editor, white where it is painted. */
internal fun PhotoEditorView.strokesMask(): Bitmap {
    // Throws when the editor view has no DrawingView child.
    val drawing = children.filterIsInstance<DrawingView>().first()
    // The mask has the editor view's size; a zero width or height makes createBitmap throw.
    val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Translating by the drawing view's offset puts the strokes where they sit inside the editor.
    drawing.draw(Canvas(mask).apply { translate(drawing.left.toFloat(), drawing.top.toFloat()) })
    // Any pixel with nonzero alpha becomes white and every other pixel becomes black. This reads
    // and writes each pixel once, so a 1000 by 1000 view takes a million of each.
    for (y in 0 until height) for (x in 0 until width) {
        mask.setPixel(x, y, if (Color.alpha(mask.getPixel(x, y)) > 0) Color.WHITE else Color.BLACK)
    }
    return mask
}
