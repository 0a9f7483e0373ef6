/*
 * Renders an incoming chat bubble that shows image generation progress, with a layout chosen by
 * how many results are expected. In the one-, two- and three-slot layouts, the first slot shows an
 * animation with a percentage and any other slots show the animation alone. ClockTick recomposes
 * its content with a fresh time value about once a second. getProgress maps that value to a
 * logarithmic percentage, capped by the model's params.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.BubbleContainerIncoming
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.ThreeTemplates
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.TwoTemplates
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.OneTemplate
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.round

@Composable
fun GenerationProgressRow(model: MessageUi.GenerationProgress) {
    // Zero results gives the text-only bubble, and one or two get matching templates. Any other
    // count, including a negative one or one above three, uses the three-slot layout.
    BubbleContainerIncoming(
        contentInBubble = {
            when (model.numberOfResults) {
                0 -> NoItems()
                1 -> OneProgressItem(model)
                2 -> TwoProgressItems(model)
                else -> ThreeProgressItems(model)
            }
        })
}

/**
 * Stacks three rows for one, two and three results, all with startTimestamp 0 and SHORT params.
 */
@Preview
@Composable
private fun GenerationProgressRowPreview() {
    ArtaTheme {
        GenerationProgressRow(
            model = buildMessageProgress(1),
        )
        GenerationProgressRow(
            model = buildMessageProgress(2),
        )
        GenerationProgressRow(
            model = buildMessageProgress(3),
        )
    }
}

@Composable
private fun NoItems() {
    Box {
        TextUiCompose(
            text = R.string.chat_message_generation_in_progress.toTextUi(),
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    horizontal = ArtaTheme.dimens.smallMargin,
                    vertical = ArtaTheme.dimens.smallMargin,
                ),
            style = ArtaTheme.typography.roboto17Regular,
        )
    }
}

@Composable
private fun OneProgressItem(progress: MessageUi.GenerationProgress) {
    OneTemplate {
        ProgressWithText(
            model = progress,
        )
    }
}

/**
 * Declared on BoxScope so it can center itself inside its template slot.
 */
@Composable
private fun BoxScope.Progress() {
    LottieProgress(
        modifier = Modifier
            .size(ArtaTheme.dimens.defaultProgressSize)
            .align(Alignment.Center)
    )
}

/**
 * The state is reset only when targetTime changes. It starts at targetTime minus the current time.
 * Each effect run stores abs(targetTime - now), which changes the effect key, so the next
 * recomposition restarts the effect and passes the new value to content.
 */
@Composable
private fun ClockTick(
    targetTime: Long = 1000,
    content: @Composable (Long) -> Unit,
) {
    var remainingTime by remember(targetTime) { mutableLongStateOf(targetTime - System.currentTimeMillis()) }
    content(remainingTime)

    LaunchedEffect(key1 = remainingTime) {
        // Shorten the next delay by the drift accumulated since the last tick
        val overdue = remainingTime - (targetTime - System.currentTimeMillis())

        remainingTime = abs(targetTime - System.currentTimeMillis())
        // On the first run, overdue is the time elapsed since the initial value was taken; 30 ms
        // elapsed gives delay(970). If overdue reaches 1000 or more, the argument is not positive
        // and delay returns at once.
        delay(1000 - overdue)
    }
}

/**
 * Only this composable shows a percentage, fed by ClockTick with its default targetTime.
 */
@Composable
private fun BoxScope.ProgressWithText(
    model: MessageUi.GenerationProgress,
) {
    Column(
        modifier = Modifier
            .padding(
                horizontal = ArtaTheme.dimens.smallMargin,
            )
            .align(Alignment.Center),
    ) {
        LottieProgress(
            modifier = Modifier.size(ArtaTheme.dimens.defaultProgressSize),
        )

        ClockTick {
            TextUiCompose(
                text = "${getProgress(model, it)}%".toTextUi(),
                modifier = Modifier.padding(
                    top = ArtaTheme.dimens.smallMargin,
                ),
                color = ArtaTheme.colors.text,
                style = ArtaTheme.typography.roboto12Regular,
            )
        }
    }
}

/**
 * Only content0 carries the percentage; the other two slots show the animation alone.
 */
@Composable
private fun ThreeProgressItems(progress: MessageUi.GenerationProgress) {
    ThreeTemplates(
        content0 = {
            ProgressWithText(
                model = progress,
            )
        },
        content1 = { Progress() },
        content2 = { Progress() }
    )
}

/**
 * Only content0 carries the percentage; the second slot shows the animation alone.
 */
@Composable
private fun TwoProgressItems(progress: MessageUi.GenerationProgress) {
    TwoTemplates(
        content0 = {
            ProgressWithText(
                model = progress,
            )
        },
        content1 = { Progress() }
    )
}

private fun buildMessageProgress(count: Int) = MessageUi.GenerationProgress(
    messageId = count.toLong(),
    startTimestamp = 0,
    params = MessageUi.GenerationProgress.Params.SHORT,
    numberOfResults = count,
)

/**
 * The tick value minus startTimestamp is integer-divided by 1000 before the conversion to Double,
 * so current is in whole seconds.
 */
private fun getProgress(model: MessageUi.GenerationProgress, remainingTime: Long): Int =
    (getProgressLogValue(
        total = model.params.maxSeconds,
        current = (remainingTime - model.startTimestamp).div(1000).toDouble()
    ))
        .let {
            // A current of 0 gives ln = -Infinity, which round keeps and toInt turns into
            // Int.MIN_VALUE, so it clamps to 0. A negative current gives NaN, which toInt turns
            // into 0.
            when {
                it < 0 -> 0
                it > model.params.maxPercent -> model.params.maxPercent
                else -> it
            }
        }

/**
 * Uses a log scale: total 100 and current 10 give ln 10 / ln 100 = 0.5, so 50. A current of 1
 * gives 0, and a current equal to total gives 100. A total of 1 makes the divisor zero.
 */
private fun getProgressLogValue(total: Double, current: Double): Int {
    return round(ln(current) / ln(total) * 100).toInt()
}
