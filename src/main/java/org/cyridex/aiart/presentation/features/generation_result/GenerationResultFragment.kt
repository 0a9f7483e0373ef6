/*
 * Hosts the generation result screen in Compose and forwards results from other screens to its
 * view model. The view model gets the fragment's parcelable "args" as its injection parameter. Two
 * listeners then pass on a content-report result as an info alert and a successful remove-ads
 * result.
 */
package org.cyridex.aiart.presentation.features.generation_result

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The result viewer that the chat opens on one of a message's images. */
class GenerationResultFragment : BaseComposeFragment<GenerationResultViewModel>() {

    override val viewModel: GenerationResultViewModel by viewModel {
        // Read lazily on first access of viewModel. From API 33 the typed getParcelable is used.
        // With no arguments, or no "args" entry, null is passed on.
        val args: Parcelable? = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("args", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("args")
            }
        }
        parametersOf(args)
    }

    @Composable
    override fun SetupScreen(viewModel: GenerationResultViewModel) {
        GenerationResultScreen(viewModel)
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()

        setFragmentResultListener(fragmentResultKey = FragmentResult.Key.ContentReportResult) {
            viewModel.showAlertMessageDialog(
                AlertMessageUi.Info(message = getString(R.string.dialog_report_content_success_sent)),
            )
        }

        // Registered on the parent fragment manager with this fragment as lifecycle owner, so the
        // listener is dropped once this fragment is destroyed.
        parentFragmentManager.setFragmentResultListener(FragmentResult.Key.RemoveAds.requestKey, this) { _, bundle ->
            if (bundle.getString("key_status") == "result_ok") {
                @Suppress("DEPRECATION")
                val data = bundle.getBundle("key_data_bundle")?.get("key_data_bundle")
                if (data is RemoveAdsResult) viewModel.onReceiveRemoveAdsResult(data)
            }
        }
    }
}
