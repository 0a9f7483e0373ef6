/*
 * Reads a RemoveAdsArgs parcelable from the fragment arguments, passes it to a Koin-built view
 * model and renders that view model's Compose screen. Once the view exists, the dialog is made
 * full-width, and outside touches, cancel and back-key presses all go to the view model's cancel
 * handler. Result events are collected while the view is started. Each result dismisses the dialog
 * and is published as an OK fragment result under the RemoveAds key. Callers build the arguments
 * through the companion builders, which store them under one bundle key.
 */
package org.cyridex.aiart.presentation.common_dialogs.ads

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.extensions.setOnBackKeyListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RemoveAdsDialogFragment : BaseComposeDialogFragment() {

    private val viewModel: RemoveAdsDialogViewModel by viewModel {
        val bundle = requireArguments()
        // Any failure while reading the parcelable is printed and becomes null, so the view model
        // receives a null parameter instead of the fragment crashing.
        val args: Parcelable? = try {
            // The typed getParcelable overload exists only from API 33; older versions need the
            // deprecated untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(KEY_ARGS, RemoveAdsArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(KEY_ARGS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        parametersOf(args)
    }

    private fun setupView() {
        dialog?.also { dialog ->
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnCancelListener { viewModel.onCancelClicked() }
            dialog.setOnBackKeyListener { viewModel.onCancelClicked() }
        }
    }

    private fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on start, so events
            // are not handled in the background.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.eventsResult.collect(::handleUiEvent) }
            }
        }
    }

    @Composable
    override fun SetupScreen() {
        RemoveAdsDialogScreen(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupData()
    }

    /**
     * Dismissal allows state loss, so it also works after state has been saved. The result is
     * still sent afterwards.
     */
    private fun handleUiEvent(resultData: RemoveAdsResult) {
        dismissAllowingStateLoss()
        setFragmentResultOkWithData(FragmentResult.Key.RemoveAds, resultData)
    }

    companion object {

        fun buildNoAdsAtMoment(
            action: RemoveAdsResult.Action,
        ): Bundle {
            return buildArgs(RemoveAdsArgs.NoAdAtMoment(action))
        }

        fun buildOfferRemoveAds(): Bundle {
            // The offer variant always carries the OFFER action.
            return buildArgs(RemoveAdsArgs.OfferRemoveAds(RemoveAdsResult.Action.OFFER))
        }

        private const val KEY_ARGS = "args"

        private fun buildArgs(args: RemoveAdsArgs): Bundle {
            return bundleOf(
                KEY_ARGS to args,
            )
        }
    }

}
