/*
 * Renders a segmented progress bar with one thin track per step, where the active step's track
 * fills linearly over time milliseconds and then onFinished is called. A single Animatable holds
 * the fill fraction of the active segment, and useStep records which segment that is. Both are
 * reset whenever currentStep changes, which cancels the running fill and restarts it. Segments
 * before the active one are drawn full and later ones stay empty.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R

@Composable
fun TutorialProgressBar(
    steps: Int,
    currentStep: Int,
    time: Int = 15000,
    onFinished: () -> Unit,
) {
    // Fill fraction from 0 to 1 of the active segment. It is remembered across recompositions, and
    // reading percent.value during composition redraws the bar as it animates.
    val percent = remember { Animatable(0f) }
    // The segment index the animation applies to. It is copied from currentStep only after percent
    // is reset, so the new segment never shows the old fill.
    var useStep by remember { mutableStateOf(1) }

    // Keyed on currentStep, so a new value cancels this coroutine, including its pending
    // onFinished, and starts a fresh one.
    LaunchedEffect(currentStep) {
        percent.snapTo(0f)
        useStep = currentStep
        // After snapTo(0f), percent.value is 0, so the duration works out to the full time, for
        // example 15000 ms with the default.
        percent.animateTo(
            1f, animationSpec = tween(
                durationMillis = ((1f - percent.value) * time).toInt(),
                easing = LinearEasing
            )
        )
        // Reached only when the animation completes, because a cancelled animateTo does not return
        // normally. onFinished therefore fires once per uninterrupted step.
        onFinished()
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.default_margin),
                vertical = 2.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Steps are counted from 1, so a steps value of 0 or less draws no segments.
        for (i in 1..steps) {
            Row(
                modifier = Modifier
                    .height(2.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .weight(1f)
                    .background(
                        color = colorResource(id = R.color.text_color_alpha_15),
                        shape = RectangleShape
                    )
            ) {
                val progress = Modifier
                    .background(
                        color = colorResource(id = R.color.primaryColor),
                        shape = RectangleShape
                    )
                    .fillMaxHeight(1f)

                // Steps after the current one get no width and stay empty
                Box(
                    modifier = when {
                        i == useStep -> progress
                            .fillMaxWidth(percent.value)

                        // The i == useStep branch matches first, so this one covers only earlier
                        // segments. For example, with useStep 3, segments 1 and 2 are drawn full.
                        i in 0..useStep -> progress
                            .fillMaxWidth(1f)

                        else -> progress
                    }
                )
            }
            // A 4 dp gap goes between segments only, none after the last.
            if (i != steps) {
                Spacer(
                    modifier = Modifier.width(4.dp)
                )
            }
        }
    }
}

@Preview
@Composable
fun TutorialProgressBarPreview() {
    // Shows five segments, with the second one filling over the default 15000 ms.
    TutorialProgressBar(
        steps = 5, currentStep = 2,
        onFinished = {}
    )
}
