/*
 * Shows a dialog that cannot be cancelled, with a fixed title, a single OK button and an image
 * taken from the fragment arguments. The Koin view model is built from the Parcelable stored under
 * CustomAvatarsProblemsArgs.ARGS. The composed content collects the view model's screen state to
 * render the image. After the view is created, setupView turns off back-press and outside-touch
 * dismissal, which leaves OK as the way to close it.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.problems

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.features.avatars.R as AvatarsResourceIds
import org.cyridex.aiart.presentation.uikit.compose.CommonAlertDialog
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CustomAvatarProblemsDialogFragment() : BaseComposeDialogFragment() {

    /**
     * The lambda runs lazily on first access to viewModel, which happens when the dialog content
     * collects state, so arguments must be set before the dialog is shown.
     */
    private val viewModel: CustomAvatarProblemsViewModel by viewModel {
        val screenArgs: Parcelable? = arguments?.let { bundle ->
            try {
                // API 33 and above use the typed getter; older levels fall back to the deprecated
                // untyped overload.
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable(CustomAvatarsProblemsArgs.ARGS, CustomAvatarsProblemsArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(CustomAvatarsProblemsArgs.ARGS)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // The value, possibly null, is handed to Koin as the single parameter for the view model's
        // construction.
        parametersOf(screenArgs)
    }

    private fun setupView() {
        // Safe calls skip both settings when no dialog exists yet.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Both buttons use dismissAllowingStateLoss, so closing also works after the host's state has
     * been saved.
     */
    @Composable
    override fun SetupScreen() {
        CommonAlertDialog(
            modifier = Modifier
                .fillMaxWidth()
                .background(ArtaTheme.colors.background)
                .padding(ArtaTheme.dimens.smallMargin),
            btnPositive = AvatarsResourceIds.string.common_ok.toTextUi(),
            btnNegative = null,
            onPositiveClick = { dismissAllowingStateLoss() },
            onNegativeClick = { dismissAllowingStateLoss() },
            title = AvatarsResourceIds.string.error_image_to_small_title.toTextUi(),
            content = {
                val screenState by viewModel.screenState.collectAsState()

                ImageUiCompose(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ArtaTheme.dimens.mediumMargin)
                        .clip(ArtaTheme.shapes.corner16),
                    contentScale = ContentScale.FillWidth,
                    image = screenState.imageUi,
                )
            },
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so the dialog already exists when cancellation is disabled.
        setupView()
    }
}
