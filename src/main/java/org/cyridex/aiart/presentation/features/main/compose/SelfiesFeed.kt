/*
 * Renders the selfie section as a title row with see-all and retry actions, a horizontal row of
 * selfies, and an error message overlaid when loading fails. The selfies come from the popular
 * category, or from the first stub category when none is usable. A RefreshTimer feeds elapsed
 * cycle time into a remembered state that every Selfie item receives.
 */
package org.cyridex.aiart.presentation.features.main.compose

import android.animation.ValueAnimator
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.selfie.R
import org.cyridex.aiart.presentation.features.selfie.SelfieCategoryUi
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.features.selfie.SelfiesStateUi
import org.cyridex.aiart.presentation.features.selfie.compose.Selfie
import org.cyridex.aiart.presentation.uikit.compose.TextErrorFeed
import org.cyridex.aiart.presentation.uikit.compose.TitleListItem
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.compose.ignoreHorizontalParentPadding
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun SelfiesFeed(
    selfiesState: State<SelfiesStateUi>,
    onSelfieItemClicked: (SelfieUi) -> Unit,
    onSelfieSeeAllClicked: () -> Unit,
    onRetryClicked: () -> Unit,
) {
    // Picks the first category flagged popular, and yields null when the state is not
    // SelfieCategories or no category is popular.
    val category by remember {
        derivedStateOf {
            (selfiesState.value as? SelfiesStateUi.SelfieCategories)
                ?.selfieCategories
                ?.firstOrNull { it.isPopular }
        }
    }
    val listState = rememberLazyListState()
    // Read directly, so a change of state recomposes this function. While in error, item clicks
    // are disabled and TitleListItem receives the flag.
    val isError = selfiesState.value is SelfiesStateUi.Error
    // Starts at 2500 rather than 0. Because RefreshTimer only raises the value, it stays at 2500
    // until 2.5 seconds have elapsed in the first cycle, and it resets to 0 when that 6 second
    // cycle ends.
    val time: MutableLongState = remember {
        mutableLongStateOf(2_500)
    }

    // Keyed on Unit, so one timer is created each time the feed enters composition, not on every
    // recomposition. onDispose cancels it, so it stops writing after the feed leaves.
    DisposableEffect(Unit) {
        // The tick interval is the animator frame delay, so the state updates about once per
        // frame.
        val timer = RefreshTimer(time, ValueAnimator.getFrameDelay())
        timer.start()

        onDispose {
            timer.cancel()
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleListItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ArtaTheme.dimens.smallMargin)
                .padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.smallMargin,
                ),
            title = R.string.section_selfie.toTextUi(),
            isError = isError,
            seeAllClick = onSelfieSeeAllClicked,
            retryClick = onRetryClicked,
        )

        // A popular category with an empty selfie list is handled like a missing one and replaced
        // by the first stub category's selfies.
        val items = category
            ?.takeIf { it.selfies.isNotEmpty() }
            ?.selfies
            ?: SelfieCategoryUi.stubCategories.first().selfies

        Box {
            LazyRow(
                modifier = Modifier
                    .ignoreHorizontalParentPadding(ArtaTheme.dimens.mediumMargin)
                    .fillMaxWidth()
                    .heightIn(max = 163.dp)
                    .padding(vertical = ArtaTheme.dimens.smallMargin),
                state = listState,
                contentPadding = PaddingValues(horizontal = ArtaTheme.dimens.bigMargin),
                horizontalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.margin12),
            ) {
                items(
                    items = items,
                    key = { it.id },
                ) { item ->
                    Selfie(
                        Modifier
                            .clickableDebounce(
                                enabled = !isError,
                                onClick = { onSelfieItemClicked.invoke(item) },
                                debounceTime = 300L,
                            ),
                        Modifier
                            .heightIn(max = 140.dp)
                            .aspectRatio(1f)
                            .border(1.dp, ArtaTheme.colors.background, ArtaTheme.shapes.corner16)
                            .padding(0.5.dp)
                            .clip(ArtaTheme.shapes.corner16),
                        item,
                        time,
                    )
                }
            }

            // Drawn after the LazyRow inside the Box, so the message lies on top of the items.
            if (isError) {
                TextErrorFeed(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(bottom = ArtaTheme.dimens.bigMargin),
                )
            }
        }
    }
}
