/*
 * Renders the avatar packs screen from the view model's screen state. It shows a top bar, a
 * two-column grid of packs and a main button only while the state is ScreenStateUi.Packs. Any
 * other state gets only a bar with a back button. AvatarPacksScreen collects the state and turns
 * each user action into a view model call, adding a navigation action id. AvatarPacks picks the
 * layout, and AvatarPacksGrid draws one cell per pack.
 */
package org.cyridex.aiart.presentation.features.avatars.packs

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.features.avatars.AvatarsViewModel
import org.cyridex.aiart.presentation.features.avatars.examples.category.MainButton
import org.cyridex.aiart.presentation.features.avatars.PackUi
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.ScreenStateUi
import org.cyridex.aiart.presentation.features.avatars.compose.Pack
import org.cyridex.aiart.presentation.features.avatars.compose.ProgressAvatars
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.applyTopBarPadding
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun AvatarPacksScreen(viewModel: AvatarsViewModel) {
    // Collection pauses while the lifecycle is below STARTED. The State holder itself is passed
    // down, not its value, so MainButton can read the same holder.
    val screenState = viewModel.screenStateUi.collectAsStateWithLifecycle()

    // Back is forwarded as a method reference. Create-new and pack clicks wrap the view model
    // calls so that each one supplies its own R.id navigation action.
    AvatarPacks(
        screenState = screenState,
        onBackClick = viewModel::onBackPressed,
        onBtnCreateNewClicked = {
            viewModel.onBtnCreateNewClicked(
                R.id.action_avatarsPacksFragment_to_graph_avatars_step1_class_name,
            )
        },
        onPackClicked = { pack ->
            viewModel.onPackClicked(
                pack,
                R.id.action_avatarsPacksFragment_to_graph_avatars_packs,
            )
        },
    )
}

/**
 * The no-op callback defaults let the preview build this screen with only a state.
 */
@Composable
private fun AvatarPacks(
    screenState: State<ScreenStateUi>,
    onBackClick: () -> Unit = {},
    onBtnCreateNewClicked: () -> Unit = {},
    onPackClicked: (PackUi) -> Unit = {},
) {
    // The Box stacks its children, so MainButton is drawn over the column. The system bar paddings
    // keep all of it clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // Reading the value here recomposes this composable on every state change. Copying it into
        // a local val lets the is-check smart cast it to Packs for the grid.
        val state = screenState.value
        if (state is ScreenStateUi.Packs) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .applyTopBarPadding()
                        .background(ArtaTheme.colors.background),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BackButton(onClick = onBackClick)
                    TextUiCompose(
                        text = R.string.avatar_my_avatar_packs.toTextUi(),
                        modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                        textAlign = TextAlign.Center,
                        style = ArtaTheme.typography.roboto20Bold,
                    )
                }
                AvatarPacksGrid(
                    state = state,
                    onPackItemClicked = onPackClicked,
                )
            }
            // MainButton comes after the column in the Box, so it draws above the grid. It
            // receives the raw State, not the cast state.
            MainButton(
                screenState = screenState,
                onBtnCreateNewClicked = onBtnCreateNewClicked,
            )
        } else {
            // Every non-Packs state, such as Default in the preview, shows only the back button,
            // with no title, grid or main button.
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .applyTopBarPadding()
                        .background(ArtaTheme.colors.background),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BackButton(onClick = onBackClick)
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AvatarPacksGrid(
    state: ScreenStateUi.Packs,
    onPackItemClicked: (PackUi) -> Unit,
) {
    // Overscroll effect is disabled for the grid
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        val dimens = ArtaTheme.dimens
        // GridCells.Fixed(2) always gives two equal columns. The same medium margin separates rows
        // and columns, and the bottom content padding uses a different dimen from the other three
        // sides.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(
                start = dimens.bigMargin,
                top = dimens.bigMargin,
                end = dimens.bigMargin,
                bottom = dimens.defaultButtonBottomSecondPadding,
            ),
            verticalArrangement = Arrangement.spacedBy(dimens.mediumMargin),
            horizontalArrangement = Arrangement.spacedBy(dimens.mediumMargin),
        ) {
            // Each cell is keyed by packRequestId, so cell state follows its pack when the list
            // changes. Two packs sharing a request id would break the lazy grid, because keys must
            // be unique. InProgress packs use ProgressAvatars and every other PackUi variant uses
            // Pack. Both pass the clicked item to the same callback.
            items(
                items = state.packs.items,
                key = { item: PackUi -> item.packRequestId },
            ) { item ->
                when (item) {
                    is PackUi.InProgress -> ProgressAvatars(
                        pack = item,
                        onClick = { onPackItemClicked(item) },
                    )

                    else -> Pack(
                        pack = item,
                        onClick = { onPackItemClicked(item) },
                    )
                }
            }
        }
    }
}

/**
 * The state is created without remember, which is what the lint suppression covers. Default is not
 * Packs, so the preview shows only the back-button bar.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun AvatarPacksScreenPreview() {
    AvatarPacks(
        screenState = mutableStateOf(ScreenStateUi.Default),
    )
}
