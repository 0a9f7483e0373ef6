/*
 * Shows a Compose dialog built from ResultsWillBeGoneArgs, which buildArgs stores in the fragment
 * arguments and the view model factory reads back under the same key. The arguments are read when
 * the view model is first created and passed to it through Koin parameters, as null if reading
 * fails. Outside taps, cancels and the back key are forwarded to the view model. Its UI events are
 * collected while the view is at least STARTED. Each event dismisses the dialog and posts a
 * WillBeGoneResult fragment result, TryFree or LoseIt, for the caller.
 */
package org.cyridex.aiart.presentation.features.selfie.dialogs.results_will_be_gone

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.cyridex.aiart.models.WillBeGoneResults
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.extensions.setOnBackKeyListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResultsWillBeGoneDialogFragment : BaseComposeDialogFragment() {

    private val viewModel: ResultsWillBeGoneDialogViewModel by viewModel {
        // requireArguments throws when no bundle was set, so the fragment must be given buildArgs
        // output before the view model is first used.
        val arguments = requireArguments()
        // Typed getParcelable is only available from API 33 on
        val args: ResultsWillBeGoneArgs? = try {
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable(KEY_ARGS, ResultsWillBeGoneArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable(KEY_ARGS)
            }
        } catch (e: Exception) {
            // Any read failure is logged and turned into null args instead of a crash.
            e.printStackTrace()
            null
        }
        parametersOf(args)
    }

    @Composable
    override fun SetupScreen() {
        ResultsWillBeGoneDialogScreen(
            viewModel = viewModel,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()

        setupData()
    }

    private fun setupView() {
        // Without a dialog there is no window or listener to configure.
        val dialog = this@ResultsWillBeGoneDialogFragment.dialog ?: return

        dialog.window?.apply {
            // Full screen width, height fitted to the content.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        dialog.setCanceledOnTouchOutside(true)

        dialog.setOnCancelListener {
            viewModel.onCancelClicked()
        }

        dialog.setOnBackKeyListener {
            viewModel.onCancelClicked()
        }
    }

    private fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so no event is handled while
            // the fragment is in the background.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.eventsUi.collect(::handleUiEvent)
                }
            }
        }
    }

    private fun handleUiEvent(event: EventUi) {
        when (event) {
            is EventUi.TryFree -> {
                // Dismissing with state loss avoids an exception when the state has already been
                // saved.
                dismissAllowingStateLoss()
                setFragmentResultOkWithData(FragmentResult.Key.WillBeGoneResult, WillBeGoneResults.TryFree)
            }

            is EventUi.Cancel -> {
                dismissAllowingStateLoss()
                setFragmentResultOkWithData(FragmentResult.Key.WillBeGoneResult, WillBeGoneResults.LoseIt)
            }
        }
    }

    companion object {

        /**
         * buildArgs and the view model factory both use this key.
         */
        private const val KEY_ARGS = "args"

        internal fun buildArgs(args: ResultsWillBeGoneArgs): Bundle {
            return bundleOf(KEY_ARGS to args)
        }
    }
}
