/*
 * Hosts the avatar upload step as a Compose screen. It reads its parcelable arguments from the
 * fragment bundle and passes them to a Koin-created view model. That view model observes the
 * fragment lifecycle only between onStart and onStop. Results posted by other screens drive it: an
 * upload-error result carrying a Long retries the upload with that value, and a cancel result
 * cancels the upload. Callers build the bundle with buildArgs, which stores the arguments under
 * the same key the delegate reads.
 */
package org.cyridex.aiart.presentation.features.avatars.step4upload

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.avatars.args.toPackIdArg
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AvatarsStep4Fragment : BaseComposeFragment<AvatarsStep4ViewModel>() {

    private val viewModelDelegate: AvatarsStep4ViewModel by viewModel {
        // If the arguments are missing or fail to unparcel, the view model receives a null
        // parameter instead of fragment creation failing.
        parametersOf(
            arguments?.let { bundle ->
                try {
                    // API 33 added the typed getParcelable overload; older versions only offer the
                    // deprecated untyped call.
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable(ARGS, AvatarsStep4Args::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<AvatarsStep4Args>(ARGS)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            },
        )
    }

    @Composable
    override fun SetupScreen(viewModel: AvatarsStep4ViewModel) {
        AvatarsStep4UploadScreen(viewModel)
    }

    override val viewModel: AvatarsStep4ViewModel
        get() = viewModelDelegate

    override fun onStart() {
        super.onStart()
        // Adding the observer here and removing it in onStop limits the view model's lifecycle
        // callbacks to the started state.
        lifecycle.addObserver(viewModel)
    }

    override fun onStop() {
        lifecycle.removeObserver(viewModel)
        super.onStop()
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()

        // The key is typed Long, which matches the value that retryUploadAvatars takes.
        val key: IFragmentResult.Key<Long> = FragmentResult.Key.AvatarUploadError
        parentFragmentManager.setFragmentResultListener(
            key.requestKey,
            this,
        ) { _, bundle ->
            val result = bundle.getString("key_status")
            // A retry happens only when the status is OK and a data bundle is present; any other
            // status is ignored.
            if (result == "result_ok") {
                val dataBundle = bundle.getBundle("key_data_bundle")
                if (dataBundle != null) {
                    @Suppress("DEPRECATION")
                    val data = dataBundle.get("key_data_bundle")
                    // A value that is not a Long, including a missing one (null), throws instead
                    // of retrying.
                    if (data !is Long) {
                        // Should never get there
                        throw IllegalAccessException(
                            "Wrong data type! " + key.requestKey + " " + data,
                        )
                    }
                    viewModelDelegate.retryUploadAvatars(data)
                }
            }
        }

        setFragmentResultOkListener(FragmentResult.Key.AvatarUploadCancel) {
            // Posting defers the cancellation to the view's message queue, so it runs after this
            // listener returns.
            requireView().post {
                viewModel.cancelUploadAvatars()
            }
        }
    }

    companion object {
        private const val ARGS = "args"

        fun buildArgs(packId: AvatarPackId): Bundle = bundleOf(
            ARGS to AvatarsStep4Args(packId.toPackIdArg()),
        )
    }
}
