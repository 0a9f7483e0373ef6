/*
 * Draws a horizontal row of pager dots on a canvas, keeping the current page's dot at the
 * horizontal center while the other dots slide past it as the pager scrolls. The composable
 * converts sizes to pixels and derives a reversed index of the current page. It then hands
 * ContentDotBox four lambdas. For each page, the canvas first asks for that dot's signed offset
 * from center, then passes the offset to the color and radius functions. Dots within half a step
 * of center get the selected color and radius, dots within dotCount/2 steps keep the normal
 * radius, and farther dots shrink along a decelerating curve.
 */
package org.cyridex.aiart.presentation.uikit.compose

import android.view.animation.DecelerateInterpolator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import kotlin.math.abs

@Composable
fun IndefinitePagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    selectedDotColor: Color = ArtaTheme.colors.text,
    dotColor: Color = ArtaTheme.colors.text30,
    dotRadius: Dp = 4.dp,
    selectedDotRadius: Dp = 4.dp,
    dotCount: Int = 7,
    fadingDotCount: Int = 1,
    spacing: Dp = 10.dp,
) {
    // Remembered so the same interpolator instance is reused across recompositions and every draw
    // pass.
    val interpolator = remember { DecelerateInterpolator() }

    val density = LocalDensity.current
    // Sizes are rounded to whole pixels, so the step arithmetic below stays in integers until the
    // page offset fraction is mixed in.
    val dotRadiusPx = with(density) { dotRadius.roundToPx() }
    val selectedDotRadiusPx = with(density) { selectedDotRadius.roundToPx() }
    val dotSeparationDistancePx = with(density) { spacing.roundToPx() }

    /** Selected item position counted from the end, because the layout is mirrored */
    val intermediateSelectedItemPosition = remember {
        // derivedStateOf reads pageCount and currentPage, so readers are invalidated only when the
        // reversed index itself changes; for example, 5 pages with current page 1 give 3.
        derivedStateOf {
            pagerState.pageCount - pagerState.currentPage - 1
        }
    }

    // The mirror modifier is applied after whatever modifier the caller passed in.
    ContentDotBox(
        modifier = modifier.then(Modifier.mirror()),
        pagerState = pagerState,
        getDotCoordinate = {
            getDotCoordinate(
                pagerState = pagerState,
                intermediateSelectedItemPosition = intermediateSelectedItemPosition,
                dotRadiusPx = dotRadiusPx,
                dotSeparationDistancePx = dotSeparationDistancePx,
                index = it,
            )
        },
        getDotYCoordinate = {
            getDotYCoordinate(selectedDotRadiusPx = selectedDotRadiusPx)
        },
        getDotColor = {
            getDotColor(
                selectedDotColor = selectedDotColor,
                dotColor = dotColor,
                dotRadiusPx = dotRadiusPx,
                dotSeparationDistancePx = dotSeparationDistancePx,
                dotCenterXCoordinate = it
            )
        },
        getRadius = {
            getRadius(
                dotCount = dotCount,
                selectedDotRadiusPx = selectedDotRadiusPx,
                dotRadiusPx = dotRadiusPx,
                interpolator = interpolator,
                dotSeparationDistancePx = dotSeparationDistancePx,
                fadingDotCount = fadingDotCount,
                dotCenterXCoordinate = it
            )
        }
    )
}

@Composable
private fun ContentDotBox(
    modifier: Modifier,
    pagerState: PagerState,
    getDotCoordinate: (Int) -> Float,
    getDotYCoordinate: () -> Int,
    getDotColor: (Float) -> Color,
    getRadius: (Float) -> Float,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize(fraction = 1f),
            onDraw = {
                val width = size.width
                (0 until pagerState.pageCount).map {
                    getDotCoordinate(it)
                }.forEach {
                    // Offsets are subtracted from the horizontal center, so a positive offset
                    // places the dot left of center.
                    val xCoordinate = width / 2 - it

                    // The y value equals the selected radius in pixels, so the dots sit on a line
                    // that far below the canvas top, not at its vertical middle.
                    val yCenter = getDotYCoordinate.invoke().toFloat()
                    val center = Offset(
                        x = xCoordinate,
                        y = yCenter
                    )

                    // Color and radius receive the same signed offset, and both look only at its
                    // absolute value.
                    val color = getDotColor(it)

                    drawCircle(
                        color = color,
                        radius = getRadius(it),
                        center = center
                    )
                }
            }
        )
    }
}

/**
 * Width needed for dotCount dots plus fadingDotCount extra dots on each side. With the defaults, a
 * 4px radius and an 18px step, that is 9 dots with 8 gaps: 8 + 8 * 18 = 152.
 */
private fun getCalculatedWidth(dotCount: Int, fadingDotCount: Int, dotRadiusPx: Int, dotSeparationDistancePx: Int): Int {
    val amountOfVisibleDots = dotCount + fadingDotCount * 2
    val centersBetweenDots = amountOfVisibleDots - 1
    return dotRadiusPx * 2 + centersBetweenDots * getDistanceBetweenTheCenterOfTwoDots(
        dotRadiusPx,
        dotSeparationDistancePx
    )
}

/**
 * Center-to-center step is one diameter plus the gap; for example, a 4px radius and 10px spacing
 * give 18.
 */
private fun getDistanceBetweenTheCenterOfTwoDots(dotRadiusPx: Int, dotSeparationDistancePx: Int) =
    2 * dotRadiusPx + dotSeparationDistancePx

private fun getDotColor(
    selectedDotColor: Color,
    dotColor: Color,
    dotRadiusPx: Int,
    dotSeparationDistancePx: Int,
    dotCenterXCoordinate: Float
): Color {
    // Integer division halves the step before comparing, and the test is strict. With a step of 18
    // the threshold is 9, so an offset of 8.9 is selected and 9.0 is not.
    return if (abs(dotCenterXCoordinate) < (getDistanceBetweenTheCenterOfTwoDots(
            dotRadiusPx,
            dotSeparationDistancePx
        ) / 2)
    ) selectedDotColor else dotColor
}

private fun getDotCoordinate(
    pagerState: PagerState,
    intermediateSelectedItemPosition: State<Int>,
    dotRadiusPx: Int,
    dotSeparationDistancePx: Int,
    index: Int
): Float {
    /*
        Since dots are shifting from the left to the right margin
        we need to share between all this dots a single animation direction
     */
    val shift = (index - intermediateSelectedItemPosition.value) * getDistanceBetweenTheCenterOfTwoDots(
        dotRadiusPx,
        dotSeparationDistancePx
    )
    val animationOffset = getDistanceBetweenTheCenterOfTwoDots(dotRadiusPx, dotSeparationDistancePx)
    // While swiping, currentPageOffsetFraction moves every dot by the same fraction of one step.
    // For example, index 4 with reversed index 3 has a shift of 18; a fraction of 0.5 adds 9,
    // giving 27.
    return pagerState.currentPageOffsetFraction * animationOffset + shift
}

private fun getDotYCoordinate(selectedDotRadiusPx: Int) = selectedDotRadiusPx

private fun getRadius(
    dotCount: Int,
    selectedDotRadiusPx: Int,
    dotRadiusPx: Int,
    interpolator: DecelerateInterpolator,
    dotSeparationDistancePx: Int,
    fadingDotCount: Int,
    dotCenterXCoordinate: Float
): Float {
    /*
        Dots are separated into three categories.
        Dots from the first category are visible and static.
        Dots from the second category are visible but animated
        Dots from the third category are invisible but they have more high priority to become visible
     */
    val dotCenterX = abs(dotCenterXCoordinate)
    // Outer edge of the full-size band, half of dotCount steps from center; 7 dots with an 18px
    // step give 63.
    val firstOutlinedDotLeftCoordinate = (dotCount / 2f) * getDistanceBetweenTheCenterOfTwoDots(
        dotRadiusPx,
        dotSeparationDistancePx
    )

    return if (dotCenterX < (getDistanceBetweenTheCenterOfTwoDots(
            dotRadiusPx,
            dotSeparationDistancePx
        ) / 2)
    ) {
        selectedDotRadiusPx.toFloat()
    } else if (dotCenterX <= firstOutlinedDotLeftCoordinate) {
        dotRadiusPx.toFloat()
    } else {
        // Half the calculated width, divided by 2.01 instead of 2 so the edge falls slightly
        // inside; 152 gives about 75.6.
        val outlinedDotRightCenterCoordinate =
            getCalculatedWidth(
                dotCount,
                fadingDotCount,
                dotRadiusPx,
                dotSeparationDistancePx
            ) / 2.01f
        val outlinedDotLeftCenterCoordinate = firstOutlinedDotLeftCoordinate
        // Normalizes the offset within the fading band, from 0 at its inner edge to 1 at its outer
        // edge.
        val x =
            (dotCenterX - outlinedDotLeftCenterCoordinate) / (outlinedDotRightCenterCoordinate - outlinedDotLeftCenterCoordinate)
        // Feeds 1 - x into the decelerate curve, which is 1 - (1 - t)^2 at the default factor. An
        // offset of 72 gives x ≈ 0.71, t ≈ 0.29 and a curve value of about 0.49, so the radius is
        // about 2px.
        interpolator.getInterpolation(1 - x) * dotRadiusPx
    }
}
