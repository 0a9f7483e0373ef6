/*
 * Shows the upload-in-progress step of the avatar flow. AvatarsStep4UploadScreen collects the view
 * model's progress flow with lifecycle awareness and passes the resulting State to a layout with
 * no state of its own. That layout draws a title at the top, a centered animation with the
 * progress text, and a description at the bottom. Two lifecycle-bound collectors watch
 * completedUpload and call onBackPressed when a true value arrives, so a finished upload leaves
 * the screen.
 */
package org.cyridex.aiart.presentation.features.avatars.step4upload

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Receives the State itself rather than its value, so .value is read only inside Progress and only
 * that part recomposes as the progress text changes.
 */
@Composable
internal fun AvatarsStep4Upload(
    uploadProgressState: State<UploadUi>,
) {
    // The Box stacks its three children on their own: the title column at the top, the progress
    // block centered and the description aligned to the bottom, each kept clear of the status and
    // navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = ArtaTheme.colors.background,
                shape = RectangleShape,
            )
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Reserves blank space equal to the top bar height above the title, although no top
            // bar is drawn here.
            Spacer(Modifier.height(ArtaTheme.dimens.defaultTopBarHeight))

            TextUiCompose(
                text = R.string.avatar_step_uploading_photo_title.toTextUi(),
                style = ArtaTheme.typography.roboto20Bold,
                modifier = Modifier.padding(
                    horizontal = ArtaTheme.dimens.mediumMargin,
                ),
            )
        }

        Progress(uploadProgressState)

        TextUiCompose(
            text = R.string.avatar_step_uploading_photo_desc_1.toTextUi(),
            style = ArtaTheme.typography.roboto15Regular,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    horizontal = ArtaTheme.dimens.mediumMargin,
                )
                .padding(
                    bottom = ArtaTheme.dimens.bigMargin,
                ),
        )
    }
}

@Composable
public fun AvatarsStep4UploadScreen(viewModel: AvatarsStep4ViewModel) {
    // By default this collects only while the lifecycle is at least STARTED, and it keeps the last
    // value while stopped.
    val uploadProgressState = viewModel.uploadProgressState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on Unit, so it launches once while this composable stays in composition.
    // repeatOnLifecycle cancels the block below STARTED and starts it again on return.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // False values are ignored, so only a true emission can close the screen.
                viewModel.completedUpload.collect { completedUpload ->
                    if (!completedUpload) return@collect
                    // A true value that arrives while the screen is started but not resumed, for
                    // example while paused, is handled here.
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@collect
                    viewModel.onBackPressed()
                }
            }
        }
    }
    // While the screen is resumed it is also started, so two collectors on completedUpload can run
    // at once; the started collector leaves resumed values to this one, so onBackPressed runs once.
    LaunchedEffect(Unit) {
        // This block runs only while resumed, so it covers the case the check in the first
        // collector skips.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            launch {
                viewModel.completedUpload.collect { completedUpload ->
                    if (!completedUpload) return@collect
                    viewModel.onBackPressed()
                }
            }
        }
    }
    AvatarsStep4Upload(uploadProgressState)
}

@Preview
@Composable
@SuppressLint("UnrememberedMutableState")
private fun AvatarsStep4UploadScreenPreview() {
    ArtaTheme {
        // The State is created without remember, as the lint suppression allows. It is rebuilt on
        // every recomposition, and the preview always shows the fixed "3/10" text.
        AvatarsStep4Upload(mutableStateOf(UploadUi("3/10".toTextUi())))
    }
}

/**
 * Declared on BoxScope so it can call align(Center) and sit in the middle of the parent Box,
 * whatever the size of the title and description.
 */
@Composable
private fun BoxScope.Progress(uploadProgressState: State<UploadUi>) {
    Column(
        modifier = Modifier
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LottieProgress(
            modifier = Modifier.size(50.dp),
        )
        TextUiCompose(
            text = uploadProgressState.value.uploadingProgress,
            style = ArtaTheme.typography.roboto15Regular,
            modifier = Modifier.padding(
                top = ArtaTheme.dimens.mediumMargin,
            ),
        )
    }
}
