/*
 * Shows a rating dialog with a header image, a title, a row of star icons and an underlined
 * dismiss link. The public screen sets the star count to five and passes the view model's handler
 * to a private dialog composable. The preview renders the same dialog with no-op callbacks. The
 * dialog keeps the chosen rating in local remembered state and sends it as a whole number each
 * time the bar reports a change, so there is no separate confirm step.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.stars

import android.annotation.SuppressLint

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Sending a rating does not call onDismiss here, so closing the dialog is left to the caller.
 */
@Composable
fun CustomAvatarStarsRateDialogScreen(
  viewModel: CustomAvatarStarsRateViewModel,
  onDismiss: () -> Unit,
) {
  // Five reaches the rating bar as numOfStars and sets how many star icons appear.
  CustomAvatarStarsRateDialog(
    maxStars = 5,
    onSendRateReviewClicked = viewModel::onSendRateReviewClicked,
    onDismiss = onDismiss,
  )
}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun CustomAvatarStarsRateDialogPreview() {
  ArtaTheme {
    CustomAvatarStarsRateDialog(
      maxStars = 5,
      onSendRateReviewClicked = {},
      onDismiss = {},
    )
  }
}

/**
 * The only state is the rating, and onDismiss runs only from the bottom link.
 */
@Composable
private fun CustomAvatarStarsRateDialog(
  maxStars: Int,
  onSendRateReviewClicked: (Int) -> Unit,
  onDismiss: () -> Unit,
) {
  // DialogBox hands the content a width as `it`, and the column uses it as its fixed width.
  DialogBox {
    // The outer padding comes before background and border, so it leaves a margin outside the
    // rounded gradient card, while the final bottom padding sits inside the border.
    Column(
      modifier = Modifier
        .width(it)
        .align(Alignment.Center)
        .padding(ArtaTheme.dimens.bigMargin)
        .background(
          brush = Brush.verticalGradient(ArtaTheme.gradients.normalButton),
          shape = ArtaTheme.shapes.corner16,
        )
        .border(
          width = 1.dp,
          brush = Brush.verticalGradient(*ArtaTheme.gradients.normalButtonBorder),
          shape = ArtaTheme.shapes.corner16,
        )
        .padding(
          bottom = ArtaTheme.dimens.mediumMargin,
        ),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The image fills the card width, scales its height to match and is clipped to the card's
      // corner shape.
      Image(
        modifier = Modifier
          .fillMaxWidth(1f)
          .clip(ArtaTheme.shapes.corner16),
        painter = painterResource(id = R.drawable.img_avatar_stars),
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
      )
      // The two padding calls add up to big side margins, medium spacing above and big spacing
      // below.
      TextUiCompose(
        modifier = Modifier
          .padding(
            horizontal = ArtaTheme.dimens.bigMargin,
            vertical = 0.dp,
          )
          .padding(
            top = ArtaTheme.dimens.mediumMargin,
            bottom = ArtaTheme.dimens.bigMargin,
          ),
        text = R.string.dialog_avatar_stars_rate_title.toTextUi(),
        style = ArtaTheme.typography.roboto20Bold,
        textAlign = TextAlign.Center,
        color = ArtaTheme.colors.accentText,
      )
      // The rating starts at zero and lasts across recompositions, but it is lost when the dialog
      // leaves the composition.
      var stars by remember { mutableFloatStateOf(0f) }
      // Each change updates the shown value and sends it truncated toward zero, so 3.7 becomes 3
      // and 0.5 becomes 0.
      RatingBar(
        modifier = Modifier
          .padding(horizontal = ArtaTheme.dimens.bigMargin),
        value = stars,
        numOfStars = maxStars,
        padding = ArtaTheme.dimens.smallMargin,
        activeImage = painterResource(id = R.drawable.ic_star_checked),
        inactiveImage = painterResource(id = R.drawable.ic_star_unchecked),
        onValueChange = {
          stars = it
          onSendRateReviewClicked(it.toInt())
        },
        onRatingChanged = {},
      )
      Spacer(modifier = Modifier.height(ArtaTheme.dimens.mediumMargin))
      Box(
        modifier = Modifier
          .clip(ArtaTheme.shapes.corner16)
          .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center,
      ) {
        // Small padding enlarges the clickable area, and the clipped Box keeps the ripple inside
        // the rounded corners.
        TextUiCompose(
          modifier = Modifier
            .padding(ArtaTheme.dimens.smallMargin),
          text = R.string.dialog_welcome_avatars_btn_no.toTextUi(),
          style = ArtaTheme.typography.roboto15Regular.copy(textDecoration = TextDecoration.Underline),
        )
      }
    }
  }
}
