package org.cyridex.aiart.presentation.features.image_editor

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Build
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.internal.ads.c_2
import com.google.android.material.slider.Slider
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IImageEditorScreenInteractor
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.generation.ImageMaskOptions
import org.cyridex.aiart.presentation.core.BaseFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.image_editor.databinding.FragmentImageEditorBinding
import org.cyridex.aiart.presentation.uikit.compose.buttons.SegmentedControl
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.dp
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYReturnTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import q8.k_2
import q8.x_2
import q8.z_2
import v7.j_2
import x6.l0_2
import z0.C0_2

class ImageEditorFragment : BaseFragment<ImageEditorViewModel>(R.layout.fragment_image_editor) {

    companion object {
        private const val ARGS = "args"

        private const val POSITION_BRUSH = 0
        private const val POSITION_ERASER = 1

        /**
         * ARGB red with full alpha.
         */
        private const val DEFAULT_BRUSH_COLOR = -65536
        /**
         * Half of the 0-255 alpha range.
         */
        private const val DEFAULT_DEFAULT_OPACITY = 128
        /**
         * Side length in pixels of both the blank mask bitmap and the decode size of the source
         * image.
         */
        private const val DEFAULT_SIZE_IMAGE = 1024
    }

    override val binding by viewBindingFragment<FragmentImageEditorBinding>()
    override val viewModel by viewModel<ImageEditorViewModel> {
        val bundle = requireArguments()
        val args: Parcelable? = try {
            // On API 33 and above the typed lookup is used; any failure is logged and the view
            // model receives null arguments.
            if (Build.VERSION.SDK_INT >= 33) c_2.y(bundle) as Parcelable? else bundle.getParcelable(ARGS)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        parametersOf(args)
    }

    private var imageEditor: k_2? = null
    private var emptyBitmap: Bitmap? = null

    private var typeOperation: TypeOperation = TypeOperation.BRUSH
    private var brushSliderValue = 0f
    private var eraseSliderValue = 0f
    private var shapeBuilder: r8.i_2? = null
    private val sliderValue get() = binding.sliderWidthBrush.value
    /**
     * The zoom engine can report NaN before it has laid out; falling back to 1 keeps brush size
     * divisions finite.
     */
    private val zoom get() = binding.zoomContainer.engine.c().let { if (it.isNaN()) 1f else it }

    private val locked = AtomicBoolean(false)
    private var shapeSizeBeforeZoom = 0f

    override fun setupView() {
        super.setupView()
        binding.apply {
            brushSliderValue = sliderWidthBrush.value
            eraseSliderValue = sliderWidthBrush.value

            // Empty image
            emptyBitmap = Bitmap.createBitmap(DEFAULT_SIZE_IMAGE, DEFAULT_SIZE_IMAGE, Bitmap.Config.ARGB_8888)

            // Buttons
            updateContinueButton(isEnabled = false)
            updateRedoButton(isEnabled = false)
            updateUndoButton(isEnabled = false)
            updateSegmentedButton()

            initImageEditor()

            zoomContainer.engine.b(zoomListener)

            sliderWidthBrush.addOnChangeListener { _, value, _ ->
                shapeBuilder?.also { shapeBuilder ->
                    imageEditor?.also { imageEditor ->
                        shapeBuilder.b = sliderValue.dp / zoomContainer.engine.c()
                        (imageEditor as q8.q_2).c(shapeBuilder)
                    }
                    // Stored unscaled so onIdle can recompute the width against whatever zoom the
                    // gesture ends at.
                    shapeSizeBeforeZoom = sliderValue.dp
                    updateBrushSize(value.dp.toInt())
                    // Each mode remembers its own slider value, so switching between brush and
                    // eraser restores the width last used in that mode.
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

    override fun setupData() {
        super.setupData()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .collect { uiState ->
                    }
            }
        }
    }

    private val zoomListener: j_2 = object : j_2 {
        override fun onUpdate(engine: v7.l_2, matrix: Matrix) {
            // Set while a pan or zoom is in progress and cleared when the engine goes idle.
            locked.set(true)
        }

        override fun onIdle(engine: v7.l_2) {
            locked.set(false)
            val shapeBuilder = this@ImageEditorFragment.shapeBuilder
            if (shapeBuilder != null) {
                imageEditor?.also { imageEditor ->
                    shapeBuilder.b = shapeSizeBeforeZoom / engine.c()
                    (imageEditor as q8.q_2).c(shapeBuilder)
                }
            }
        }
    }

    private fun initImageEditor() {
        binding.apply {
            val contexEditor = requireContext()
            imageEditor = q8.q_2(a1.e_2(contexEditor, imageEditorView))
            specialLoadImageUI(
                imageView = imageEditorView.source,
                image = viewModel.image,
            )
            enableBrushMode()

            checkEnableContinueButton()
            checkAvailabilityUndoAndRedo()
            imageEditor?.also { imageEditor ->
                val listener = object : q8.j_2 {
                    override fun onAddViewListener(viewType: z_2?, numberOfAddedViews: Int) {
                        checkEnableContinueButton()
                        checkAvailabilityUndoAndRedo()
                    }

                    override fun onRemoveViewListener(viewType: z_2?, numberOfAddedViews: Int) {
                        checkEnableContinueButton()
                        checkAvailabilityUndoAndRedo()
                    }

                    override fun onStartViewChangeListener(viewType: z_2?) = Unit

                    override fun onStopViewChangeListener(viewType: z_2?) = Unit

                    override fun onTouchSourceImage(event: MotionEvent) = Unit

                    fun onEditTextChangeListener(rootView: View?, text: String?, colorCode: Int) = Unit
                }
                // The listener is set on the editor and on the views it drives
                val photoEditor = imageEditor as q8.q_2
                // The same listener is assigned to the editor and to two of its inner objects, so
                // an add or remove of a shape from any of them refreshes Continue, Undo and Redo.
                photoEditor.f = listener
                photoEditor.g.d = listener
                photoEditor.d.c = listener
            }
            // Runs after the listener is attached so replayed shapes also update the buttons.
            restoreShapes()
        }
    }

    private fun restoreShapes() {
        // Shapes passed in through arguments are replayed in order; brush mode is re-enabled after
        // the last one because replaying switches the drawing view into each shape's own erase or
        // brush mode.
        viewModel.shapesFromArg.forEachIndexed { index, imageEditorShape ->
            val imageEditor = imageEditor
            if (imageEditor != null) {
                val externalShape = imageEditorShape.shapeCoordinates.toExternalShape()
                val shapeSize = imageEditorShape.shapeSize
                val isEraseMode = imageEditorShape.isEraseMode
                val path = G2.j_2(externalShape, shapeSize, isEraseMode)
                // Redraws the stored shape point by point on the drawing view
                (imageEditor as q8.q_2).c?.let { drawingView ->
                    drawingView.i = isEraseMode
                    val shapeAndPaint = drawingView.h
                    shapeAndPaint.b = shapeSize
                    drawingView.h = shapeAndPaint
                    drawingView.b()
                    // Assumes a stored shape has at least one point: the first point starts the
                    // path and the rest extend it.
                    drawingView.d?.a?.b(externalShape[0].x, externalShape[0].y)
                    for (point in externalShape.drop(1)) {
                        drawingView.d?.a?.a(point.x, point.y)
                    }
                    drawingView.d?.a?.c()
                    drawingView.g?.let { (it as q8.a_2).a(drawingView) }
                    drawingView.invalidate()
                }
            }
            // With an empty shape list this never runs; enableBrushMode was already called in
            // initImageEditor.
            if (index == viewModel.shapesFromArg.lastIndex) {
                enableBrushMode()
            }
        }
    }

    private fun specialLoadImageUI(
        imageView: ImageView,
        image: ImageUi?,
    ) {
        // Only local complex images are supported here; any other image type throws a
        // ClassCastException.
        val imageComplex = image as ImageUi.ImageComplex
        val localPath = (imageComplex.imageSource as ImageSource.Local).localPath
        val imageLoader = K3.a_2.a(requireContext())
        val requestBuilder = V3.i_2(requireContext())
        requestBuilder.c = localPath
        requestBuilder.r = false
        // The image is decoded at the same fixed size as the mask so both line up pixel for pixel.
        requestBuilder.K = W3.e_2(l0_2.b(DEFAULT_SIZE_IMAGE, DEFAULT_SIZE_IMAGE))
        requestBuilder.b()
        requestBuilder.target { drawable -> imageView.setImageDrawable(drawable) }
        val request = requestBuilder.a()
        (imageLoader as K3.p_2).b(request)
    }

    private fun List<org.cyridex.aiart.models.PointF>.toExternalShape(): List<PointF> {
        return this.map { point -> PointF(point.x, point.y) }
    }

    private fun checkEnableContinueButton() {
        // Continue is enabled only when the editor reports false; a null editor keeps it disabled.
        when ((imageEditor as q8.q_2?)?.a()) {
            false -> {
                // Deferred until the view is at least STARTED, since this can be triggered from
                // editor callbacks.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        updateContinueButton(isEnabled = true)
                    }
                }
            }

            else -> updateContinueButton(isEnabled = false)
        }
    }

    private fun updateContinueButton(isEnabled: Boolean) = binding.btnContinue.apply {
        setViewCompositionStrategy(C0_2.c)
        setContent {
            continueButtonContent(isEnabled, this@ImageEditorFragment)
        }
    }

    private suspend fun getEditorResult() {
        val saveSettingsBuilder = q8.w_2()
        saveSettingsBuilder.c = false
        saveSettingsBuilder.b = true
        val saveSettings = x_2(saveSettingsBuilder)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Saving runs in a STARTED-bound coroutine; a null result leaves the editor open
                // and re-enables Continue.
                val savedImages = viewModel.saveImages(
                    imageEditor = imageEditor,
                    saveSettings = saveSettings,
                    mask = emptyBitmap,
                    toInternalShape = { it.toInternalShape() },
                )
                closeImageEditor(savedImages)
            }
        }
    }

    private fun List<PointF>.toInternalShape(): List<org.cyridex.aiart.models.PointF> =
        map { point -> org.cyridex.aiart.models.PointF(point.x, point.y) }

    private fun closeImageEditor(savedImages: IImageEditorScreenInteractor.SavedImages?) {
        when (savedImages) {
            null -> updateContinueButton(true)
            else -> {
                // Navigation back happens before the result is posted under the ImageEditor key.
                onBackPressed()
                setFragmentResultOkWithData(
                    FragmentResult.Key.ImageEditor,
                    ImageMaskOptions(
                        image = savedImages.image,
                        mask = savedImages.mask,
                        shapes = savedImages.shapes,
                    ),
                )
            }
        }
    }

    // Brush
    private fun updateBrushSize(side: Int) {
        binding.viewBrushSize.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            // The same params object is mutated and reassigned so the view requests a new layout.
            val newParams = params.also {
                params.width = side
                params.height = side
            }
            layoutParams = newParams
        }
    }

    private fun enableBrushMode() {
        binding.apply {
            (imageEditor as q8.q_2?)?.b()
            typeOperation = TypeOperation.BRUSH
            sliderWidthBrush.value = brushSliderValue
            // The zoom is read once so the width uses a single consistent value.
            val zoom = zoom
            shapeBuilder = r8.i_2().also { shapeBuilder ->
                imageEditor?.also { imageEditor ->
                    shapeBuilder.b = sliderValue.dp / zoom
                    shapeBuilder.a = r8.j_2.a
                    shapeBuilder.d = DEFAULT_BRUSH_COLOR
                    shapeBuilder.c = DEFAULT_DEFAULT_OPACITY
                    (imageEditor as q8.q_2).c(shapeBuilder)
                }
            }
            shapeSizeBeforeZoom = sliderValue.dp
        }
    }

    private fun enableEraseMode() {
        binding.apply {
            (imageEditor as q8.q_2?)?.c
                ?.apply {
                    // Both flags are set on the drawing view to enter erase mode; the eraser shape
                    // carries no colour or opacity.
                    f = true
                    i = true
                }
            typeOperation = TypeOperation.ERASE
            sliderWidthBrush.value = eraseSliderValue
            val zoom = zoom
            shapeBuilder = r8.i_2().also { shapeBuilder ->
                imageEditor?.also { imageEditor ->
                    shapeBuilder.b = sliderValue.dp / zoom
                    shapeBuilder.a = r8.j_2.a
                    (imageEditor as q8.q_2).c(shapeBuilder)
                }
            }
            shapeSizeBeforeZoom = sliderValue.dp
        }
    }

    // Undo and redo
    private fun updateUndoButton(isEnabled: Boolean) = binding.ivUndo.apply {
        setViewCompositionStrategy(C0_2.c)
        setContent {
            undoButtonContent(isEnabled, this@ImageEditorFragment)
        }
    }

    private fun updateRedoButton(isEnabled: Boolean) = binding.ivRedo.apply {
        setViewCompositionStrategy(C0_2.c)
        setContent {
            redoButtonContent(isEnabled, this@ImageEditorFragment)
        }
    }

    private fun checkAvailabilityUndoAndRedo() = with(binding) {
        // Undo follows the same editor flag that gates Continue: when it reports true or the
        // editor is null, undo is handled by the else branch and stays enabled.
        when ((imageEditor as q8.q_2?)?.a()) {
            true -> updateUndoButton(false)
            else -> updateUndoButton(true)
        }
        val imageEditor = imageEditor
        when {
            // Redo is disabled only when the editor exists and the second stack of the drawing
            // path is null or empty.
            imageEditor != null &&
                ((imageEditor as q8.q_2).c?.drawingPath?.second as Stack<*>?).isNullOrEmpty() -> updateRedoButton(false)

            else -> updateRedoButton(true)
        }
    }

    // Segmented
    private fun updateSegmentedButton() = binding.segmentButtonGroup.apply {
        setViewCompositionStrategy(C0_2.c)
        setContent {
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
                // Any change of the selected segment, including the initial brush value, switches
                // the editor mode.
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
                segmentedLabel(segmentedDefaultValue)
            }
        }
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYReturnTransitions()
    }

    override fun setupSystemBarsOffsets() {
        binding.apply {
            root.setupViewForSystemBarsInsetsOnApply { insets ->
                root.updatePadding(top = insets.top, bottom = insets.bottom)
            }
        }
    }

    override fun onDestroyView() {
        // Removes the zoom listener from the engine's callbacks
        @Suppress("UNCHECKED_CAST")
        (binding.zoomContainer.engine.e.d as MutableList<Any>).remove(zoomListener)
        // The blank mask bitmap is freed together with the view and recreated in setupView.
        emptyBitmap?.recycle()
        emptyBitmap = null
        super.onDestroyView()
    }

    enum class TypeOperation {
        BRUSH, ERASE
    }
}
