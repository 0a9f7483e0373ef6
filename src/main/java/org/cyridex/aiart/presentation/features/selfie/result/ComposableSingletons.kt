/*
 * Holds composable lambdas as single shared instances. lambda1 drives SelfieLoading with a counter
 * and a message that advance once per second. lambda2 renders the string it receives as text, and
 * its AnimatedContentScope receiver lets it serve as AnimatedContent content. lambda3 draws a
 * tinted camera icon next to a bold label inside a row.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.cyridex.aiart.presentation.common_ads.ui.NativeModelUi
import org.cyridex.aiart.presentation.features.selfie.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Composable lambdas used by the selfie result screen
 */
internal object ComposableSingletons {

    /**
     * JvmName fixes the name of the generated getter, so each lambda is exposed as getLambda-1,
     * getLambda-2 and so on.
     */
    @get:JvmName("getLambda-1")
    @Suppress("detekt.LambdaVariable")
    internal val lambda1: @Composable () -> Unit = {
        val text = remember {
            // "start" is shown until the first tick of the effect below replaces it.
            mutableStateOf("start")
        }
        val progress = remember {
            mutableIntStateOf(0)
        }
        val state = mutableStateOf<NativeModelUi?>(NativeModelUi.Nothing)

        LaunchedEffect(key1 = Unit, block = {
            for (index in 0 until 14) {
                // With key Unit, the effect starts once when this enters composition and does not
                // restart on recomposition. The first pass sets progress to 1 and text to
                // "start1"; the fourteenth sets progress to 14 and text to "start14".
                progress.intValue = progress.intValue + 1
                text.value = "start${progress.intValue}"
                // The wait comes after each update, so the first change appears at once and the
                // loop ends about 14 seconds after it starts.
                delay(1_000L)
            }
        })
        SelfieLoading(
            messageText = text,
            progress = progress,
            nativeUi = state,
        )
    }

    @get:JvmName("getLambda-2")
    @Suppress("detekt.LambdaVariable")
    internal val lambda2: @Composable AnimatedContentScope.(String) -> Unit = { targetText ->
        TextUiCompose(
            text = targetText.toTextUi(),
            textStyle = ArtaTheme.typography.roboto15Regular,
        )
    }

    /**
     * The outer align uses the RowScope receiver, so it centers this row vertically inside the
     * caller's row.
     */
    @get:JvmName("getLambda-3")
    @Suppress("detekt.LambdaVariable")
    internal val lambda3: @Composable RowScope.(Boolean) -> Unit = { isPreview ->
        Row(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .padding(start = ArtaTheme.dimens.smallMargin, end = ArtaTheme.dimens.mediumMargin)
                .align(Alignment.CenterVertically),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription means accessibility services treat the icon as decorative,
            // leaving the label beside it to convey the meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_video_camera),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(
                    color = ArtaTheme.colors.tint,
                ),
            )

            // The 4dp start padding is the only space between the icon and the label, because the
            // row uses Start arrangement.
            TextUiCompose(
                text = R.string.selfie_result_btn_video.toTextUi(),
                textColor = ArtaTheme.colors.text,
                textStyle = ArtaTheme.typography.roboto15Bold,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterVertically),
            )
        }
    }
}
