/*
 * Renders the avatars header and picks its content from an observed screen state: a Packs state
 * shows a titled horizontal row of avatar packs, and any other state shows a clickable try-now
 * banner. HeaderAvatars adds the gradient background, then passes the State and callbacks to
 * HeaderAvatarsInner, which reads the state and branches. In the packs branch, showPacks fills a
 * lazy row with one tile per pack. Packs still in progress get a spinner tile and the rest get an
 * image tile, and the row always ends with a create tile whose enabled flag comes from the state.
 * Every user action goes out through the caller's lambdas, and each one defaults to doing nothing.
 */
package org.cyridex.aiart.presentation.features.avatars.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.features.avatars.PackUi
import org.cyridex.aiart.presentation.features.avatars.PacksUi
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.ScreenStateUi
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TitleListItem
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.compose.ignoreHorizontalParentPadding
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * Content type shared by every pack item, in progress or finished, so the lazy row can reuse item
 * compositions between the two kinds.
 */
private const val AVATAR_TYPE = "AVATAR_TYPE"
/**
 * Serves as both key and content type of the trailing create tile; as a String it cannot collide
 * with the Int hash keys of the pack items.
 */
private const val CREATE_AVATARS_BUTTON_KEY = "CREATE_AVATARS_BUTTON_KEY"

/**
 * Public entry point that paints the theme gradient behind the header and forwards each callback
 * unchanged. The caller's modifier comes before the background, so the gradient fills whatever
 * size and padding that modifier sets.
 */
@Composable
fun HeaderAvatars(
    modifier: Modifier = Modifier,
    screenState: State<ScreenStateUi>,

    onBtnTryNowClicked: () -> Unit = {},
    onBtnCreateNewClicked: () -> Unit = {},

    onPackItemClicked: (PackUi) -> Unit = {},
    onPackSeeAllClicked: () -> Unit = {},
) {
    HeaderAvatarsInner(
        modifier = modifier.background(
            brush = Brush.verticalGradient(ArtaTheme.gradients.background),
            // Only the bottom corners are rounded
            shape = RoundedCornerShape(
                topStart = CornerSize(0.dp),
                topEnd = CornerSize(0.dp),
                bottomEnd = ArtaTheme.shapes.corner24.bottomEnd,
                bottomStart = ArtaTheme.shapes.corner24.bottomStart,
            ),
        ),
        screenState = screenState,
        onBtnTryNowClicked = onBtnTryNowClicked,
        onBtnCreateNewClicked = onBtnCreateNewClicked,
        onPackItemClicked = onPackItemClicked,
        onPackSeeAllClicked = onPackSeeAllClicked,
    )
}

/**
 * Takes the State object rather than its value and reads .value inside, so only this scope depends
 * on the state and re-runs when it changes.
 */
@Composable
private fun HeaderAvatarsInner(
    modifier: Modifier = Modifier,
    screenState: State<ScreenStateUi>,

    onBtnTryNowClicked: () -> Unit = {},
    onBtnCreateNewClicked: () -> Unit = {},

    onPackItemClicked: (PackUi) -> Unit = {},
    onPackSeeAllClicked: () -> Unit = {},
) {
    Box(modifier = modifier) {
        // Only ScreenStateUi.Packs shows the pack list; every other state, Default included, falls
        // through to the try-now banner.
        when (val screen = screenState.value) {
            is ScreenStateUi.Packs -> {
                PacksAvatars(
                    packsUi = screen.packs,
                    onPackItemClicked = onPackItemClicked,
                    onBtnCreateNewClicked = onBtnCreateNewClicked,
                    onPackSeeAllClicked = onPackSeeAllClicked,
                    isCreateNewAvatarAvailable = screen.isCreateNewAvatarAvailable,
                )
            }
            else -> {
                TryNowAvatars(
                    onBtnTryNowClicked = onBtnTryNowClicked,
                )
            }
        }
    }
}

/**
 * The state is made with an unremembered mutableStateOf, which the annotation lets pass lint.
 * Default is not Packs, so this preview renders the try-now banner.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
fun HeaderDefaultPreview() = ArtaTheme {
    HeaderAvatars(screenState = mutableStateOf(ScreenStateUi.Default))
}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
fun HeaderPacksPreview() = ArtaTheme {
    HeaderAvatars(screenState = mutableStateOf(ScreenStateUi.Default))
}

/**
 * The BoxScope receiver provides matchParentSize and align. The Column gives the Box its size: a
 * full-width banner at its own aspect ratio, plus a spacer. The click overlay then matches that
 * size without adding to it.
 */
@Composable
private fun BoxScope.TryNowAvatars(
    onBtnTryNowClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ArtaTheme.dimens.mediumMargin),
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_try_now_avatars),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        // Extends the Box one top-bar height below the banner; the bottom-aligned Row is laid over
        // this lower part.
        Spacer(modifier = Modifier.height(ArtaTheme.dimens.defaultTopBarHeight))
    }

    // The whole header area reacts to clicks
    Box(
        modifier = Modifier
            .matchParentSize()
            .clickable { onBtnTryNowClicked() },
    )

    // Declared after the overlay, so it is drawn on top of it. The button handles its own taps and
    // calls the same callback as the overlay.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .padding(horizontal = ArtaTheme.dimens.bigMargin)
            .padding(bottom = ArtaTheme.dimens.bigMargin),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Weight 1f gives the title and description whatever width the fixed 88 dp button leaves
        // in the Row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            TextUiCompose(
                text = R.string.avatar_try_now_title.toTextUi(),
                color = ArtaTheme.colors.accentText,
                style = ArtaTheme.typography.roboto20Bold,
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_count_avatars),
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.width(6.dp))

                TextUiCompose(
                    text = R.string.avatar_try_now_desc.toTextUi(),
                    color = ArtaTheme.colors.accentText,
                    style = ArtaTheme.typography.roboto15Regular,
                )
            }
        }

        AccentButton(
            mainText = R.string.avatar_try_now_btn.toTextUi(),
            modifier = Modifier
                .width(88.dp)
                .height(32.dp),
            mainTextStyle = ArtaTheme.typography.roboto15Bold,
            onClick = onBtnTryNowClicked,
        )
    }
}

/**
 * Pads the section, then stacks the list title above the scrolling row of tiles; pack and
 * create-tile clicks go to separate callbacks.
 */
@Composable
private fun PacksAvatars(
    packsUi: PacksUi,

    onPackItemClicked: (PackUi) -> Unit,
    onBtnCreateNewClicked: () -> Unit,
    onPackSeeAllClicked: () -> Unit,

    isCreateNewAvatarAvailable: Boolean,
) {
    Box(
        modifier = Modifier
            .padding(top = ArtaTheme.dimens.mediumMargin)
            .padding(horizontal = ArtaTheme.dimens.bigMargin)
            .padding(bottom = ArtaTheme.dimens.bigMargin),
    ) {
        Column {
            // Error is fixed to false and retry does nothing here, so only the see-all action
            // reaches the caller.
            TitleListItem(
                modifier = Modifier.fillMaxWidth(),
                title = R.string.avatar_my_avatar_packs.toTextUi(),
                isError = false,
                seeAllClick = { onPackSeeAllClicked() },
                retryClick = {},
            )

            Spacer(modifier = Modifier.height(ArtaTheme.dimens.mediumMargin))

            // ignoreHorizontalParentPadding gets the same bigMargin the Box pads by, and
            // contentPadding puts that margin back inside the row. At rest, the first tile
            // therefore lines up with the title above.
            LazyRow(
                modifier = Modifier
                    .ignoreHorizontalParentPadding(ArtaTheme.dimens.bigMargin)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = ArtaTheme.dimens.bigMargin),
                horizontalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.margin12),
            ) {
                showPacks(
                    packsUi = packsUi,
                    onPackItemClicked = onPackItemClicked,
                    onBtnCreateNewClicked = onBtnCreateNewClicked,
                    isCreateNewAvatarAvailable = isCreateNewAvatarAvailable,
                )
            }
        }
    }
}

/**
 * Adds one item per pack in list order, then the create tile last. With an empty pack list, the
 * row shows only the create tile.
 */
private fun LazyListScope.showPacks(
    packsUi: PacksUi,

    onPackItemClicked: (PackUi) -> Unit,
    onBtnCreateNewClicked: () -> Unit,

    isCreateNewAvatarAvailable: Boolean,
) {
    // Keys must be distinct within the row, so no two packs may share a hashCode. A pack whose
    // hash changes is treated as a new item.
    items(
        items = packsUi.items,
        key = { it.hashCode() },
        contentType = { AVATAR_TYPE },
        itemContent = { itemUi ->
            when (itemUi) {
                is PackUi.InProgress -> {
                    // Packs in progress get the spinner tile and every other PackUi the image
                    // tile; both report the same pack object to onPackItemClicked.
                    ProgressAvatars(
                        pack = itemUi,
                        onClick = { onPackItemClicked(itemUi) },
                    )
                }
                else -> {
                    Pack(
                        pack = itemUi,
                        onClick = { onPackItemClicked(itemUi) },
                    )
                }
            }
        },
    )

    item(
        key = CREATE_AVATARS_BUTTON_KEY,
        contentType = CREATE_AVATARS_BUTTON_KEY,
        content = {
            CreateAvatarsButton(
                enabled = isCreateNewAvatarAvailable,
                onClick = { onBtnCreateNewClicked() },
            )
        },
    )
}

/**
 * A 130 dp wide column, and aspectRatio(1f) on the full-width image makes a 130 by 130 square
 * cropped into 16-radius corners. While the image loads, a LoadEffectDrawable built from the
 * current Context is shown through rememberDrawablePainter. The name below is cut to one line.
 */
@Composable
fun Pack(
    pack: PackUi,
    onClick: () -> Unit,
) {
    Column(modifier = Modifier.width(130.dp)) {
        ImageUiCompose(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(ArtaTheme.shapes.corner16)
                .clickableDebounce { onClick() },
            contentScale = ContentScale.Crop,
            image = pack.userImage,
            placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current)),
        ) {}

        Spacer(modifier = Modifier.height(ArtaTheme.dimens.smallMargin))
        TextUiCompose(
            text = pack.name.toTextUi(),
            maxLines = 1,
            style = ArtaTheme.typography.roboto13Regular,
        )
    }
}

/**
 * Keeps the same 130 dp square and one-line name as Pack, so in-progress and finished tiles line
 * up in the row. The square is the text color at 10% alpha, with a 32 dp Lottie spinner above
 * pack.time, centred.
 */
@Composable
fun ProgressAvatars(
    pack: PackUi.InProgress,
    onClick: () -> Unit,
) {
    Column(modifier = Modifier.width(130.dp)) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(
                color = ArtaTheme.colors.text.copy(alpha = 0.1f),
                shape = ArtaTheme.shapes.corner16,
            )
            .clip(ArtaTheme.shapes.corner16)
            .clickableDebounce { onClick() },
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LottieProgress(modifier = Modifier.size(32.dp))

                Spacer(modifier = Modifier.height(ArtaTheme.dimens.smallMargin))

                TextUiCompose(
                    text = pack.time.toTextUi(),
                    style = ArtaTheme.typography.roboto13Regular,
                    color = ArtaTheme.colors.text,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Spacer(modifier = Modifier.height(ArtaTheme.dimens.smallMargin))
        TextUiCompose(
            text = pack.name.toTextUi(),
            maxLines = 1,
            style = ArtaTheme.typography.roboto13Regular,
        )
    }
}

/**
 * with(ArtaTheme) lets colors and shapes be used without the prefix. When enabled is false, the
 * tile ignores clicks and its icon is tinted tint30 instead of tint; the label stays the same.
 * Unlike the pack tiles, it uses plain clickable without debounce.
 */
@Composable
private fun CreateAvatarsButton(
    enabled: Boolean,
    onClick: () -> Unit,
) = with(ArtaTheme) {
    Column {
        // 130 dp square with the same faint background and corners as the progress tile, so it
        // matches the pack tiles beside it.
        Box(
            modifier = Modifier
                .width(130.dp)
                .aspectRatio(1f)
                .background(
                    color = colors.text.copy(alpha = 0.1f),
                    shape = shapes.corner16,
                )
                .clip(shapes.corner16)
                .clickable(
                    enabled = enabled,
                    onClick = { onClick() },
                ),
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_create_avatars),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                colorFilter =
                if (enabled) ColorFilter.tint(colors.tint)
                else ColorFilter.tint(colors.tint30),
            )
        }
        Spacer(modifier = Modifier.height(ArtaTheme.dimens.smallMargin))
        TextUiCompose(
            text = R.string.avatar_create_avatars.toTextUi(),
            style = ArtaTheme.typography.roboto13Regular,
        )
    }
}
