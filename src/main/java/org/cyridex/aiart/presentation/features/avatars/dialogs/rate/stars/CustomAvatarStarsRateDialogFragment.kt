/*
 * Shows a Compose star-rating dialog backed by a Koin-provided view model and turns its outcomes
 * into fragment results for the caller. SetupScreen renders the screen. onViewCreated sizes the
 * window, wires the cancel paths and starts collecting the view model's event stream. Each event
 * or cancel dismisses the dialog first, then posts a result under one of three keys; the two event
 * results also carry the star count.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.stars

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOk
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.extensions.setOnBackKeyListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomAvatarStarsRateDialogFragment : BaseComposeDialogFragment() {
    private val viewModel by viewModel<CustomAvatarStarsRateViewModel>()

    @Composable
    override fun SetupScreen() {
        CustomAvatarStarsRateDialogScreen(
            viewModel = viewModel,
            onDismiss = ::onCancelClicked,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Width fills the screen while height follows the content; both dialog and window are
        // null-checked, so nothing is sized or wired when no dialog is present.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        dialog
            ?.apply {
                setCanceledOnTouchOutside(true)
                setOnCancelListener {
                    onCancelClicked()
                }
                setOnBackKeyListener {
                    onCancelClicked()
                }
            }

        setupData()
    }

    private fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // no events are handled while the dialog is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiEvent.collect(::handleUiEvent) }
            }
        }
    }

    private fun handleUiEvent(event: CustomAvatarStarsRateEventUi) {
        when (event) {
            is CustomAvatarStarsRateEventUi.MaxStars -> {
                dismissAllowingStateLoss()
                setFragmentResultOkWithData(
                    fragmentResultKey = FragmentResult.Key.AvatarStarsRateMaxStars,
                    result = event.count,
                )
            }

            is CustomAvatarStarsRateEventUi.NotEnoughStars -> {
                dismissAllowingStateLoss()
                setFragmentResultOkWithData(
                    fragmentResultKey = FragmentResult.Key.AvatarStarsRateNotEnoughStars,
                    result = event.count,
                )
            }
        }
    }

    /**
     * Also used as the Compose screen's onDismiss callback, so a dismiss from inside the screen
     * reports the same cancel result.
     */
    private fun onCancelClicked() {
        dismissAllowingStateLoss()
        setFragmentResultOk(FragmentResult.Key.AvatarStarsRateCancel)
    }
}
