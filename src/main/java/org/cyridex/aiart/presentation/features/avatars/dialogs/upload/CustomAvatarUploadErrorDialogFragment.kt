/*
 * Shows a non-cancellable alert after an avatar photo upload fails, with retry and cancel buttons.
 * The pack id arrives in the fragment arguments and is handed to the view model as a Koin
 * parameter. Button taps call the view model, and the events it emits are collected while the view
 * is started. Each event dismisses the dialog and posts a fragment result for the caller.
 * onViewCreated first locks cancellation on the dialog, then starts collecting events.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.upload

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOk
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.CommonAlertDialog
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CustomAvatarUploadErrorDialogFragment : BaseComposeDialogFragment() {

    /**
     * The args are read lazily when the view model is first created. Any exception from the parcel
     * lookup is printed, and null is passed as the parameter instead.
     */
    private val viewModel by viewModel<CustomAvatarUploadErrorViewModel> {
        val args = try {
            arguments?.let { arguments ->
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getParcelable(ARGS, CustomAvatarUploadErrorArgs::class.java)
                } else {
                    arguments.getParcelable<CustomAvatarUploadErrorArgs>(ARGS)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        parametersOf(args)
    }

    private fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // no event is handled while the view is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventUi.collect { ui ->
                    when (ui) {
                        is CustomAvatarUploadErrorEventUi.Retry -> {
                            // Dismissing with state loss allowed still goes through even if the
                            // host has already saved its state.
                            dismissAllowingStateLoss()
                            // Only the raw Long inside the pack id goes back, under the
                            // AvatarUploadError key.
                            setFragmentResultOkWithData(
                                FragmentResult.Key.AvatarUploadError,
                                ui.packId.value
                            )
                        }

                        CustomAvatarUploadErrorEventUi.Cancel -> {
                            dismissAllowingStateLoss()
                            // Cancel carries no data; the caller tells it apart from a retry by
                            // its key.
                            setFragmentResultOk(FragmentResult.Key.AvatarUploadCancel)
                        }
                    }
                }
            }
        }
    }

    private fun setupView() {
        dialog?.apply {
            // Back presses and outside touches are both blocked, so the dialog can only be closed
            // through one of its two buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    @Composable
    override fun SetupScreen() {
        CommonAlertDialog(
            Modifier
                .fillMaxWidth()
                .background(ArtaTheme.colors.background, RectangleShape)
                .padding(ArtaTheme.dimens.smallMargin),
            R.string.avatar_step_uploading_photo_dialog_title.toTextUi(),
            R.string.avatar_step_uploading_photo_dialog_btn_retry.toTextUi(),
            R.string.avatar_step_uploading_photo_dialog_btn_cancel.toTextUi(),
            { viewModel.retryUpload() },
            { viewModel.cancelUpload() },
            lambda1,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupData()
    }

    companion object {

        /**
         * Callers build the arguments here, so the key always matches the one the view model
         * factory reads.
         */
        fun buildArgs(packId: Long): Bundle = bundleOf(
            ARGS to CustomAvatarUploadErrorArgs(packId),
        )

        private const val ARGS = "args"
    }
}
