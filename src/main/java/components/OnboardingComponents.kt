/*
 * Composable pieces shared by the onboarding pages. There is a page container that keeps its
 * content inside the system bars and above a reserved footer strip. There is a centred title whose
 * chosen words are painted with a gradient brush, a centred description, and a spacer. The page
 * container's bottom padding and the spacer both read ONBOARDING_FOOTER_HEIGHT, so changing that
 * value moves both together. Colours, text styles and margins come from the onboarding tokens and
 * ArtaTheme.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import brush.fromTokens
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingColorTokens
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingGradientTokens
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/** The room the onboarding's button and its terms row take at the bottom of each page. */
val ONBOARDING_FOOTER_HEIGHT = 56.dp + 56.dp

/** A full-screen onboarding page, inside the system bars and above the button. */
@Composable
fun OnboardingPage(content: @Composable () -> Unit) {
    // Padding modifiers add up, so the bottom gap is the navigation bar inset plus the 112dp
    // footer (56.dp + 56.dp), not one inside the other.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(bottom = ONBOARDING_FOOTER_HEIGHT),
    ) {
        // A Box stacks its children at the top start unless a child sets its own alignment, so
        // several children will overlap.
        content()
    }
}

/** The page's title, its [visualId] words painted with the onboarding's text gradient. */
@Composable
fun OnboardingTitle(titleId: Int, visualId: Int) {
    val title = stringResource(titleId)
    val visual = stringResource(visualId)
    val text = buildAnnotatedString {
        append(title)
        // indexOf is case-sensitive and finds only the first match. For example, for the title
        // "Create AI art with AI" and the visual "AI", start is 7 and characters 7 to 9 are
        // painted, while the second "AI" stays plain.
        val start = title.indexOf(visual)
        // If a translation leaves the visual words out, indexOf gives -1 and the title is shown
        // with no gradient instead of failing.
        if (start != -1) {
            // The span end is exclusive, so start + length covers exactly the matched words.
            addStyle(SpanStyle(brush = Brush.fromTokens(OnboardingGradientTokens.text)), start, start + visual.length)
        }
    }
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(top = ArtaTheme.dimens.bigMargin),
        color = OnboardingColorTokens.textWhite,
        style = ArtaTheme.typography.onboardingRoboto24Bold,
        textAlign = TextAlign.Center,
    )
}

/**
 * Centred body text for a page, with the small margin above it where the title uses the big
 * margin.
 */
@Composable
fun OnboardingDescription(textId: Int) {
    Text(
        text = stringResource(textId),
        modifier = Modifier.fillMaxWidth().padding(top = ArtaTheme.dimens.smallMargin),
        color = OnboardingColorTokens.textWhite,
        style = ArtaTheme.typography.onboardingRoboto18Light,
        textAlign = TextAlign.Center,
    )
}

/** Keeps the room of the button and terms row below a page's own column. */
@Composable
fun OnboardingFooter() {
    // Its height equals OnboardingPage's bottom padding, so a column ending with it leaves the
    // same 112dp for the button and terms row.
    Spacer(Modifier.height(ONBOARDING_FOOTER_HEIGHT))
}
