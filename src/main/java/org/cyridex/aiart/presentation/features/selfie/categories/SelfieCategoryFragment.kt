/*
 * Shows one selfie category and hands the chosen selfie to SelfieViewModel, which runs the selfie
 * flow. The category id travels in the fragment arguments into SelfieCategoryViewModel through
 * Koin, and setupView forwards that view model's click flow to SelfieViewModel. The gallery, crop,
 * remove-ads and banner screens answer as fragment results, and each listener passes its result to
 * SelfieViewModel.
 */
package org.cyridex.aiart.presentation.features.selfie.categories

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.cyridex.aiart.models.ImageGenerationResult
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.models.SelfieImage
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkDataListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.selfie.R
import org.cyridex.aiart.presentation.features.selfie.SelfieViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * All selfies of one category. The picked selfie runs through the selfie flow (gallery, crop,
 * result) as on the selfie screen.
 */
class SelfieCategoryFragment : BaseComposeFragment<SelfieCategoryViewModel>() {

    /**
     * The id is read under the same ARGS key that buildArgs writes, so the fragment must be
     * created with buildArgs; requireArguments throws when no arguments are set.
     */
    override val viewModel: SelfieCategoryViewModel by viewModel {
        parametersOf(requireArguments().getString(ARGS))
    }

    private val selfieViewModel by viewModel<SelfieViewModel>()

    private val adsBannerViewModel by viewModel<AdsThemifyBannerViewModel>()

    @Composable
    override fun SetupScreen(viewModel: SelfieCategoryViewModel) {
        SelfieCategoryScreen(viewModel, adsBannerViewModel)
    }

    override fun setupView() {
        super.setupView()
        // Only these two view models are listed here, so this fragment runs their navigation
        // commands.
        collectNavigationCommands(listOf(selfieViewModel, adsBannerViewModel))
        // Collected on the view lifecycle, so collection stops when the view is destroyed; a click
        // emitted while nothing collects is dropped because the flow keeps no replay.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selfieClicked.collect { selfieViewModel.onSelfieClickedFromFeatureScreen(it) }
        }
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()

        setFragmentResultOkDataListener(FragmentResult.Key.RemoveAds) { result: RemoveAdsResult ->
            selfieViewModel.onReceiveRemoveAdsResult(result)
        }

        setFragmentResultOkDataListener(FragmentResult.Key.BannerProResult) { _: ProResult ->
            selfieViewModel.onReceiveBannerResult()
        }

        // The result is typed ImageGenerationResult, but only the two SelectImageResult cases act;
        // any other type falls through the when and is ignored.
        setFragmentResultOkDataListener(FragmentResult.Key.ImageSelected) { result: ImageGenerationResult ->
            when (result) {
                is SelectImageResult.Success -> selfieViewModel.navigateToCropImage(result.path)
                is SelectImageResult.Error -> selfieViewModel.showSelectedImageError(result.errorType)
            }
        }

        setFragmentResultOkDataListener(FragmentResult.Key.ImageCrop) { result: ImageGenerationResult ->
            if (result is SelfieImage) {
                // Only a SelfieImage gets here, and posting defers generateSelfie to the view's
                // message queue, so it runs after this result callback returns; this screen's own
                // action ids let the shared flow navigate from the category destination.
                requireView().post {
                    selfieViewModel.generateSelfie(
                        result.cropImage,
                        result.cropImageForVideo,
                        result.gender,
                        mainActionIdToSelfieResult = R.id.action_selfieCategoryFragment_to_selfieResultFragment,
                        mainActionIdToRemoveAds = R.id.action_selfieCategoryFragment_to_removeAdsDialogFragment,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The single key shared by buildArgs and the viewModel parameter lookup.
         */
        private const val ARGS = "args"

        fun buildArgs(categoryId: String): Bundle = bundleOf(ARGS to categoryId)
    }
}
