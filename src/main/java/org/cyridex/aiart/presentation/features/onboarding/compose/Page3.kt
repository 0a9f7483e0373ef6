/*
 * Builds the third onboarding page as a centred vertical stack of an illustration, a title and a
 * description, placed inside the OnboardingPage container. Only resource ids are passed down, so
 * the page takes no parameters and holds no state.
 */
package org.cyridex.aiart.presentation.features.onboarding.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import components.OnboardingDescription
import components.OnboardingPage
import components.OnboardingTitle
import org.cyridex.aiart.presentation.features.onboarding.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
fun Page3() {
    OnboardingPage {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // ContentScale.FillWidth keeps the image's aspect ratio while it fills the width left
            // after the horizontal bigMargin padding. The top hugeMargin sets it apart within the
            // centred column. A null contentDescription marks it as decorative for accessibility
            // services.
            Image(
                modifier = Modifier
                    .padding(top = ArtaTheme.dimens.hugeMargin)
                    .padding(horizontal = ArtaTheme.dimens.bigMargin),
                painter = painterResource(id = R.drawable.onboarding_img_3),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )

            // Passes the two step-3 string resources in this order: the title, then its visual
            // variant.
            OnboardingTitle(
                R.string.onboarding_step3_title,
                R.string.onboarding_step3_title_visual,
            )

            OnboardingDescription(R.string.onboarding_step3_desc)
        }
    }
}

@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun Page3Preview() {
    Page3()
}
