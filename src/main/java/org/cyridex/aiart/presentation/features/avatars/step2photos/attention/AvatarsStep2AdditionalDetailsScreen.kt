/*
 * Shows a scrollable screen with three titled detail sections, each made of a title, a description
 * and a full-width image, plus a close button at the top. AvatarsStep2AdditionalDetailsScreen
 * reads the content from the view model and passes it to a stateless layout, which builds each
 * section with DetailBox. The close button sends its click back to the view model's onBackPressed.
 * The preview feeds the same layout fixed sample content.
 */
package org.cyridex.aiart.presentation.features.avatars.step2photos.attention

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.step2photos.AdditionDetailsContent
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun AvatarsStep2AdditionalDetailsScreen(
    viewModel: AvatarsStep2AttentionDetailsViewModel,
) {
    // The flow is collected only while the lifecycle is at least STARTED, and each new content
    // value recomposes the layout below.
    val additionDetailsContent by viewModel.additionDetailsContent.collectAsStateWithLifecycle()

    AvatarsStep2AdditionalDetails(
        additionDetailsContent = additionDetailsContent,
        onBackPressed = {
            viewModel.onBackPressed()
        },
    )
}

/**
 * The opt-in is needed because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AvatarsStep2AdditionalDetails(
    additionDetailsContent: AdditionDetailsContent,
    onBackPressed: () -> Unit,
) = CompositionLocalProvider(
    // Disables the overscroll effect of the scrolling column
    LocalOverscrollConfiguration provides null,
) {
    // The status and navigation bar paddings come after verticalScroll, so they pad the scrolled
    // content and scroll away with it, while the background covers the whole screen behind the
    // bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ArtaTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ArtaTheme.dimens.extraSmallMargin),
        ) {
            BackButton(
                iconPainter = painterResource(R.drawable.ic_cross),
                onClick = onBackPressed,
            )
        }

        // The first description is a string resource id, so it is resolved here with
        // stringResource and wrapped with toTextUi; the other two descriptions already arrive as
        // TextUi.
        DetailBox(
            title = additionDetailsContent.title1,
            desc = stringResource(additionDetailsContent.desc1).toTextUi(),
            imageId = additionDetailsContent.desc1Image,
        )

        DetailBox(
            title = additionDetailsContent.title2,
            desc = additionDetailsContent.desc2,
            imageId = additionDetailsContent.desc2Image,
        )

        DetailBox(
            title = additionDetailsContent.title3,
            desc = additionDetailsContent.desc3,
            imageId = additionDetailsContent.desc3Image,
        )
    }
}

/**
 * Lays out one section top to bottom: a bold accent title, a half smallMargin gap, the
 * description, a full smallMargin gap, then the image.
 */
@Composable
private fun DetailBox(
    title: TextUi,
    desc: TextUi,
    @DrawableRes
    imageId: Int,
) = Column(
    Modifier
        .padding(
            horizontal = ArtaTheme.dimens.bigMargin,
            vertical = ArtaTheme.dimens.smallMargin,
        ),
) {
    TextUiCompose(
        text = title,
        style = ArtaTheme.typography.roboto17Bold,
        color = ArtaTheme.colors.accentText,
    )

    Spacer(modifier = Modifier.height(ArtaTheme.dimens.smallMargin / 2))

    TextUiCompose(
        text = desc,
        style = ArtaTheme.typography.roboto13Regular,
    )

    Spacer(modifier = Modifier.height(ArtaTheme.dimens.smallMargin))

    // The image fills the width and is cropped around its center; it has no content description,
    // so accessibility services pass over it.
    Image(
        painter = painterResource(imageId),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        alignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth(),
    )
}

@Preview
@Composable
private fun AvatarsStep2AdditionalDetailsScreenPreview() = ArtaTheme {
    // The sample content passes android.R.string.untitled as the first description, because that
    // field takes a resource id rather than TextUi.
    AvatarsStep2AdditionalDetails(
        additionDetailsContent = AdditionDetailsContent(
            title1 = TextUi.Text("1"),
            desc1 = android.R.string.untitled,
            desc1Image = R.drawable.img_face,
            title2 = TextUi.Text("2"),
            desc2 = TextUi.Text("2"),
            desc2Image = R.drawable.img_object,
            title3 = TextUi.Text("3"),
            desc3 = TextUi.Text("3"),
            desc3Image = R.drawable.img_face,
        ),
        onBackPressed = {},
    )
}
