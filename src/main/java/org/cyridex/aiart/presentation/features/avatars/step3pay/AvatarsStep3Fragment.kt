/*
 * Hosts the payment step for one avatar pack and turns the view model's navigation state into
 * actions. Collection runs on the view lifecycle, so it pauses when the view stops and ends when
 * the view is destroyed.
 */
package org.cyridex.aiart.presentation.features.avatars.step3pay

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.features.avatars.args.PackIdArg
import org.cyridex.aiart.presentation.features.avatars.args.toPackIdArg
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
@Parcelize
data class AvatarsStep3Args(
    val packIdArg: PackIdArg,
) : Parcelable

class AvatarsStep3Fragment : BaseComposeFragment<AvatarsStep3ViewModel>() {

    override val viewModel: AvatarsStep3ViewModel by viewModel {
        parametersOf(arguments?.let { BundleCompat.getParcelable(it, ARGS, AvatarsStep3Args::class.java) })
    }

    @Composable
    override fun SetupScreen(viewModel: AvatarsStep3ViewModel) {
        AvatarsStep3PayScreen(viewModel)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }

    override fun setupView() {
        super.setupView()
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED, and it restarts
            // collection when the view is started again.
            viewModel.navigation.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { navigate ->
                when (navigate) {
                    NavigateUi.NextStep -> {
                        // The navigation state is reset before acting, so each NextStep is acted
                        // on once.
                        viewModel.resetNavigation()
                        viewModel.onNavigateToUploadStep()
                    }
                    // An error is only cleared here; nothing else in this fragment reacts to it.
                    NavigateUi.Error -> viewModel.resetNavigation()
                    // Nothing needs no action.
                    NavigateUi.Nothing -> Unit
                }
            }
        }
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Parcels the pack id as a PackIdArg under ARGS, the key that the view model factory
         * reads.
         */
        fun buildArgs(packId: AvatarPackId): Bundle = bundleOf(ARGS to AvatarsStep3Args(packId.toPackIdArg()))
    }
}
