/*
 * Shows the baby-maker result screen in Compose and wires it to its view model, navigation and
 * fragment results. Callers build the arguments with buildArgs, which stores the inference params
 * in a Parcelable under one key; the view model is created lazily from that Parcelable through
 * Koin. Once the view is set up, navigation commands from the view model's rewarded-ads child are
 * collected. Fragment results from other screens either send the user back or pass remove-ads and
 * pro results to the view model.
 */
package org.cyridex.aiart.presentation.features.babymaker.result

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYReturnTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BabyMakerResultFragment : BaseComposeFragment<BabyMakerResultViewModel>() {

    @Composable
    override fun SetupScreen(viewModel: BabyMakerResultViewModel) {
        BabyMakerResultScreen(
            viewModel = viewModel,
        )
    }

    /**
     * Reads the Parcelable written by buildArgs and hands it to Koin as the view model's only
     * parameter; with no arguments it is null.
     */
    override val viewModel: BabyMakerResultViewModel by viewModel {
        val args: Parcelable? = arguments?.let {
            try {
                // From Android 13 the typed getParcelable overload is used; older versions need
                // the deprecated untyped call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(ARGS, Parcelable::class.java)
                } else {
                    @Suppress("DEPRECATION") it.getParcelable<Parcelable>(ARGS)
                }
            } catch (e: Exception) {
                // A failed read is logged and treated like missing arguments, so the view model
                // still gets null rather than the fragment crashing.
                e.printStackTrace()
                null
            }
        }

        parametersOf(args)
    }

    private fun collectNavigationCommands() {
        // Only the rewarded-ads child view model's commands are collected through this call.
        collectNavigationCommands(listOf(viewModel.adsRewardedViewModel))
    }

    companion object {
        private const val ARGS = "args"

        fun buildArgs(params: IInferParams.BabyMake): Bundle =
            bundleOf(ARGS to BabyMakerResultArgs(params))
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterTransitions()
    }

    /**
     * The actionId is ignored, so every exit plays the same shared-Y return transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYReturnTransitions()
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()

        // These four failure results all leave the screen the same way, by going back.
        setFragmentResultListener(FragmentResult.Key.NoInternetConnection) {
            onBackPressed()
        }
        setFragmentResultListener(FragmentResult.Key.EmptyAvailableRewardedAd) {
            onBackPressed()
        }
        setFragmentResultListener(FragmentResult.Key.RewardedAdInterrupted) {
            onBackPressed()
        }
        setFragmentResultListener(FragmentResult.Key.SomeError) {
            onBackPressed()
        }

        // Registered on the parent fragment manager with this fragment as lifecycle owner; only a
        // "result_ok" status is handled, and any other status is ignored.
        FragmentResult.Key.RemoveAds.let { key ->
            parentFragmentManager.setFragmentResultListener(
                key.requestKey,
                this,
                { _, bundle ->
                    when (bundle.getString("key_status")) {
                        "result_ok" -> {
                            // A missing data bundle drops the result silently; the payload sits
                            // under the same key name inside that bundle.
                            val extras = bundle.getBundle("key_data_bundle") ?: return@setFragmentResultListener
                            // Any payload that is not a RemoveAdsResult, null included, throws
                            // instead of reaching the view model.
                            @Suppress("DEPRECATION")
                            when (val result = extras.get("key_data_bundle")) {
                                is RemoveAdsResult -> {
                                    viewModel.onReceiveRemoveAdsResult(result)
                                }
                                else -> throw IllegalAccessException("Wrong data type! ${key.requestKey} $result")
                            }
                        }
                    }
                }
            )
        }
        // Same pattern as the remove-ads listener, but expects a ProResult and forwards it to
        // onReceiveBannerProResult.
        FragmentResult.Key.BannerProResult.let { key ->
            parentFragmentManager.setFragmentResultListener(
                key.requestKey,
                this,
                { _, bundle ->
                    when (bundle.getString("key_status")) {
                        "result_ok" -> {
                            val extras = bundle.getBundle("key_data_bundle") ?: return@setFragmentResultListener
                            @Suppress("DEPRECATION")
                            when (val result = extras.get("key_data_bundle")) {
                                is ProResult -> {
                                    viewModel.onReceiveBannerProResult(result)
                                }
                                else -> throw IllegalAccessException("Wrong data type! ${key.requestKey} $result")
                            }
                        }
                    }
                }
            )
        }
    }

    override fun setupView() {
        super.setupView()

        // Started after super.setupView so collection begins once the base setup has run.
        collectNavigationCommands()
    }
}
