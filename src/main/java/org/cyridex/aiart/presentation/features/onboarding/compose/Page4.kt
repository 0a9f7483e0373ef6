/*
 * Renders the fourth onboarding page, where user comments fill the screen as a list and a title,
 * description and footer sit at the bottom over a gradient. Page4 keeps the incoming list in
 * remembered state and hands that state to AutoScrollingLazyColumn. That list draws each entry
 * through LazyListItem as a bordered, rounded card. The outer Box draws its three children in
 * declaration order, so the list is lowest, the gradient covers its lower half and the text column
 * is on top.
 */
package org.cyridex.aiart.presentation.features.onboarding.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import components.OnboardingDescription
import components.OnboardingFooter
import components.OnboardingTitle
import org.cyridex.aiart.presentation.uikit.theme.toBrush
import org.cyridex.aiart.presentation.features.onboarding.PageUi
import org.cyridex.aiart.presentation.features.onboarding.R
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingColorTokens
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingGradientTokens
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.autoscrolling.AutoScrollingLazyColumn
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
internal fun LazyListItem(
    comment: PageUi.UserComment,
) {
    // Modifier order matters here. The border takes the full card bounds, and clip then confines
    // the background fill to the corner16 shape so no square corners show. Padding comes last, so
    // it insets the title, stars and comment from the card edge instead of enlarging the card.
    Column(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .wrapContentHeight()
            .border(
                width = 1.dp,
                brush = OnboardingGradientTokens.cardBorder.toBrush(),
                shape = ArtaTheme.shapes.corner16
            )
            .clip(ArtaTheme.shapes.corner16)
            .background(color = OnboardingColorTokens.backgroundCards)
            .padding(ArtaTheme.dimens.bigMargin),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextUiCompose(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .align(Alignment.CenterHorizontally),
            text = comment.title,
            color = OnboardingColorTokens.textWhite,
            style = ArtaTheme.typography.onboardingRoboto22Bold,
        )
        // The decorative stars image, with a null description, sits between title and comment with
        // 6 dp of space above and 9 dp below.
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 6.dp, bottom = 9.dp),
            painter = painterResource(R.drawable.img_stars),
            contentDescription = null,
        )
        // The comment body is drawn at 80 percent opacity, so it is dimmer than the full-white
        // title above it.
        TextUiCompose(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .alpha(0.8f)
                .align(Alignment.CenterHorizontally),
            text = comment.comment,
            color = OnboardingColorTokens.textWhite,
            style = ArtaTheme.typography.onboardingRoboto13Regular,
        )
    }
}

@Composable
fun Page4(
    usersComments: List<PageUi.UserComment>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // remember has no key, so the state is built from usersComments on the first composition
        // and the same holder is kept across recompositions. The list receives this State object
        // itself rather than the plain list.
        val comments = remember { mutableStateOf(usersComments) }
        AutoScrollingLazyColumn(
            comments,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = ArtaTheme.dimens.bigMargin),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) { comment ->
            LazyListItem(comment = comment)
        }

        // This Box is declared after the list so it paints over it. It covers the bottom half of
        // the page with the backgroundBottom gradient brush, behind the text column.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .fillMaxHeight(fraction = 0.5f)
                .align(Alignment.BottomCenter)
                .background(brush = OnboardingGradientTokens.backgroundBottom.toBrush())
        )

        // navigationBarsPadding lifts the title, description and footer above the system
        // navigation bar. As the last Box child, this column is drawn over both the list and the
        // gradient.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(horizontal = ArtaTheme.dimens.bigMargin),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            OnboardingTitle(
                R.string.onboarding_step4_title,
                R.string.onboarding_step4_title_visual,
            )

            OnboardingDescription(R.string.onboarding_step4_desc)

            OnboardingFooter()
        }
    }
}

/**
 * The preview feeds Page4 the list returned by PageUi.UserComment.build().
 */
@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun Page4Preview() {
    Page4(usersComments = PageUi.UserComment.build())
}
