/*
 * Hosts a Compose screen whose view model is built from a SelfieResultArgs parcelable stored in
 * the fragment arguments. buildArgs writes that parcelable, and the viewModel delegate reads it
 * back under the same key. Four fragment results simply close the screen through onBackPressed.
 * Four others arrive through the parent FragmentManager and are each unpacked, type-checked and
 * passed to a matching view model callback. Every listener uses this fragment as its lifecycle
 * owner, so delivery depends on the fragment's state.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.LimitResult
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.WillBeGoneResults
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYReturnTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelfieResultFragment : BaseComposeFragment<SelfieResultViewModel>() {

    @Composable
    override fun SetupScreen(viewModel: SelfieResultViewModel) {
        SelfieResultScreen(viewModel = viewModel)
    }

    /**
     * Koin resolves this lazily on first access. The args, or null when absent or unreadable, are
     * the only injection parameter, so the view model definition receives a possibly null value.
     */
    override val viewModel: SelfieResultViewModel by viewModel {
        val tArgs: Parcelable? = try {
            // From Android 13 the class-typed getParcelable overload is used; older releases fall
            // back to the deprecated reified form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                    ARGS,
                    SelfieResultArgs::class.java,
                )
            } else {
                arguments?.getParcelable<SelfieResultArgs>(ARGS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        parametersOf(tArgs)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYReturnTransitions()
    }

    override fun setupFragmentResultListeners() {
        // Keeps whatever listeners the base class registers before these are added.
        super.setupFragmentResultListeners()

        // The connectivity, ad and generic error results all just leave the screen, ignoring any
        // payload.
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

        val removeAds = FragmentResult.Key.RemoveAds
        // Registered on the parent manager with this fragment as lifecycle owner, so results are
        // delivered only while it is at least STARTED, and the listener is removed when it is
        // destroyed.
        parentFragmentManager.setFragmentResultListener(
            removeAds.requestKey,
            this,
        ) { _, bundle ->
            if (bundle.getString("key_status") == "result_ok") {
                // A missing data bundle ends the callback with no effect. The payload sits inside
                // that inner bundle under the same key name.
                val dataBundle = bundle.getBundle("key_data_bundle")
                    ?: return@setFragmentResultListener
                val result = dataBundle.get("key_data_bundle")

                // A null or mistyped payload is not skipped; it is thrown as an exception naming
                // the request key.
                if (result !is RemoveAdsResult) {
                    throw IllegalAccessException("Wrong data type! ${removeAds.requestKey} $result")
                }

                viewModel.onReceiveRemoveAdsResult(result)
            }
        }

        val bannerProKey = FragmentResult.Key.BannerProResult
        parentFragmentManager.setFragmentResultListener(
            bannerProKey.requestKey,
            this,
        ) { _, bundle ->
            if (bundle.getString("key_status") == "result_ok") {
                val dataBundle = bundle.getBundle("key_data_bundle")
                    ?: return@setFragmentResultListener
                val result = dataBundle.get("key_data_bundle")

                if (result !is ProResult) {
                    throw IllegalAccessException("Wrong data type! ${bannerProKey.requestKey} $result")
                }

                viewModel.onReceiveBannerProResult(result)
            }
        }

        val bannerLimitKey = FragmentResult.Key.BannerLimitResult
        parentFragmentManager.setFragmentResultListener(
            bannerLimitKey.requestKey,
            this,
        ) { _, bundle ->
            if (bundle.getString("key_status") == "result_ok") {
                val dataBundle = bundle.getBundle("key_data_bundle")
                    ?: return@setFragmentResultListener
                val result = dataBundle.get("key_data_bundle")

                if (result !is LimitResult) {
                    throw IllegalAccessException("Wrong data type! ${bannerLimitKey.requestKey} $result")
                }

                viewModel.onReceiveBannerLimitResult(result)
            }
        }

        val willBeGoneKey = FragmentResult.Key.WillBeGoneResult
        parentFragmentManager.setFragmentResultListener(
            willBeGoneKey.requestKey,
            this,
        ) { _, bundle ->
            if (bundle.getString("key_status") == "result_ok") {
                val dataBundle = bundle.getBundle("key_data_bundle")
                    ?: return@setFragmentResultListener
                val result = dataBundle.get("key_data_bundle")

                if (result !is WillBeGoneResults) {
                    throw IllegalAccessException("Wrong data type! ${willBeGoneKey.requestKey} $result")
                }

                viewModel.onReceiveWillBeGoneResult(result)
            }
        }
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Wraps the params in SelfieResultArgs under ARGS, the key the viewModel delegate reads,
         * so both sides must stay in step.
         */
        fun buildArgs(params: IInferParams.Selfie): Bundle {
            val args = SelfieResultArgs(params)
            return bundleOf(
                ARGS to args,
            )
        }
    }
}
