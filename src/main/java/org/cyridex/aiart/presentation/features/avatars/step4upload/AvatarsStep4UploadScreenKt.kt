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
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.v
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.util.Date
import kotlin.random.Random
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
private fun AvatarsStep4Upload(
    uploadProgressState: State<UploadUi>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = ArtaTheme.colors.background,
                shape = RectangleShape,
            )
            .v()
            .m(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = d0.a_2.p,
        ) {
            // Pushes the title below the height reserved for a top bar, although this screen draws
            // none.
            Spacer(Modifier.height(ArtaTheme.dimens.defaultTopBarHeight))

            TextUiCompose(
                textUi = R.string.avatar_step_uploading_photo_title.toTextUi(),
                textStyle = ArtaTheme.typography.roboto20Bold,
                modifier = Modifier.padding(
                    horizontal = ArtaTheme.dimens.mediumMargin,
                ),
            )
        }

        // Drawn after the title column inside the Box, so it sits on top of it if the two overlap.
        Progress(uploadProgressState)

        // A direct child of the Box, placed by align rather than by the column above.
        TextUiCompose(
            textUi = R.string.avatar_step_uploading_photo_desc_1.toTextUi(),
            textStyle = ArtaTheme.typography.roboto15Regular,
            modifier = Modifier
                .align(d0.a_2.j)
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
    // Collection pauses while the lifecycle is below STARTED, so the progress text holds its last
    // value until the screen is visible again.
    val uploadProgressState = viewModel.uploadProgressState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so collection starts once per composition entry; repeatOnLifecycle cancels
    // the collector below STARTED and relaunches it on return, so a true value emitted while
    // stopped is only seen if completedUpload replays it.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.completedUpload.collect { completedUpload ->
                    if (!completedUpload) return@collect
                    viewModel.onBackPressed()
                }
            }
        }
    }
    // While the screen is resumed it is also started, so two collectors on completedUpload can run
    // at once and each true value may call onBackPressed twice.
    LaunchedEffect(Unit) {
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
        val within24hDate = Date()
        val modelItemUi = ModelItemUi(
            id = Random.nextLong(),
            createdAt = within24hDate,
            referralsCount = 0,
            status = ModelUi.Status.TRAINING,
            statusText = "Currently training...".toTextUi(),
            avatarsUi = AvatarsUi(emptyList()),
            avatarsCount = 10,
            nextStatusCheckAt = within24hDate.time + 5.minutes.inWholeMilliseconds,
            errorMessage = null,
        )
        // mutableStateOf without remember is allowed only because this is a preview, hence the
        // lint suppression; 0.3f stands for 30 percent progress.
        AvatarsStep4Upload(mutableStateOf(UploadUi(0.3f, modelItemUi)))
    }
}

@Composable
private fun BoxScope.Progress(uploadProgressState: State<UploadUi>) {
    Column(
        modifier = Modifier
            .align(d0.a_2.g),
        horizontalAlignment = d0.a_2.p,
    ) {
        LottieProgress(
            modifier = Modifier.size(50.dp),
        )
        TextUiCompose(
            textUi = uploadProgressState.value.uploadingProgress,
            textStyle = ArtaTheme.typography.roboto15Regular,
            modifier = Modifier.padding(
                top = ArtaTheme.dimens.mediumMargin,
            ),
        )
    }
}
