/*
 * Draws an incoming chat bubble holding up to three generated images, each shown according to its
 * FakeStatus, with a save button placed after the bubble. GenerationResultRow picks a one-, two-
 * or three-slot template from the image count. Each slot goes through the messageId-taking Result,
 * which binds the message id, and then the two-argument Result, which picks the status view. Taps
 * reach the caller as (message id, image id, status), and the save button reports only the message
 * id. The preview functions build fake results, with the given count and one shared status,
 * through buildResultByPreview.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import kotlin.random.Random
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi.GenerationResult
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi.GenerationResult.Image.FakeStatus
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.BubbleContainerIncoming
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.OneTemplate
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.ThreeTemplates
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.TwoTemplates
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageRequest
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

// Statuses for which tapping the image itself is enabled
private val availableStatusClick = setOf(
    FakeStatus.UNKNOWN,
    FakeStatus.LOCKED,
    FakeStatus.IS_BLUR,
)

/**
 * Adapter overload: it adds the enclosing message id to the per-image click, so the slot layouts
 * only pass the model id and its callback through.
 */
@Composable
private fun Result(
    messageId: Long,
    image: GenerationResult.Image,
    onItemClick: (requestId: Long, imageId: String, resultStatus: FakeStatus) -> Unit,
) = Result(image) { id, fakeStatus ->
    onItemClick(messageId, id, fakeStatus)
}

/**
 * Picks the view for one image slot from its status. Every branch that accepts taps goes through
 * the same onClickPosition, so the caller tells the cases apart only by the reported status.
 */
@Composable
private fun Result(
    item: GenerationResult.Image,
    onClick: (id: String, fakeStatus: FakeStatus) -> Unit,
) {
    // Captures the id and status read at this composition, so a tap reports the status whose view
    // was on screen, for example RETRY when the retry overlay was pressed.
    val onClickPosition = { onClick(item.id, item.status) }
    when (item.status) {
        FakeStatus.LOCKED -> StatusLocked(item, onClickPosition)
        FakeStatus.RETRY -> StatusRetry(item, onClickPosition)
        FakeStatus.IN_PROGRESS -> StatusInProgress()
        FakeStatus.IS_BLUR -> StatusIsBlur(item, onClickPosition)
        else -> {
            // Here only UNKNOWN, of the statuses listed in availableStatusClick, can reach this
            // branch. Any other status not handled above still shows the image, but tapping it
            // does nothing.
            val clickable = item.status in availableStatusClick
            RealImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(enabled = clickable, onClick = onClickPosition),
                image = item.image
            )
        }
    }
}

/**
 * Shows the normal image with a badge in the top-end corner.
 */
@Composable
private fun StatusLocked(
    item: GenerationResult.Image,
    onClickPosition: () -> Unit
) {
    Box {
        // LOCKED is in availableStatusClick, so on this path the image is always clickable.
        val clickable = item.status in availableStatusClick
        RealImage(
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = clickable, onClick = onClickPosition),
            image = item.image
        )
        // The badge has no click handler of its own. A tap on it lands in the same Box area as the
        // image below.
        Image(
            painter = painterResource(R.drawable.ic_style_pro),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

/**
 * Shows the image with a full-size tinted overlay that takes the tap. The image itself gets no
 * click handler.
 */
@Composable
private fun StatusIsBlur(
    item: GenerationResult.Image,
    onClickPosition: () -> Unit
) {
    Box {
        RealImage(
            modifier = Modifier
                .fillMaxSize(),
            image = item.image
        )
        // The overlay is declared after the image, so the Box draws it on top. Its clickable
        // covers the whole slot and handles every tap here.
        IsBlurButton(Modifier.fillMaxSize(), onClickPosition)
    }
}

/**
 * Same layering as StatusIsBlur, with a tinted retry icon in the overlay instead of the info icon.
 */
@Composable
private fun StatusRetry(
    item: GenerationResult.Image,
    onClickPosition: () -> Unit
) {
    Box {
        RealImage(
            modifier = Modifier.fillMaxSize(),
            image = item.image
        )
        // This full-size overlay is the only click target on the retry path.
        RetryButton(Modifier.fillMaxSize(), onClickPosition)
    }
}

/**
 * A semi-transparent full-area tap target with a centred retry icon tinted by the theme.
 */
@Composable
private fun RetryButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier
            .background(ArtaTheme.colors.backgroundTransparent, RectangleShape)
            .clickable(onClick = onClick)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_reuse),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            colorFilter = ColorFilter.tint(ArtaTheme.colors.tint)
        )
    }
}

/**
 * Like RetryButton, but the error icon is drawn without a tint filter.
 */
@Composable
private fun IsBlurButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier
            .background(ArtaTheme.colors.backgroundTransparent, RectangleShape)
            .clickable(onClick = onClick)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_info_error),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Shows only the spinner. No image is drawn and no tap is accepted while the status is
 * IN_PROGRESS.
 */
@Composable
private fun StatusInProgress() {
    ProgressButton(Modifier.fillMaxSize())
}

@Composable
private fun ProgressButton(
    modifier: Modifier
) {
    // The outer Box fills the slot so that the fixed-size spinner can be centred in it.
    Box(modifier) {
        LottieProgress(
            Modifier
                .size(ArtaTheme.dimens.defaultProgressSize)
                .align(Alignment.Center)
        )
    }
}

/**
 * Shared image renderer for every status except IN_PROGRESS. It crops to fill the slot and
 * cross-fades from the loading-effect placeholder.
 */
@Composable
private fun RealImage(
    modifier: Modifier = Modifier,
    image: ImageUi,
) {
    // fillMaxSize is added here even when the caller already set it, so a bare Modifier still
    // fills the slot.
    ImageUiCompose(
        modifier = modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
        placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current)),
        image = image,
        request = { transition(ImageRequest.Transition.CROSS_FADE) }
    )
}

/**
 * Reads only images[0]. GenerationResultRow calls it only when the list has exactly one entry.
 */
@Composable
private fun OneResultItem(
    model: GenerationResult,
    onItemClick: (requestId: Long, imageId: String, fakeStatus: FakeStatus) -> Unit,
) {
    OneTemplate {
        Result(
            messageId = model.id,
            image = model.images[0],
            onItemClick = onItemClick
        )
    }
}

/**
 * Reads indices 0 and 1. It is called only for a two-image list.
 */
@Composable
private fun TwoResultsItems(
    model: GenerationResult,
    onItemClick: (requestId: Long, imageId: String, fakeStatus: FakeStatus) -> Unit,
) {
    TwoTemplates(
        content0 = {
            Result(
                messageId = model.id,
                image = model.images[0],
                onItemClick = onItemClick
            )
        },
        content1 = {
            Result(
                messageId = model.id,
                image = model.images[1],
                onItemClick = onItemClick
            )
        }
    )
}

/**
 * Reads indices 0 to 2 and ignores the rest. For example, a model with five images shows only its
 * first three.
 */
@Composable
private fun ThreeResultsItems(
    model: GenerationResult,
    onItemClick: (requestId: Long, imageId: String, fakeStatus: FakeStatus) -> Unit,
) {
    ThreeTemplates(
        content0 = {
            Result(
                messageId = model.id,
                image = model.images[0],
                onItemClick = onItemClick
            )
        },
        content1 = {
            Result(
                messageId = model.id,
                image = model.images[1],
                onItemClick = onItemClick
            )
        },
        content2 = {
            Result(
                messageId = model.id,
                image = model.images[2],
                onItemClick = onItemClick
            )
        }
    )
}

/**
 * Public chat row. Both callbacks default to no-ops, which is why the previews can pass only the
 * model.
 */
@Composable
fun GenerationResultRow(
    model: GenerationResult,
    onBtnSaveClicked: (requestId: Long) -> Unit = {},
    onItemClick: (requestId: Long, imageId: String, fakeStatus: FakeStatus) -> Unit = { _, _, _ -> },
) {
    BubbleContainerIncoming(
        contentInBubble = {
            when (model.images.size) {
                // An empty image list leaves the bubble empty, but the save button below it is
                // still shown.
                0 -> Unit
                1 -> OneResultItem(model, onItemClick)
                2 -> TwoResultsItems(model, onItemClick)
                else -> ThreeResultsItems(model, onItemClick)
            }
        },
        contentAfterBubble = {
            MessageButtonSave(onBtnClicked = { onBtnSaveClicked(model.id) })
        }
    )
}

/**
 * The three preview groups each render the same five statuses, with one, two and three images per
 * row.
 */
@Preview
@Composable
private fun GenerationResultRow1Previews() {
    Column {
        GenerationResultRow(buildResultByPreview(1, FakeStatus.UNKNOWN))
        GenerationResultRow(buildResultByPreview(1, FakeStatus.LOCKED))
        GenerationResultRow(buildResultByPreview(1, FakeStatus.RETRY))
        GenerationResultRow(buildResultByPreview(1, FakeStatus.IN_PROGRESS))
        GenerationResultRow(buildResultByPreview(1, FakeStatus.IS_BLUR))
    }
}

@Preview
@Composable
private fun GenerationResultRow2Previews() {
    Column {
        GenerationResultRow(buildResultByPreview(2, FakeStatus.UNKNOWN))
        GenerationResultRow(buildResultByPreview(2, FakeStatus.LOCKED))
        GenerationResultRow(buildResultByPreview(2, FakeStatus.RETRY))
        GenerationResultRow(buildResultByPreview(2, FakeStatus.IN_PROGRESS))
        GenerationResultRow(buildResultByPreview(2, FakeStatus.IS_BLUR))
    }
}

@Preview
@Composable
private fun GenerationResultRow3Previews() {
    Column {
        GenerationResultRow(buildResultByPreview(3, FakeStatus.UNKNOWN))
        GenerationResultRow(buildResultByPreview(3, FakeStatus.LOCKED))
        GenerationResultRow(buildResultByPreview(3, FakeStatus.RETRY))
        GenerationResultRow(buildResultByPreview(3, FakeStatus.IN_PROGRESS))
        GenerationResultRow(buildResultByPreview(3, FakeStatus.IS_BLUR))
    }
}

/**
 * Builds a GenerationResult with a random id and count images that all share one status and one
 * placeholder drawable. A count of 0 or less gives an empty list.
 */
fun buildResultByPreview(
    count: Int,
    status: FakeStatus,
): GenerationResult = GenerationResult(
    messageId = Random.nextLong(),
    images = buildList {
        // Each image gets its own random id, so the ids in one result are distinct only by chance,
        // not by construction.
        for (i in 0 until count) {
            add(
                GenerationResult.Image(
                    id = Random.nextLong().toString(),
                    image = R.drawable.img_placeholder.toImageUiPreview(),
                    status = FakeStatus.UNKNOWN
                ).copy(status = status)
            )
        }
    }
)
