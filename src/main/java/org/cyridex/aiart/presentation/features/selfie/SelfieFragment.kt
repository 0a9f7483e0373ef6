/*
 * Hosts the selfie screen as a Compose fragment and turns results sent by other screens into calls
 * on its view model. Koin supplies two view models: the screen's own and a banner-ad one, and both
 * reach the composable. Navigation commands are collected after the base view setup runs. Four
 * fragment-result listeners each unwrap a nested bundle, check the payload's type and hand it on:
 * removing ads, a pro purchase from the banner, a picked image that goes on to cropping, and a
 * cropped selfie.
 */
package org.cyridex.aiart.presentation.features.selfie

import androidx.compose.runtime.Composable
import org.cyridex.aiart.models.ImageGenerationResult
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.models.SelfieImage
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelfieFragment : BaseComposeFragment<SelfieViewModel>() {

    override val viewModel by viewModel<SelfieViewModel>()

    /**
     * Scoped to this fragment, so the screen and the navigation collector share one instance.
     */
    private val adsBannerViewModel by viewModel<AdsThemifyBannerViewModel>()

    @Composable
    override fun SetupScreen(model: SelfieViewModel) {
        SelfieScreen(
            viewModel = model,
            adsBannerViewModel = adsBannerViewModel,
        )
    }

    override fun setupView() {
        super.setupView()

        // The ad banner view model is included so its navigation commands are handled here as well
        // as the screen's own.
        collectNavigationCommands()
    }

    private fun collectNavigationCommands() {
        collectNavigationCommands(listOf(adsBannerViewModel))
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterReturnTransitions()
    }

    /**
     * The action id is ignored, so every exit and reenter uses the same vertical shared-axis
     * transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYExitReenterTransitions()
    }

    // Each listener only reacts to an OK status and fails on a payload of an unexpected type.
    override fun setupFragmentResultListeners() {
        // The base class's listeners are registered first; the ones below add to them.
        super.setupFragmentResultListeners()

        FragmentResult.Key.RemoveAds.apply {
            // Listeners are on the parent's fragment manager and tied to this fragment's
            // lifecycle, so results are delivered only while it is at least started; registering
            // again for the same key replaces the earlier listener.
            parentFragmentManager.setFragmentResultListener(requestKey, this@SelfieFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    // The payload sits under the same key twice: once as the inner bundle and
                    // again inside it. A missing inner bundle skips the result without an error.
                    bundle.getBundle("key_data_bundle")?.let { dataBundle ->
                        val data = dataBundle.get("key_data_bundle")
                        if (data !is RemoveAdsResult) {
                            throw IllegalAccessException("Wrong data type! $requestKey $data")
                        }
                        viewModel.onReceiveRemoveAdsResult(data)
                    }
                }
            }
        }

        FragmentResult.Key.BannerProResult.apply {
            parentFragmentManager.setFragmentResultListener(requestKey, this@SelfieFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    bundle.getBundle("key_data_bundle")?.let { dataBundle ->
                        val data = dataBundle.get("key_data_bundle")
                        // The payload's content is not used; only its type is checked before the
                        // view model is told.
                        if (data !is ProResult) {
                            throw IllegalAccessException("Wrong data type! $requestKey $data")
                        }
                        viewModel.onReceiveBannerResult()
                    }
                }
            }
        }

        FragmentResult.Key.ImageSelected.apply {
            parentFragmentManager.setFragmentResultListener(requestKey, this@SelfieFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    bundle.getBundle("key_data_bundle")?.let { dataBundle ->
                        val result = dataBundle.get("key_data_bundle")
                        if (result !is ImageGenerationResult) {
                            throw IllegalAccessException("Wrong data type! $requestKey $result")
                        }
                        // A picked image goes on to cropping by its path, and a failed pick shows
                        // an error. Any other subtype of ImageGenerationResult passes the type
                        // check but does nothing.
                        when (result) {
                            is SelectImageResult.Success -> {
                                viewModel.navigateToCropImage(imagePath = result.path)
                            }

                            is SelectImageResult.Error -> {
                                viewModel.showSelectedImageError(result.errorType)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }

        FragmentResult.Key.ImageCrop.apply {
            parentFragmentManager.setFragmentResultListener(requestKey, this@SelfieFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    bundle.getBundle("key_data_bundle")?.let { dataBundle ->
                        val data = dataBundle.get("key_data_bundle")
                        if (data !is ImageGenerationResult) {
                            throw IllegalAccessException("Wrong data type! $requestKey $data")
                        }
                        // Only a SelfieImage is acted on; other results of the right base type are
                        // dropped.
                        when (data) {
                            is SelfieImage -> {
                                // The hand-off runs in a later pass of the view's message queue
                                // instead of inside the listener call. requireView throws if the
                                // fragment has no view when the result arrives.
                                requireView().post {
                                    viewModel.onReceiveSelfieImage(data)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
