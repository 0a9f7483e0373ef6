/*
 * Draws a square result tile with rounded corners. The image is dimmed by a translucent layer that
 * carries a premium icon, the given description and a try-free button. Only item.image is read
 * from the item. The description arrives as its own parameter, so it need not match item.locked.
 */
package org.cyridex.aiart.presentation.common_generate_result.compose.selfie

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/** A locked result: the image under a shade, with why it is locked and a button to unlock it. */
@Composable
fun LockedItemOverlay(
    item: GeneratedImageUi,
    description: TextUi,
    onBtnTryFreeClicked: () -> Unit,
) {
    // aspectRatio(1f) makes the height equal the full width, and clip rounds the corners of
    // everything drawn inside, both the image and the shade.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(ArtaTheme.shapes.corner16),
    ) {
        // Crop fills the square without distortion and cuts off whatever overflows on the longer
        // side.
        ImageUiCompose(modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop, image = item.image)
        // This column is drawn after the image, so its translucent background lies over it. The
        // padding keeps the icon, text and button away from the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ArtaTheme.colors.backgroundTransparent)
                .padding(ArtaTheme.dimens.bigMargin),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is decorative only, so it has no content description for accessibility
            // services.
            Image(painter = painterResource(R.drawable.ic_prem), contentDescription = null)
            TextUiCompose(
                text = description,
                modifier = Modifier.padding(vertical = ArtaTheme.dimens.mediumMargin),
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto15Regular,
            )
            // The button spans the padded width. Tapping it only calls onBtnTryFreeClicked and
            // leaves any navigation to the caller.
            AccentButton(
                mainText = R.string.selfie_result_btn_try_free.toTextUi(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                onClick = onBtnTryFreeClicked,
            )
        }
    }
}
