/*
 * Shows a Compose-based report dialog whose view model Koin builds from the ContentReportArgs that
 * buildArgs stores in the fragment arguments. The view model emits UI events, and the fragment
 * collects them while started. Each event either dismisses the dialog or dismisses it and posts an
 * OK fragment result. Cancel, outside-tap and back-key actions go to the view model rather than
 * being handled here, so they come back through the same event flow.
 */
package org.cyridex.aiart.presentation.common_dialogs.content_report

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOk
import org.cyridex.aiart.presentation.core.extensions.setOnBackKeyListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContentReportDialogFragment : BaseComposeDialogFragment() {

    /**
     * The view model is built lazily, so the args are read on first access; a missing or
     * unreadable bundle passes null as the parameter.
     */
    private val viewModel: ContentReportDialogViewModel by viewModel { parametersOf(getContentReportArgs()) }

    private fun handleUiEvent(event: EventUi) {
        when (event) {
            EventUi.Cancel -> dismissAllowingStateLoss()
            EventUi.Submit -> {
                dismissAllowingStateLoss()
                // Only Submit posts a result; Cancel dismisses silently, so listeners on
                // ContentReportResult hear only about submissions.
                setFragmentResultOk(FragmentResult.Key.ContentReportResult)
            }
        }
    }

    private fun getContentReportArgs(): ContentReportArgs? {
        return arguments?.let { extras ->
            try {
                // On API 33 and above the typed overload is used; older releases fall back to the
                // deprecated untyped getParcelable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(ARGS, ContentReportArgs::class.java)
                } else {
                    extras.getParcelable(ARGS)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupData()
    }

    private fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts when the dialog returns, so events are
            // not handled while it is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.eventsUi.collect { event -> handleUiEvent(event) } }
            }
        }

    }

    private fun setupView() {
        dialog?.run {
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setCanceledOnTouchOutside(true)

            setOnCancelListener { viewModel.onCancelClicked() }
            setOnBackKeyListener { viewModel.onCancelClicked() }
        }
    }

    @Composable
    override fun SetupScreen() {
        ContentReportDialogScreen(viewModel)
    }

    companion object {
        private const val ARGS = "args"

        fun buildArgs(prompt: String, style: String, picture: String): Bundle =
            bundleOf(
                ARGS to ContentReportArgs(
                    prompt = prompt,
                    style = style,
                    picture = picture
                )
            )

    }

}
