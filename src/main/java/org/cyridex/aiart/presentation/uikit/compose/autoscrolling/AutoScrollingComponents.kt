/*
 * Three composables show a list in a lazy column, a horizontal grid or a row that moves by itself
 * endlessly and cannot be scrolled by touch. Each one pads its input to REQUIRED_CARD_COUNT
 * entries with mapAutoScrollItem and renders each entry's data through itemContent. On first
 * composition it starts a loop that calls autoScroll again and again. Each call moves the state
 * forward SCROLL_DX pixels at constant speed, so the list drifts steadily. The loop ends only when
 * its coroutine is cancelled as the composable leaves composition.
 */
package org.cyridex.aiart.presentation.uikit.compose.autoscrolling

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

/**
 * A source list of 3 items becomes 1024 entries, repeated in order as 0,1,2,0,1,…. Lists already
 * at 1024 or more entries are kept as they are.
 */
private const val REQUIRED_CARD_COUNT = 1024
/**
 * Pixels moved by each autoScroll call. At 800 ms per call, this gives a speed of 60 pixels per
 * second.
 */
private const val SCROLL_DX = 48f

@Composable
fun <T> AutoScrollingLazyColumn(
    listState: State<List<T>>,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    itemContent: @Composable (T) -> Unit,
) {
    val rowScrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Rebuilt whenever listState changes, so the displayed items follow it.
    val items by remember(listState.value) {
        mutableStateOf(listState.value.mapAutoScrollItem())
    }

    // With userScrollEnabled false here and PreventUserInput in autoScroll, only the loop below
    // moves the list.
    LazyColumn(
        state = rowScrollState,
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        userScrollEnabled = false,
    ) {
        itemsIndexed(
            items = items,
            key = { _, item -> item.id },
        ) { _, item ->
            itemContent(item.data)
        }
    }

    // Keyed on Unit, so the loop starts once and survives recompositions. Both this effect and the
    // remembered scope are cancelled when the composable leaves composition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            while (true) {
                rowScrollState.autoScroll()
            }
        }
    }
}

@Composable
fun <T> AutoScrollingLazyHorizontalGrid(
    listState: State<List<T>>,
    modifier: Modifier = Modifier,
    rows: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    itemContent: @Composable (T) -> Unit,
) {
    val gridScrollState = rememberLazyGridState()
    // Remembered without a key, so the padded list is built from listState's first value only. The
    // column above rebuilds when the list changes.
    val items by remember {
        mutableStateOf(listState.value.mapAutoScrollItem())
    }
    LazyHorizontalGrid(
        rows = GridCells.Fixed(rows),
        modifier = modifier,
        state = gridScrollState,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement,
        userScrollEnabled = false,
    ) {
        itemsIndexed(
            items = items,
            key = { _, item -> item.id },
        ) { _, item ->
            itemContent(item.data)
        }
    }
    // Each autoScroll call suspends for its whole animation, so the loop does not spin even when
    // the grid has reached its end.
    LaunchedEffect(Unit) {
        while (true) {
            gridScrollState.autoScroll()
        }
    }
}

@Composable
fun <T> AutoScrollingLazyRow(
    listState: State<List<T>>,
    modifier: Modifier = Modifier,
    itemContent: @Composable (T) -> Unit,
) {
    val rowScrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Built once from listState's first value, as in the grid.
    val items by remember {
        mutableStateOf(listState.value.mapAutoScrollItem())
    }

    LazyRow(
        state = rowScrollState,
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false,
    ) {
        itemsIndexed(
            items = items,
            key = { _, item -> item.id },
        ) { _, item ->
            itemContent(item.data)
        }
    }
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            while (true) {
                rowScrollState.autoScroll()
            }
        }
    }
}

private suspend fun ScrollableState.autoScroll(
    animationSpec: AnimationSpec<Float> = tween(
        durationMillis = 800,
        easing = LinearEasing,
    )
) {
    // Running total of the pixels actually consumed, so each frame asks only for the gap up to the
    // current animated value.
    var previousValue = 0f
    scroll(scrollPriority = MutatePriority.PreventUserInput) {
        animate(
            initialValue = 0f,
            targetValue = SCROLL_DX,
            animationSpec = animationSpec,
        ) { value, _ ->
            previousValue += scrollBy(value - previousValue)
        }
    }
}

// Repeats the source items cyclically until the list holds REQUIRED_CARD_COUNT entries.
private fun <T> List<T>.mapAutoScrollItem(): List<AutoScrollItem<T>> {
    val list = map { item -> AutoScrollItem(data = item) }.toMutableList()
    // An empty source stays empty, since the loop below would have nothing to repeat.
    if (isNotEmpty() && this.size < REQUIRED_CARD_COUNT) {
        var index = 0
        // Entries are added one at a time from below the limit, so the list stops at exactly
        // REQUIRED_CARD_COUNT.
        while (list.size != REQUIRED_CARD_COUNT) {
            // Wraps back to the first source item once every item has been used.
            if (index > this.size - 1) {
                index = 0
            }
            list.add(AutoScrollItem(data = this[index]))
            index++
        }
    }
    return list
}
