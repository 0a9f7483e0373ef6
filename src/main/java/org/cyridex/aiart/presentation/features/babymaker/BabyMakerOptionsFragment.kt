/*
 * Hosts the baby maker options screen in a Compose fragment, backed by a view model supplied
 * through Koin. Results from other screens arrive through the parent fragment manager under four
 * keys. Each listener unpacks its payload from the same nested bundle layout, checks the payload
 * type and forwards it to one view model call. As a result, the view model sees only successful
 * results of the expected type.
 */
package org.cyridex.aiart.presentation.features.babymaker

import androidx.compose.runtime.Composable
import org.cyridex.aiart.models.BabyMakerImage
import org.cyridex.aiart.models.ImageGenerationResult
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel

class BabyMakerOptionsFragment : BaseComposeFragment<BabyMakerOptionsViewModel>() {
    /**
     * Resolved lazily through Koin the first time it is read, then reused for the fragment's
     * lifetime.
     */
    override val viewModel: BabyMakerOptionsViewModel by viewModel()

    @Composable
    override fun SetupScreen(viewModel: BabyMakerOptionsViewModel) {
        BabyMakerOptionsScreen(viewModel)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterReturnTransitions()
    }

    /**
     * The actionId is not consulted, so every outgoing navigation action gets the same shared
     * Y-axis exit and reenter transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYExitReenterTransitions()
    }

    override fun setupFragmentResultListeners() {
        // The base listeners are registered first, then the four below. Each listener is tied to
        // this fragment as lifecycle owner, so results are delivered only while it is at least
        // started.
        super.setupFragmentResultListeners()
        FragmentResult.Key.RemoveAds.apply {
            // Inside apply, requestKey belongs to the key object. A result is acted on only when
            // key_status equals result_ok. Any other status, or a missing nested bundle, is
            // dropped silently.
            parentFragmentManager.setFragmentResultListener(requestKey, this@BabyMakerOptionsFragment) { _, bundle ->
                val result = bundle.getString("key_status")
                if (result == "result_ok") {
                    bundle.getBundle("key_data_bundle")?.apply {
                        // Inside this apply, get reads from the nested bundle, which stores the
                        // payload under the same key name as its parent. A payload of any other
                        // type throws instead of being ignored.
                        val value = get("key_data_bundle")
                        val data = value as? RemoveAdsResult
                            ?: throw IllegalAccessException("Wrong data type! $requestKey $value")
                        viewModel.onReceiveRemoveAdsResult(data)
                    }
                }
            }
        }
        FragmentResult.Key.BannerProResult.apply {
            parentFragmentManager.setFragmentResultListener(requestKey, this@BabyMakerOptionsFragment) { _, bundle ->
                val result = bundle.getString("key_status")
                if (result == "result_ok") {
                    bundle.getBundle("key_data_bundle")?.apply {
                        val value = get("key_data_bundle")
                        val data = value as? ProResult
                            ?: throw IllegalAccessException("Wrong data type! $requestKey $value")
                        // The cast only checks the payload type. The view model call itself
                        // carries no data from it.
                        viewModel.onReceiveBannerResult()
                    }
                }
            }
        }
        FragmentResult.Key.ImageSelected.apply {
            parentFragmentManager.setFragmentResultListener(requestKey, this@BabyMakerOptionsFragment) { _, bundle ->
                val result = bundle.getString("key_status")
                if (result == "result_ok") {
                    bundle.getBundle("key_data_bundle")?.apply {
                        val value = get("key_data_bundle")
                        val data = value as? ImageGenerationResult
                            ?: throw IllegalAccessException("Wrong data type! $requestKey $value")
                        // Success passes its file path on to cropping, and Error passes its error
                        // type for display. Any other ImageGenerationResult is ignored.
                        when (data) {
                            is SelectImageResult.Success -> {
                                viewModel.navigateToCropImage(data.path)
                            }
                            is SelectImageResult.Error -> {
                                viewModel.showSelectedImageError(data.errorType)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        FragmentResult.Key.ImageCrop.apply {
            parentFragmentManager.setFragmentResultListener(requestKey, this@BabyMakerOptionsFragment) { _, bundle ->
                val result = bundle.getString("key_status")
                if (result == "result_ok") {
                    bundle.getBundle("key_data_bundle")?.apply {
                        val value = get("key_data_bundle")
                        val data = value as? ImageGenerationResult
                            ?: throw IllegalAccessException("Wrong data type! $requestKey $value")
                        // Only a BabyMakerImage updates the parents. A crop result of any other
                        // type passes the cast but leaves the screen unchanged.
                        when (data) {
                            is BabyMakerImage -> {
                                viewModel.onUpdateParents(data)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
