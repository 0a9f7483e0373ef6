/*
 * Hosts the Compose result screen for a favorite generation and creates its view model with a
 * Parcelable read from the fragment arguments. It sets up shared-axis Y transitions. It also
 * listens for two fragment results: a content-report result shows an info dialog, and a remove-ads
 * result is unpacked and passed to the view model.
 */
package org.cyridex.aiart.presentation.features.favorites.results

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.generation_favorites.R
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYReturnTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GenerationFavoriteResultFragment : BaseComposeFragment<GenerationFavoriteResultViewModel>() {

    @Composable
    override fun SetupScreen(viewModel: GenerationFavoriteResultViewModel) {
        GenerationResultScreen(viewModel)
    }

    /**
     * The Parcelable stored under "args" becomes the Koin parameter for the view model. If there
     * are no arguments, or reading them fails, the parameter is null.
     */
    override val viewModel: GenerationFavoriteResultViewModel by viewModel(
        parameters = {
            val args = arguments
            val argsArg: Parcelable? = if (args != null) {
                try {
                    // The typed getParcelable overload exists only from API 33, so older versions
                    // fall back to the untyped call.
                    if (Build.VERSION.SDK_INT >= 33) {
                        args.getParcelable("args", Parcelable::class.java)
                    } else {
                        args.getParcelable("args")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            parametersOf(argsArg)
        },
    )

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterTransitions()
    }

    /**
     * The actionId is ignored, so every exit and reenter uses the same return transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYReturnTransitions()
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()

        // The report result's payload is never read; any arrival of this key only triggers the
        // success dialog.
        setFragmentResultListener(
            fragmentResultKey = FragmentResult.Key.ContentReportResult,
        ) {
            viewModel.showAlertMessageDialog(
                AlertMessageUi.Info(
                    message = getString(R.string.dialog_report_content_success_sent),
                ),
            )
        }

        val removeAdsKey = FragmentResult.Key.RemoveAds
        // The listener is registered on the parent manager with this fragment as lifecycle owner,
        // so it is detached when the fragment is destroyed.
        parentFragmentManager.setFragmentResultListener(removeAdsKey.requestKey, this) { _, bundle ->
            // Only results marked as OK carry a data bundle
            if (bundle.getString("key_status") == "result_ok") {
                val dataBundle = bundle.getBundle("key_data_bundle")
                // A status other than "result_ok", or a missing data bundle, is dropped without
                // reaching the view model.
                if (dataBundle != null) {
                    // The payload sits inside the nested bundle under the same key name as the
                    // bundle itself.
                    val data = dataBundle.get("key_data_bundle")
                    // A payload of any other type, null included, throws instead of being ignored.
                    if (data !is RemoveAdsResult) {
                        throw IllegalAccessException("Wrong data type! ${removeAdsKey.requestKey} $data")
                    }
                    viewModel.onReceiveRemoveAdsResult(data)
                }
            }
        }
    }
}
