/*
 * Renders selfie categories as lazy list items. getSelfies emits one column per category, with a
 * title row above a horizontal row of selfie tiles built by SelfieList. Two composition locals let
 * a caller override the tile column and image modifiers. Without an override, the image falls back
 * to a bounded square with a themed border and rounded clip. The same time state is passed
 * unchanged down to every Selfie.
 */
package org.cyridex.aiart.presentation.features.selfie

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.selfie.compose.Selfie
import org.cyridex.aiart.presentation.uikit.compose.TitleListItem
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Null means no override, and SelfieList then uses a plain Modifier for each tile column.
 */
val LocalSelfieItemColumnModifier = staticCompositionLocalOf<Modifier?> { null }
/**
 * Null makes SelfieList fall back to defaultSelfieItemImageModifier for each tile image.
 */
val LocalSelfieItemImageModifier = staticCompositionLocalOf<Modifier?> { null }

@Composable
private fun SelfieList(
    selfies: List<SelfieUi>,
    isError: Boolean,
    time: MutableState<Long>,
    onSelfieItemClicked: (data: SelfieUi) -> Unit,
) {
    val modifierSelfieItemColumn = LocalSelfieItemColumnModifier.current ?: Modifier
    val modifierSelfieImage = LocalSelfieItemImageModifier.current
        ?: Modifier.defaultSelfieItemImageModifier()

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ArtaTheme.dimens.smallMargin),
        horizontalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.margin12),
        contentPadding = PaddingValues(horizontal = ArtaTheme.dimens.bigMargin),
    ) {
        // Items are keyed by selfie id, so ids must be unique within one row, or LazyRow fails on
        // the duplicate key. A null contentType puts every tile in a single reuse pool.
        items(
            count = selfies.size,
            key = { index -> selfies[index].id },
            contentType = { null },
        ) { index: Int ->
            val item = selfies[index]
            // The debounced click is chained after the image modifier. Repeat taps within 300 ms
            // are dropped, and clicks are disabled entirely while isError is true.
            Selfie(
                modifierSelfieItemColumn,
                modifierSelfieImage.clickableDebounce(
                    onClick = { onSelfieItemClicked(item) },
                    enabled = !isError,
                    debounceTime = 300L,
                ),
                item,
                time,
            )
        }
    }
}

/**
 * This is composed so the ArtaTheme colors and shapes are read in the composition where the
 * modifier is applied. Example: max height 130.dp with aspect ratio 1 yields at most a 130×130 dp
 * square. The 0.5 dp padding sits between the border and the clip.
 */
private fun Modifier.defaultSelfieItemImageModifier(): Modifier = composed {
    heightIn(max = 130.dp)
        .aspectRatio(1f)
        .border(1.dp, ArtaTheme.colors.background, ArtaTheme.shapes.corner16)
        .padding(0.5.dp)
        .clip(ArtaTheme.shapes.corner16)
}

fun LazyListScope.getSelfies(
    selfieCategories: List<SelfieCategoryUi>,
    time: MutableState<Long>,
    isError: Boolean,
    hideSeeAll: Boolean = false,
    onSelfieItemClicked: (data: SelfieUi) -> Unit,
    onSelfieSeeAllClicked: (data: SelfieCategoryUi) -> Unit,
    onSelfieRetryClicked: () -> Unit,
) {
    // Categories are keyed by id, so each category id must be unique across the list.
    items(
        count = selfieCategories.size,
        key = { index: Int -> selfieCategories[index].id },
        contentType = { null },
    ) { index: Int ->
        val item = selfieCategories[index]
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // seeAllClick captures this row's category, so the handler receives the category whose
            // header was tapped. The retry callback is shared by every category.
            TitleListItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ArtaTheme.dimens.bigMargin)
                    .padding(
                        top = ArtaTheme.dimens.mediumMargin,
                        bottom = ArtaTheme.dimens.smallMargin,
                    ),
                title = item.title.toTextUi(),
                isError = isError,
                seeAllClick = { onSelfieSeeAllClicked(item) },
                retryClick = onSelfieRetryClicked,
                hideSeeAll = hideSeeAll,
            )
            // An empty category shows the first stub category's selfies as placeholders
            val _selfies = when {
                item.selfies.isEmpty() -> SelfieCategoryUi.stubCategories.first().selfies
                else -> item.selfies
            }
            // Every category row receives the same time state and click handler.
            SelfieList(
                _selfies,
                isError,
                time,
                onSelfieItemClicked
            )
        }
    }
}
