/*
 * Draws the avatar-pack results screen in Jetpack Compose. AvatarsResultsScreen collects the view
 * model's screen, saving and copied flows as lifecycle-aware State and passes them, with the view
 * model's handlers, into the stateless AvatarsResults. AvatarsResults branches on the screen
 * state: Default shows only a back button, PackState shows a titled top bar, the grid and two
 * completion dialogs, and any other state draws nothing inside the inset-padded box. AvatarsGrid
 * turns the flat avatars list into a two-column lazy grid, where header entries span the whole row
 * and each avatar takes one cell drawn by Avatar. Every user action goes back up as a callback to
 * the view model.
 */
package org.cyridex.aiart.presentation.features.avatars.results.list

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.results.AvatarUi
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.dialogs.complete.DialogComplete
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageRequest
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * Content types let the lazy grid reuse compositions only between items of the same kind, so info
 * headers, name headers and avatar cells are pooled apart from each other.
 */
private const val HEADER_INFO_TYPE = "HEADER_INFO_TYPE"
private const val HEADER_NAME_TYPE = "HEADER_NAME_TYPE"
private const val AVATAR_TYPE = "AVATAR_TYPE"

/**
 * Entry point that binds the view model to the UI; the screen itself keeps no state of its own.
 */
@Composable
fun AvatarsResultsScreen(
    viewModel: AvatarsResultsViewModel
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The
    // method references forward events to the view model unchanged.
    AvatarsResults(
        screenState = viewModel.screenStateUi.collectAsStateWithLifecycle(),
        savingState = viewModel.savingState.collectAsStateWithLifecycle(),
        copiedState = viewModel.copiedState.collectAsStateWithLifecycle(),
        onBackPressed = viewModel::onBackPressed,
        onAvatarItemClicked = viewModel::onAvatarItemClicked,
        onAnimationSavingComplete = viewModel::onAnimationSavingComplete,
        onAnimationCopiedComplete = viewModel::onAnimationCopiedComplete,
        onRequestCodeCopyClicked = viewModel::onRequestCodeCopyClicked,
        onSaveImagesToGallery = viewModel::onSaveImagesToGallery,
    )
}

/**
 * Takes State objects rather than plain values, so reads of .value happen inside this composition.
 * The empty default lambdas let the preview call it with only the three states.
 */
@Composable
private fun AvatarsResults(
    screenState: State<ScreenStateUi>,
    savingState: State<Boolean>,
    copiedState: State<Boolean>,
    onBackPressed: () -> Unit = {},
    onAvatarItemClicked: (AvatarUi.Avatar) -> Unit = {},
    onAnimationSavingComplete: () -> Unit = {},
    onAnimationCopiedComplete: () -> Unit = {},
    onRequestCodeCopyClicked: () -> Unit = {},
    onSaveImagesToGallery: (Long) -> Unit = {},
) {
    // The inset paddings keep every branch clear of the status bar, navigation bar and display
    // cutout.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .displayCutoutPadding()
    ) {
        // The state is bound to a local val so the PackState branch can smart-cast it and pass it
        // to AvatarsGrid.
        when (val state = screenState.value) {
            // Before a pack is loaded only the back button is shown, with no title, grid or
            // dialogs.
            ScreenStateUi.Default -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ArtaTheme.dimens.defaultTopBarHeight),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        BackButton(
                            onClick = onBackPressed
                        )
                    }
                }
            }

            is ScreenStateUi.PackState -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ArtaTheme.dimens.defaultTopBarHeight),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        BackButton(
                            onClick = onBackPressed
                        )
                        TextUiCompose(
                            R.string.avatar_my_avatar_packs.toTextUi(),
                            modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                            textAlign = TextAlign.Center,
                            style = ArtaTheme.typography.roboto20Bold
                        )
                    }
                    // The grid fills the space left under the top bar and scrolls on its own.
                    AvatarsGrid(
                        state = state,
                        onAvatarItemClicked = onAvatarItemClicked,
                        onRequestCodeCopyClicked = onRequestCodeCopyClicked,
                        onSaveImagesToGallery = onSaveImagesToGallery,
                    )
                }
                // A new MutableState is built on each recomposition from the current savingState
                // value, so the dialog's visibility follows savingState. onAnimationSavingComplete
                // is handed to the dialog as its completion callback.
                DialogComplete(
                    visibleDialogState = mutableStateOf(savingState.value),
                    R.string.common_ui_saved.toTextUi(),
                    onAnimationSavingComplete,
                )
                // Same pattern as the saving dialog, driven by copiedState and reporting through
                // onAnimationCopiedComplete.
                DialogComplete(
                    visibleDialogState = mutableStateOf(copiedState.value),
                    R.string.common_ui_copied.toTextUi(),
                    onAnimationCopiedComplete
                )
            }

            else -> Unit
        }
    }
}

/**
 * Renders one PackState as a grid. Entries stay in list order, and each matching entry adds
 * exactly one grid item.
 */
@Composable
private fun AvatarsGrid(
    state: ScreenStateUi.PackState,
    onAvatarItemClicked: (AvatarUi.Avatar) -> Unit,
    onRequestCodeCopyClicked: () -> Unit,
    onSaveImagesToGallery: (Long) -> Unit,
) {
    // Fixed(2) gives two equal columns whatever the screen width. The spacedBy values set the gaps
    // between cells, and contentPadding adds the outer margins.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = ArtaTheme.dimens.bigMargin,
            top = ArtaTheme.dimens.mediumMargin,
            end = ArtaTheme.dimens.bigMargin,
            bottom = ArtaTheme.dimens.bigMargin,
        ),
        verticalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.mediumMargin),
        horizontalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.mediumMargin),
    ) {
        // Entries that match none of the three branches add no item. Header items get no key, so
        // they are tracked by position. Avatar items are keyed by id, and the lazy grid requires
        // those keys to be unique within the list.
        state.avatars.forEach { avatarUi ->
            if (avatarUi is AvatarUi.HeaderInfo) {
                // maxLineSpan equals the column count, here 2, so the header takes a full row
                // instead of one cell.
                item(
                    contentType = HEADER_INFO_TYPE,
                    span = { GridItemSpan(this.maxLineSpan) },
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Label on the left; SpaceBetween pushes the code-and-icon group to
                            // the right edge.
                            TextUiCompose(
                                R.string.avatar_results_request_code.toTextUi(),
                                modifier = Modifier.padding(
                                    end = ArtaTheme.dimens.smallMargin,
                                ),
                                style = ArtaTheme.typography.roboto17Bold
                            )
                            // The weighted id text takes whatever width the icon and spacer leave.
                            // It stays on one line and ends in an ellipsis when the request id is
                            // too long.
                            Row {
                                TextUiCompose(
                                    text = avatarUi.packRequestId.toTextUi(),
                                    modifier = Modifier.weight(1f),
                                    textAlign = TextAlign.End,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = ArtaTheme.typography.roboto17Regular
                                )
                                Spacer(Modifier.width(ArtaTheme.dimens.smallMargin))
                                Image(
                                    painterResource(R.drawable.ic_copy),
                                    contentDescription = null,
                                    Modifier.clickable {
                                        // No id is passed; the view model handles the copy with no
                                        // argument from the UI.
                                        onRequestCodeCopyClicked()
                                    }
                                )
                            }
                        }
                        Spacer(Modifier.height(ArtaTheme.dimens.mediumMargin))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painterResource(R.drawable.ic_info),
                                contentDescription = null,
                            )
                            Spacer(Modifier.width(ArtaTheme.dimens.mediumMargin))
                            // Only HeaderInfo.Success gets the success text. Every other
                            // HeaderInfo subtype falls to the progress text.
                            TextUiCompose(
                                if (avatarUi is AvatarUi.HeaderInfo.Success) R.string.avatar_results_info_text_success
                                    .toTextUi()
                                else R.string.avatar_results_info_text_progress.toTextUi(),
                                style = ArtaTheme.typography.roboto13Regular
                            )
                        }
                        Spacer(Modifier.height(ArtaTheme.dimens.smallMargin))
                    }
                }
            } else if (avatarUi is AvatarUi.HeaderName) {
                item(
                    contentType = HEADER_NAME_TYPE,
                    span = { GridItemSpan(this.maxLineSpan) },
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The pack name is drawn in the accent color for every HeaderName
                            // subtype.
                            TextUiCompose(
                                text = avatarUi.name.toTextUi(),
                                color = ArtaTheme.colors.accentText,
                                style = ArtaTheme.typography.roboto15Bold
                            )

                            // Download-all appears only for finished packs. It passes packId, the
                            // Long that onSaveImagesToGallery expects, and uses a plain clickable
                            // rather than the debounced one used on the avatar cells.
                            if (avatarUi is AvatarUi.HeaderName.Success) {
                                TextUiCompose(
                                    text = R.string.avatar_results_btn_download_all.toTextUi(),
                                    color = ArtaTheme.colors.text,
                                    style = ArtaTheme.typography.roboto15Bold,
                                    modifier = Modifier.clickable {
                                        onSaveImagesToGallery(avatarUi.packId)
                                    }
                                )
                            }
                        }

                        // Only in-progress packs show the estimated-time row below the name.
                        if (avatarUi is AvatarUi.HeaderName.InProgress) {
                            Spacer(Modifier.height(ArtaTheme.dimens.mediumMargin))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                TextUiCompose(
                                    R.string.avatar_results_estimated_time.toTextUi(),
                                    style = ArtaTheme.typography.roboto17Bold
                                )
                                TextUiCompose(
                                    avatarUi.packTime.toTextUi(),
                                    style = ArtaTheme.typography.roboto17Regular
                                )
                            }
                        }
                    }
                }
            } else if (avatarUi is AvatarUi.Avatar) {
                // Keying by avatar id keeps an item's composition attached to the same avatar when
                // entries are inserted or reordered.
                item(
                    key = avatarUi.id,
                    contentType = AVATAR_TYPE,
                ) {
                    // InProgress passes NoImage, so only the loading placeholder shows. Downloaded
                    // shows its selectedImage. Other Avatar subtypes still add a keyed item but
                    // draw nothing in it, and both drawn cases report the same avatar object on
                    // click.
                    when (avatarUi) {
                        is AvatarUi.Avatar.InProgress -> {
                            Avatar(
                                image = ImageUi.NoImage,
                                onClick = {
                                    onAvatarItemClicked(avatarUi)
                                }
                            )
                        }

                        is AvatarUi.Avatar.Downloaded -> {
                            Avatar(
                                image = avatarUi.selectedImage,
                                onClick = {
                                    onAvatarItemClicked(avatarUi)
                                }
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
}

/**
 * Draws one grid cell. aspectRatio(1f) makes it a square as wide as its column, and the corner
 * clip is applied before the click modifier, so the touch ripple is clipped as well.
 */
@Composable
private fun Avatar(
    image: ImageUi,
    onClick: () -> Unit
) {
    // The animated LoadEffectDrawable is wrapped by rememberDrawablePainter as the placeholder
    // while the image loads. The cross-fade request blends it into the loaded image, and Crop
    // fills the square, trimming any overflow.
    ImageUiCompose(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(ArtaTheme.shapes.corner16)
            .clickableDebounce { onClick() },
        contentScale = ContentScale.Crop,
        image = image,
        placeholder = rememberDrawablePainter(
            LoadEffectDrawable(
                LocalContext.current,
            )
        ),
        request = { transition(ImageRequest.Transition.CROSS_FADE) }
    )
}

/**
 * Uses derivedStateOf outside remember just to get read-only State instances, and the lint
 * suppression covers that. The empty avatar list renders the top bar and title over an empty grid,
 * with both dialogs hidden.
 */
@Composable
@SuppressLint("UnrememberedMutableState")
private fun AvatarsResultsScreenPreview() {
    ArtaTheme {
        AvatarsResults(
            screenState = derivedStateOf {
                ScreenStateUi.PackState(
                    avatars = emptyList()
                )
            },
            savingState = derivedStateOf { false },
            copiedState = derivedStateOf { false },
        )
    }
}
