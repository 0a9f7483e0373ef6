/*
 * Splits the available height between a top view and a bottom sheet whose height follows the
 * measured height of its own content, and lets the user drag the sheet to switch between panel
 * states. The inner measuring layout writes the content height into a shared state. The outer
 * composable watches that state to reposition the bar, and animates both areas toward the bar. A
 * vertical drag either moves the bar or, past a threshold, asks the caller for the next or
 * previous PanelState. Once the content fills the sheet, the sheet scrolls and reports
 * SHOW_SECOND_PART.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import kotlin.math.roundToInt
import kotlin.math.sign
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.PanelState
import org.cyridex.aiart.presentation.uikit.compose.DraggableThumb
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/**
 * The caller owns the panel state: this composable only reads panelState and oldPanelState and
 * reports requested changes through the callbacks. restoreStartHeightBottom lets a recreated
 * screen reuse the first measured content height rather than measuring it again.
 */
@Composable
fun SplitPanels(
    modifier: Modifier = Modifier,
    panelState: State<PanelState>,
    oldPanelState: State<PanelState>,
    minHeightTop: Dp = 100.dp,
    onPanelStateUpdate: (PanelState) -> Unit,
    onOldPanelStateUpdate: (PanelState) -> Unit,
    onStartHeightBottomUpdate: (height: Dp) -> Unit,
    restoreStartHeightBottom: Dp? = null,
    topView: @Composable () -> Unit,
    bottomView: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    BoxWithConstraints(modifier = modifier) {
        // Holds the measured height of the bottom content, written by ResizeBottom during
        // measurement. It stays 0.dp until the first measure pass.
        val heightBottom = remember { mutableStateOf(0.dp) }
        // The first nonzero content height, either restored or captured once by ResizeBottom. It
        // limits how far down the bar may be dragged.
        val startHeightBottom = remember { mutableStateOf(restoreStartHeightBottom ?: 0.dp) }
        val height = with(density) { constraints.maxHeight.toDp() }
        val thumbHeight = remember { 36.dp }
        val delayUpBottomContainerUp = remember { 150.dp }
        val delayUpBottomContainerDown = remember { 100.dp }
        val maxHeightBottom = height - minHeightTop
        // Bar position that exactly fits the current content under the thumb. It caps upward drags
        // before the state-switch check runs.
        val maxPos = height - heightBottom.value - thumbHeight
        // barPosition is the distance from the top of the box to the top of the sheet. At first
        // composition heightBottom is 0.dp, so it starts at height minus thumbHeight, and the
        // snapshot collector corrects it after measurement.
        var barPosition by remember { mutableStateOf(maxPos) }
        // Lowest bar position allowed while dragging down. For example, with height 800,
        // startHeightBottom 200 and thumb 36, the bar cannot pass 564.
        val minHeightBottom = height - startHeightBottom.value - thumbHeight
        val margin = ArtaTheme.dimens.bigMargin
        // isChangeState stops onDragStopped from snapping the bar back while a state change is
        // pending. changingState stops a second switch during the same drag. Both are cleared by
        // the collector once the content height changes.
        val isChangeState = remember { mutableStateOf(false) }
        val changingState = remember { mutableStateOf(false) }

        // Keyed on height, so a new constraint height restarts the collector with the new value
        // captured.
        LaunchedEffect(height) {
            snapshotFlow { heightBottom.value }
                .collect { newHeightBottom ->
                    barPosition = max(height - newHeightBottom - thumbHeight, minHeightTop)
                    isChangeState.value = false
                    changingState.value = false
                }
        }

        Box {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // Both areas are sized from this one animated value, so the top view and the sheet
                // always add up to height while the bar moves.
                val animatedHeightBottom by animateDpAsState(
                    targetValue = height - barPosition,
                    animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                    label = "",
                )
                Box(
                    modifier = Modifier
                        .height(height - animatedHeightBottom)
                        .fillMaxWidth()
                ) {
                    topView()
                }
                Column(
                    modifier = Modifier
                        .height(animatedHeightBottom)
                        .fillMaxSize()
                        .clip(
                            RoundedCornerShape(
                                topStart = margin,
                                topEnd = margin,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp,
                            )
                        )
                        .background(brush = Brush.verticalGradient(ArtaTheme.gradients.normalButton))
                        .draggable(
                            state = rememberDraggableState { delta ->
                                val newPos = with(density) { delta.toDp() } + barPosition
                                // A negative delta means the finger moved up, toward a larger
                                // sheet.
                                val isUp = sign(delta) < 0
                                val position = if (isUp) {
                                    // Upward drags are limited to the range from minHeightTop to
                                    // maxPos. Downward drags are limited only by minHeightBottom.
                                    max(min(newPos, maxPos), minHeightTop)
                                } else {
                                    min(newPos, minHeightBottom)
                                }
                                // Dragging far enough switches the panel state instead of moving the bar
                                if (isUp &&
                                    (min(heightBottom.value, maxHeightBottom) < height - position - delayUpBottomContainerUp ||
                                        position <= minHeightTop) &&
                                    !changingState.value
                                ) {
                                    changingState.value = true
                                    isChangeState.value = true
                                    // nextStep always yields SHOW_SECOND_PART. If the panel is
                                    // already there, the flags are cleared and this delta is
                                    // ignored, so the bar does not move on this event.
                                    val state = nextStep(panelState)
                                    if (state == panelState.value) {
                                        changingState.value = false
                                        isChangeState.value = false
                                        return@rememberDraggableState
                                    }
                                    // The bar is not moved here. The new state changes the
                                    // content, the measured height updates, and the collector then
                                    // repositions the bar.
                                    onPanelStateUpdate(state)
                                } else if (!isUp &&
                                    height - min(heightBottom.value, maxHeightBottom) < newPos - delayUpBottomContainerDown &&
                                    !changingState.value
                                ) {
                                    changingState.value = true
                                    isChangeState.value = true
                                    // The previous state is consulted unless it is DEFAULT. In
                                    // practice lastStep always yields SHOW_FIRST_PART.
                                    val state = lastStep(
                                        if (oldPanelState.value == PanelState.DEFAULT) panelState else oldPanelState
                                    )
                                    if (state == panelState.value) {
                                        changingState.value = false
                                        isChangeState.value = false
                                        return@rememberDraggableState
                                    }
                                    onPanelStateUpdate(state)
                                } else {
                                    // No threshold was crossed, so the clamped position just moves
                                    // the bar.
                                    barPosition = position
                                }
                            },
                            orientation = Orientation.Vertical,
                            startDragImmediately = false,
                            onDragStarted = {
                                isChangeState.value = false
                            },
                            onDragStopped = {
                                if (!isChangeState.value) {
                                    // A drag that did not trigger a state change snaps the bar
                                    // back to fit the content.
                                    barPosition = max(height - heightBottom.value - thumbHeight, minHeightTop)
                                }
                            },
                        )
                ) {
                    DraggableThumb(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .height(thumbHeight)
                    )
                    // Receives the shared heightBottom and startHeightBottom states so that its
                    // measurement drives the bar position above.
                    ResizeBottom(
                        modifier = Modifier.fillMaxWidth(),
                        maxHeightBottom = maxHeightBottom,
                        heightBottom = heightBottom,
                        startHeightBottom = startHeightBottom,
                        panelState = panelState,
                        onPanelStateUpdate = onPanelStateUpdate,
                        onOldPanelStateUpdate = onOldPanelStateUpdate,
                        onStartHeightBottomUpdate = onStartHeightBottomUpdate,
                        mainContent = { bottomView() },
                    )
                }
            }
        }
    }
}

/**
 * Maps every state to SHOW_FIRST_PART and is used for the downward switch.
 */
private fun lastStep(currentStepState: State<PanelState>) = when (currentStepState.value) {
    PanelState.DEFAULT -> PanelState.SHOW_FIRST_PART
    PanelState.SHOW_FIRST_PART -> PanelState.SHOW_FIRST_PART
    PanelState.SHOW_SECOND_PART -> PanelState.SHOW_FIRST_PART
}

/**
 * Maps every state to SHOW_SECOND_PART and is used for the upward switch.
 */
private fun nextStep(currentStepState: State<PanelState>) = when (currentStepState.value) {
    PanelState.DEFAULT -> PanelState.SHOW_SECOND_PART
    PanelState.SHOW_FIRST_PART -> PanelState.SHOW_SECOND_PART
    PanelState.SHOW_SECOND_PART -> PanelState.SHOW_SECOND_PART
}

/**
 * Measures the bottom content at its natural height, publishes that height, and enables scrolling
 * once the content reaches the maximum sheet height.
 */
@Composable
private fun ResizeBottom(
    modifier: Modifier,
    maxHeightBottom: Dp,
    heightBottom: MutableState<Dp>,
    startHeightBottom: MutableState<Dp>,
    panelState: State<PanelState>,
    onPanelStateUpdate: (PanelState) -> Unit,
    onOldPanelStateUpdate: (PanelState) -> Unit,
    onStartHeightBottomUpdate: (height: Dp) -> Unit,
    mainContent: @Composable () -> Unit,
) {
    // The derived block reports to the callbacks as it computes its result, and it runs again
    // whenever heightBottom or panelState changes while the value is read. It is rebuilt when
    // maxHeightBottom changes.
    val isVerticalScrollEnabled = remember(maxHeightBottom) {
        derivedStateOf {
            // The 1.dp tolerance absorbs the rounding between pixels and dp that happens when the
            // height is written back.
            if (heightBottom.value >= maxHeightBottom - 1.dp) {
                onPanelStateUpdate(PanelState.SHOW_SECOND_PART)
            } else {
                // Below the maximum, the current state is recorded as the old state, so a later
                // downward drag can step back from it.
                onOldPanelStateUpdate(panelState.value)
            }

            heightBottom.value >= maxHeightBottom - 1.dp
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState(), enabled = isVerticalScrollEnabled.value)
    ) {
        SubcomposeLayout(
            modifier = modifier
        ) { constraints ->
            val placeables = subcompose(SlotsEnum.Main, mainContent)
                .map { it.measure(constraints) }

            val totalHeight = placeables.sumOf { it.height }

            val old = heightBottom.value
            // Writing state during measurement is what feeds the measured height to SplitPanels'
            // collector and scroll check.
            heightBottom.value = totalHeight.toDp()
            // The start height is captured only on the first change away from 0.dp, and only when
            // none was restored or set before.
            if (old == 0.dp && old != heightBottom.value && startHeightBottom.value <= 0.dp) {
                startHeightBottom.value = heightBottom.value
                onStartHeightBottomUpdate(startHeightBottom.value)
            }

            // The layout reports exactly the summed child height and stacks the children from the
            // top with no spacing.
            layout(constraints.maxWidth, heightBottom.value.toPx().roundToInt()) {
                var yPosition = 0

                placeables.forEach { placeable ->
                    placeable.place(0, yPosition)
                    yPosition += placeable.measuredHeight
                }
            }
        }
    }
}

/**
 * A standalone harness with no-op callbacks: the bottom content grows from one image to three when
 * the button sets SHOW_SECOND_PART.
 */
@Composable
private fun Splitter() {
    Box(modifier = Modifier.fillMaxSize()) {
        // Because the callbacks are no-ops, only the button changes this state, and drag switches
        // have no effect here.
        val panelsState = remember { mutableStateOf(PanelState.SHOW_FIRST_PART) }
        val oldPanelsState = remember { mutableStateOf(PanelState.DEFAULT) }

        SplitPanels(
            panelState = panelsState,
            oldPanelState = oldPanelsState,
            onPanelStateUpdate = {},
            onOldPanelStateUpdate = {},
            onStartHeightBottomUpdate = {},
            restoreStartHeightBottom = null,
            topView = {
            },
            bottomView = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    when (panelsState.value) {
                        PanelState.DEFAULT -> {
                            Column {
                                Image(painter = painterResource(R.drawable.img_avatars), contentDescription = null)
                            }
                        }

                        PanelState.SHOW_FIRST_PART -> {
                            Column {
                                Image(painter = painterResource(R.drawable.img_avatars), contentDescription = null)
                            }
                        }

                        // Three images make the content taller, which exercises remeasurement and
                        // bar repositioning.
                        PanelState.SHOW_SECOND_PART -> {
                            Column {
                                Image(painter = painterResource(R.drawable.img_avatars), contentDescription = null)
                            }
                            Image(painter = painterResource(R.drawable.img_avatars), contentDescription = null)
                            Image(painter = painterResource(R.drawable.img_avatars), contentDescription = null)
                        }

                        else -> {}
                    }
                }
            }
        )
        NormalButton(
            modifier = Modifier.align(Alignment.BottomCenter),
            onClick = {
                panelsState.value = PanelState.SHOW_SECOND_PART
            }
        ) {
        }
    }
}
