/*
 * Shows a photo in a zoomable PhotoEditor where the user paints translucent red brush strokes over
 * objects, then passes a mask of those strokes to the view model. setupData collects three
 * view-model flows: each Success state rebuilds the editor, reloads the image through Coil and
 * redraws the Compose undo, redo, show-original and slider controls, while brush-size changes
 * resize both the on-screen preview circle and the stroke width. Every stroke the editor adds or
 * removes runs checkEnableContinueButton, which sends the mask through getEditorResult.
 * updateBrushMode and zoomListener share shapeBuilder and shapeSizeBeforeZoom, so the stroke width
 * is divided by the zoom and stays the same on screen. The zoom listener is added in setupView and
 * removed in onDestroyView.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.annotation.IdRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted

import by.kirich1409.viewbindingdelegate.viewBinding

import coil.imageLoader
import coil.request.ImageRequest

import com.otaliastudios.zoom.ZoomEngine

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType

import java.util.concurrent.atomic.AtomicBoolean
import org.cyridex.aiart.presentation.features.image_editor.strokesMask

import kotlinx.coroutines.launch

import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.core.BaseFragment
import org.cyridex.aiart.presentation.core.extensions.getParcelableCompat
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkListener
import org.cyridex.aiart.presentation.core.global_args.ImageRemoveObjectsArgs
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.image_remove_objects.R
import org.cyridex.aiart.presentation.features.image_remove_objects.databinding.FragmentImageRemoveObjectsBinding
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.compose.mirror
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.dp
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.views.setupViewForSystemBarsInsetsOnApply
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ImageRemoveObjectsFragment : BaseFragment<ImageRemoveObjectsViewModel>(R.layout.fragment_image_remove_objects) {

    companion object {
        private const val ARGS = "args"

        private const val DEFAULT_SIZE_IMAGE_FOR_UI = 1480
        /**
         * Side of the square ARGB_8888 bitmap made on each editor init: 1480 × 1480 pixels × 4
         * bytes = 8,761,600 bytes, which is why clearBitmap recycles the previous one first.
         */
        private const val DEFAULT_SIZE_IMAGE_BITMAP = 1480

        private const val DEFAULT_BRUSH_COLOR = Color.RED
        private const val DEFAULT_DEFAULT_OPACITY = 128
        /**
         * The stroke is drawn 1.2 times the preview circle: if brushSize.dp gives 100, the stroke
         * is 120 before zoom and 60 at zoom 2.
         */
        private const val BRUSH_SIZE_FACTOR = 1.2f

        private const val LOCKED_VALUE = 0
    }

    /**
     * The args parcel under ARGS goes to the view model as its parameter; requireArguments throws
     * if the fragment was created without arguments.
     */
    override val viewModel: ImageRemoveObjectsViewModel by viewModel(
        parameters = {
            parametersOf(
                requireArguments().getParcelableCompat<ImageRemoveObjectsArgs>(ARGS),
            )
        },
    )

    override val binding by viewBinding(FragmentImageRemoveObjectsBinding::bind)

    /**
     * Null until the first Success state; replaced, not reused, on each later Success.
     */
    private var imageEditor: PhotoEditor? = null
    /**
     * The last builder given to the editor, kept so zoomListener can change its size without
     * rebuilding colour, type and opacity.
     */
    private var shapeBuilder: ShapeBuilder? = null
    /**
     * Stroke width with the size factor applied but not divided by zoom; zoomListener divides it
     * by the new zoom.
     */
    private var shapeSizeBeforeZoom: Float = 0f
    private var emptyBitmap: Bitmap? = null

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterTransitions()
    }

    override fun setupExitReenterTransitions(@IdRes actionId: Int) {
        setupMaterialSharedYReturnTransitions()
    }

    override fun setupSystemBarsOffsets() {
        with(binding) {
            root.setupViewForSystemBarsInsetsOnApply { insets ->
                root.updatePadding(
                    top = insets.top,
                    bottom = insets.bottom,
                )
            }
        }
    }

    override fun onDestroyView() {
        // Removed before super so no zoom callback reaches a fragment whose binding is being torn
        // down.
        binding.zoomContainer.engine.removeListener(zoomListener)
        clearBitmap()
        super.onDestroyView()
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()
        // Runs when the lost-progress result comes back OK, leaving the screen without asking
        // again.
        setFragmentResultOkListener(FragmentResult.Key.RemoveObjectsLostProgress) {
            viewModel.onBackPressedForcibly()
        }
    }

    override fun setupView() {
        super.setupView()
        binding.zoomContainer.engine.addListener(zoomListener)
    }

    override fun setupData() {
        super.setupData()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors restart every time the view reaches STARTED, so the current Success state
            // is collected again, and initImageEditor then rebuilds the editor and reloads the
            // image.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.screenStateUi.collect { state ->
                        when (state) {
                            is ScreenStateUi.Success -> {
                                // The editor is built before updateBrushSize so that setShape and
                                // setBrushDrawingMode reach the new editor rather than the
                                // discarded one.
                                initImageEditor(state.currentImage)
                                updateUndoButton(state.undoEnabled)
                                updateRedoButton(state.redoEnabled)
                                updateShowOriginalButton(true)
                                updateSlider(viewModel.brushSize.value)
                                updateBrushSize(viewModel.brushSize.value)
                            }

                            else -> Unit
                        }
                    }
                }
                launch {
                    // Each emission resizes both the slider and the stroke; the slider's own
                    // onValueChange feeds this flow.
                    viewModel.brushSize.collect {
                        updateSlider(it)
                        updateBrushSize(it)
                    }
                }
                launch {
                    // Only Message errors change errorView; any other error state leaves its last
                    // content in place.
                    viewModel.errorStateUi.collect { if (it is ErrorStateUi.Message) updateErrorState(it) }
                }
            }
        }
    }

    internal fun updateBrushSize(brushSize: Int): View =
        binding.viewBrushSize.apply {
            // The value from dp is used as the stroke size and, truncated to Int, as the preview's
            // width and height in layout pixels.
            val brushSizeInDp = brushSize.dp
            updateBrushMode(brushSizeInDp)

            val brushSizeInPx = brushSizeInDp.toInt()
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = brushSizeInPx
                height = brushSizeInPx
            }
        }

    private fun updateBrushMode(brushSizeInDp: Float) {
        with(binding) {
            // Brush mode is switched on again on every size change, so a freshly built editor
            // starts drawing with the current shape.
            imageEditor?.setBrushDrawingMode(true)

            // getZoom falls back to 1 while the zoom engine reports NaN, so the width is never
            // divided by NaN.
            val zoom = getZoom()
            val correctedSize = brushSizeInDp * BRUSH_SIZE_FACTOR
            val builder = ShapeBuilder()
            // The stroke size is divided by the current zoom so it looks the same on screen
            imageEditor?.setShape(
                builder
                    .withShapeSize(correctedSize / zoom)
                    .withShapeType(ShapeType.Brush)
                    .withShapeColor(DEFAULT_BRUSH_COLOR)
                    .withShapeOpacity(DEFAULT_DEFAULT_OPACITY),
            )

            shapeBuilder = builder
            shapeSizeBeforeZoom = correctedSize
        }
    }

    private fun initImageEditor(image: ImageSource.Local) = with(binding) {
        val editor = imageEditor
        if (editor != null) {
            // Strokes on the old editor are cleared before it is replaced, because the new one
            // draws into the same imageEditorView.
            editor.clearAllViews()
        }
        clearBitmap()

        emptyBitmap = Bitmap.createBitmap(
            DEFAULT_SIZE_IMAGE_BITMAP,
            DEFAULT_SIZE_IMAGE_BITMAP,
            Bitmap.Config.ARGB_8888,
        )

        imageEditor = PhotoEditor.Builder(requireContext(), imageEditorView).build()
        // Loading is asynchronous; until it succeeds the source drawable is null and
        // getEditorResult sends nothing.
        imageEditorView.source.specialLoadImageUI(image)

        imageEditor?.setOnPhotoEditorListener(
            object : OnPhotoEditorListener {
                override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {}
                // Adding and removing strokes both resend the mask, so undo and redo also refresh
                // it.
                override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
                    checkEnableContinueButton()
                }

                override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
                    checkEnableContinueButton()
                }

                override fun onStartViewChangeListener(viewType: ViewType) {}
                override fun onStopViewChangeListener(viewType: ViewType) {}
                override fun onTouchSourceImage(event: MotionEvent) {}
            },
        )
    }

    private fun checkEnableContinueButton() {
        val editor = imageEditor ?: return
        // When the last stroke is removed the cache is empty and no new mask is sent.
        if (!editor.isCacheEmpty) {
            // Each added or removed stroke sends the mask once, as soon as the view is started.
            viewLifecycleOwner.lifecycleScope.launch {
                // withStarted holds the send until the view is at least STARTED.
                viewLifecycleOwner.lifecycle.withStarted {
                    getEditorResult()
                }
            }
        }
    }

    @Composable
    private fun RowScope.NextButton(padding4Dp: Dp) {
        val screenState = viewModel.screenStateUi.collectAsStateWithLifecycle().value
        // Next is active only in a Success state with undo available, that is, after at least one
        // stroke.
        val isEnabled = screenState is ScreenStateUi.Success && screenState.undoEnabled
        val color = if (isEnabled) ArtaTheme.colors.tint else ArtaTheme.colors.tint30

        Row(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterVertically)
                .clip(ArtaTheme.shapes.corner8)
                .clickableDebounce(debounceTime = 300L) {
                    if (isEnabled) {
                        viewModel.onBtnNextClicked()
                    }
                },
        ) {
            TextUiCompose(
                text = R.string.remove_objects_btn_next.toTextUi(),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = ArtaTheme.dimens.smallMargin, end = padding4Dp)
                    .padding(vertical = padding4Dp),
                color = color,
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto15Bold,
            )
            Image(
                painter = painterResource(R.drawable.ic_see_all_chevron),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = ArtaTheme.dimens.smallMargin)
                    .mirror(),
                colorFilter = ColorFilter.tint(color),
            )
        }
    }

    private fun updateErrorState(error: ErrorStateUi.Message): ComposeView = with(binding.errorView) {
        // Calling setContent again replaces the previous composition; the strategy disposes it
        // when the view tree's lifecycle is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            TextUiCompose(
                text = error.messageResId.toTextUi(),
                modifier = Modifier.clickableDebounce { viewModel.onErrorDismiss() },
                color = ArtaTheme.colors.tint,
                style = ArtaTheme.typography.roboto15Bold,
            )
        }
        this
    }

    private fun updateRedoButton(isEnabled: Boolean): ComposeView = with(binding.ivRedo) {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Image(
                painter = painterResource(R.drawable.ic_redo),
                contentDescription = null,
                modifier = Modifier.clickableDebounce(enabled = isEnabled) { viewModel.onBtnRedoClicked() },
                colorFilter = ColorFilter.tint(if (isEnabled) ArtaTheme.colors.tint else ArtaTheme.colors.tint30),
            )
        }
        this
    }

    private fun updateShowOriginalButton(isEnabled: Boolean): ComposeView = with(binding.btnOriginalShow) {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Image(
                painter = painterResource(R.drawable.ic_show_original),
                contentDescription = null,
                modifier = Modifier.pointerInput(isEnabled) {
                    // pointerInput is keyed on isEnabled, so the gesture block restarts when it
                    // changes. While pressed the original is shown; tryAwaitRelease returns on
                    // lift or cancel, and the release call then always follows the press call.
                    if (isEnabled) detectTapGestures(onPress = {
                        viewModel.onBtnOriginalPressed()
                        tryAwaitRelease()
                        viewModel.onBtnOriginalReleased()
                    })
                },
                colorFilter = ColorFilter.tint(if (isEnabled) ArtaTheme.colors.tint else ArtaTheme.colors.tint30),
            )
        }
        this
    }

    /**
     * The slider value comes back through the view model: dragging to 42.7 sends 42, brushSize
     * emits 42, and this function recomposes the slider at 42.
     */
    internal fun updateSlider(brushSize: Int): ComposeView = with(binding) {
        with(instrumentalPanel) {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = brushSize.toFloat(),
                        onValueChange = {
                            viewBrushSize.isVisible = true
                            viewModel.onSliderValueUpdate(it.toInt())
                        },
                        onValueChangeFinished = { viewBrushSize.isVisible = false },
                        valueRange = 1f..100f,
                        modifier = Modifier.weight(1f),
                    )
                    NextButton(padding4Dp = Dp(4f))
                }
            }
            this
        }
    }

    private fun updateUndoButton(isEnabled: Boolean): ComposeView = with(binding.ivUndo) {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Image(
                painter = painterResource(R.drawable.ic_undo),
                contentDescription = null,
                modifier = Modifier.clickableDebounce(enabled = isEnabled) { viewModel.onBtnUndoClicked() },
                colorFilter = ColorFilter.tint(if (isEnabled) ArtaTheme.colors.tint else ArtaTheme.colors.tint30),
            )
        }
        this
    }

    /**
     * Passes the mask of the strokes to the view model; nothing is sent while the photo is not
     * loaded or the editor is gone.
     */
    private fun getEditorResult() {
        // Nothing is sent before the editor exists or before Coil has set the photo.
        if (imageEditor == null || binding.imageEditorView.source.drawable == null) return

        // The mask is the strokes alone, whatever the photo's colours under them.
        viewModel.onMaskReadyDoRemoveObjects(binding.imageEditorView.strokesMask(), mutableListOf<ImageEditorShape>())
    }

    /**
     * Copies each android PointF into the app's own model PointF, keeping x and y unchanged.
     */
    private fun List<PointF>.toInternalShape(): List<org.cyridex.aiart.models.PointF> {
        return map {
            org.cyridex.aiart.models.PointF(
                x = it.x,
                y = it.y,
            )
        }
    }

    private fun getZoom(): Float =
        if (binding.zoomContainer.engine.zoom.isNaN()) 1F else binding.zoomContainer.engine.zoom

    private fun clearBitmap() {
        // Setting the field to null after recycle makes a second call a no-op rather than
        // recycling twice.
        emptyBitmap?.recycle()
        emptyBitmap = null
    }

    private fun ImageView.specialLoadImageUI(image: ImageSource.Local) {
        // The old photo is removed first, so during loading getEditorResult sees a null drawable
        // and returns.
        setImageDrawable(null)
        val path = image.localPath
        val imageLoader = requireContext().imageLoader
        val request = ImageRequest.Builder(requireContext())
            .data(path)
            .allowHardware(false)
            .size(
                DEFAULT_SIZE_IMAGE_FOR_UI,
                DEFAULT_SIZE_IMAGE_FOR_UI,
            )
            .target(
                onSuccess = { result ->
                    setImageDrawable(result)
                    checkEnableContinueButton()
                },
            )
            .build()
        imageLoader.enqueue(request)
    }

    private val zoomListener = object : ZoomEngine.Listener {
        // locked becomes true on the first update of a gesture and stays set while the zoom keeps
        // changing.
        override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
            if (locked.get()) {
                return
            }
            locked.set(true)
        }

        // When the zoom settles the stroke width is rescaled once: shapeSizeBeforeZoom 120 at zoom
        // 3 gives 40.
        override fun onIdle(engine: ZoomEngine) {
            locked.set(false)

            // Keep the brush size constant on screen after the zoom changed
            shapeBuilder?.apply {
                // Before the first editor exists there is nothing to rescale, so the builder is
                // left untouched.
                val editor = imageEditor ?: return@apply
                withShapeSize(shapeSizeBeforeZoom / engine.zoom)
                editor.setShape(this)
            }
        }
    }

    /**
     * True from the first zoom update until the engine goes idle; atomic so it can be read and set
     * from the listener callbacks.
     */
    internal val locked = AtomicBoolean(false)

}
