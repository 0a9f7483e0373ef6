/*
 * Builds the first onboarding page: a row with a decorative image on each side and, between them,
 * a gradient-coloured title above a one-line description in which one phrase is shown in bold.
 * Page1 wraps OlivaRow in ContentWrapper and a Column. OlivaRow, TitleGradient and DescVisual are
 * ColumnScope extensions, so each needs a Column receiver to centre itself with
 * align(CenterHorizontally). Both text composables read string resources inside
 * buildAnnotatedString. This works because the builder lambda runs inline within the composable
 * call.
 */
package org.cyridex.aiart.presentation.features.onboarding.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brush.fromTokens
import org.cyridex.aiart.presentation.features.onboarding.R
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingColorTokens
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingGradientTokens
import org.cyridex.aiart.presentation.uikit.compose.text.AutoSizeText
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import wrapper.ContentWrapper

@Composable
internal fun Page1() {
    ContentWrapper {
        // This Column provides the ColumnScope receiver that OlivaRow needs to call itself.
        Column {
            OlivaRow()
        }
    }
}

@Composable
private fun ColumnScope.OlivaRow() {
    // The Box layers its children instead of laying them out in a row. The two images are pinned
    // to its start and end edges, and the text column sits at the default position, inset by 30 dp
    // on each side.
    Box(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = ArtaTheme.dimens.smallMargin),
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.img_olivia_left),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(top = 4.dp),
        )
        Column(
            modifier = Modifier.padding(horizontal = 30.dp),
        ) {
            TitleGradient()
            DescVisual()
        }
        Image(
            painter = painterResource(id = R.drawable.img_olivia_right),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(top = 4.dp),
        )
    }
}

@Composable
@Suppress("NoExplicitFontSizeInSp")
private fun ColumnScope.TitleGradient() {
    // The base modifier is built first, and the ColumnScope alignment is added where AutoSizeText
    // is called.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = ArtaTheme.dimens.smallMargin)

    val text = buildAnnotatedString {
        // The whole title is one span whose brush comes from the gradient tokens, so the gradient
        // paints the glyphs themselves.
        withStyle(style = SpanStyle(brush = Brush.fromTokens(OnboardingGradientTokens.text))) {
            append(stringResource(id = R.string.onboarding_step1_oliva_title))
        }
    }

    // AutoSizeText receives a 20 to 24 sp size range and a one-line limit.
    AutoSizeText(
        text = text,
        style = ArtaTheme.typography.onboardingRoboto24Bold,
        modifier = modifier.align(Alignment.CenterHorizontally),
        minTextSize = 20.sp,
        maxTextSize = 24.sp,
        alignment = Alignment.Center,
        maxLines = 1,
    )
}

@Composable
private fun ColumnScope.DescVisual() {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(top = 4.dp)
        .padding(horizontal = ArtaTheme.dimens.bigMargin)

    val text = buildAnnotatedString {
        val desc = stringResource(
            id = R.string.onboarding_step1_oliva_desc
        )
        // The full description is appended before any style is added, so the offsets from indexOf
        // refer to the same characters in the built text.
        append(desc)
        val boldWord = stringResource(
            id = R.string.onboarding_step1_oliva_desc_visual
        )
        // Highlight the word inside the description, if present
        val start = desc.indexOf(boldWord)
        // indexOf finds only the first occurrence. For example, if the description is "Make it
        // visual" and the bold word is "visual", then start is 8 and end is 14. If the word does
        // not appear, no bold style is added.
        if (start != -1) {
            addStyle(
                SpanStyle(
                    color = OnboardingColorTokens.textWhite,
                    fontWeight = FontWeight.Bold,
                ),
                start = start,
                end = start + boldWord.length,
            )
        }
    }

    // The base colour is white, matching the bold span, so the highlighted phrase stands out by
    // weight only. The size range passed is 16 to 18 sp on a single line.
    AutoSizeText(
        text = text,
        color = OnboardingColorTokens.textWhite,
        style = ArtaTheme.typography.onboardingRoboto18Light,
        modifier = modifier.align(Alignment.CenterHorizontally),
        minTextSize = 16.sp,
        maxTextSize = 18.sp,
        alignment = Alignment.Center,
        maxLines = 1,
    )
}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun Page1Preview() {
    // The preview renders Page1 with no arguments.
    Page1()
}
