/*
 * Shows a round up-arrow button that slides and fades in or out as a shared Boolean changes, and
 * scrolls the given lazy grid back to its first item when tapped. The caller owns both the
 * visibility state and the grid state; this composable only reads the visibility value. A tap
 * starts the scroll in a coroutine and then calls the callback at once, without waiting for the
 * scroll to finish.
 */
package org.cyridex.aiart.presentation.features.main.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
fun TopUpButtonFeed(
    modifier: Modifier = Modifier,
    lazyGridState: LazyGridState,
    visible: MutableState<Boolean>,
    onBtnBackToTopClicked: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Reading through the delegate makes this composable recompose whenever the caller changes the
    // state.
    val isVisible by visible

    // The offset lambdas get the content height, so a 56-unit-high button enters from 28 below its
    // place and leaves the same way.
    AnimatedVisibility(
        modifier = modifier,
        visible = isVisible,
        enter = slideInVertically(initialOffsetY = { it / 2 }) + fadeIn(),

        exit = slideOutVertically(targetOffsetY = { it / 2 }) + fadeOut(),
    ) {
        Box(
            modifier = Modifier.padding(ArtaTheme.dimens.largeMargin)
        ) {
            NormalButton(
                modifier = Modifier.size(56.dp),
                shape = ArtaTheme.shapes.cornerFull,
                enabled = true,
                onClick = {
                    scope.launch {
                        // The call suspends, so it needs the scope, which is cancelled if this
                        // composable leaves composition.
                        lazyGridState.animateScrollToItem(0)
                    }
                    onBtnBackToTopClicked()
                }
            ) {
                // A null description gives screen readers no label for the button.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowUp,
                    contentDescription = null
                )
            }
        }
    }
}
