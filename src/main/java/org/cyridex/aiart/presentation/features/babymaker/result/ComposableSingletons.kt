/*
 * Composable lambdas for previewing the loading screen. One feeds BabyMakerLoading with a message
 * and progress counter that tick once a second, and an ad state that stays empty. The other shows
 * each text value it is handed with the app's typography.
 */
package org.cyridex.aiart.presentation.features.babymaker.result

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import org.cyridex.aiart.presentation.common_ads.ui.NativeModelUi
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

internal val lambda1: @Composable () -> Unit = {
    val text = remember {
        mutableStateOf("start")
    }
    val progress = remember {
        mutableIntStateOf(0)
    }
    // Created on every recomposition, not remembered
    val dataNativeAd = mutableStateOf<NativeModelUi>(NativeModelUi.Nothing)

    LaunchedEffect(Unit) {
        // Runs fourteen ticks, so progress ends at 14 and the text at "start14". The Unit key
        // means it starts once and is not restarted on recomposition.
        repeat(14) {
            progress.intValue++
            text.value = "start" + progress.intValue
            // Waits after each update, so the first value ("start1") appears at once.
            delay(1000)
        }
    }
    BabyMakerLoading(
        messageText = text,
        progress = progress,
        nativeAd = dataNativeAd,
    )
}

/**
 * Gets each target string from an AnimatedContentScope and turns it into a TextUi for display.
 */
internal val lambda2: @Composable AnimatedContentScope.(String) -> Unit = { targetText ->
    TextUiCompose(
        textUi = targetText.toTextUi(),
        textStyle = ArtaTheme.typography.roboto15Regular,
    )
}
