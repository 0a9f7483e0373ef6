/*
 * Hosts the pose-controlled style screen for one avatar pack. buildArgs stores the pack id under a
 * private key, and the view model factory reads it back from that same key. The fragment must
 * therefore be opened with the bundle that buildArgs returns.
 */
package org.cyridex.aiart.presentation.features.avatars.step1styleComposite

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

@Parcelize
data class AvatarsStep1StyleCompositeArgs(
    val packIdArg: PackIdArg,
) : Parcelable

class AvatarsStep1StyleCompositeFragment : BaseComposeFragment<AvatarsStep1StyleCompositeViewModel>() {

    override val viewModel: AvatarsStep1StyleCompositeViewModel by viewModel {
        // Gives the view model null when the fragment has no arguments or nothing is stored under
        // ARGS.
        parametersOf(arguments?.let { BundleCompat.getParcelable(it, ARGS, AvatarsStep1StyleCompositeArgs::class.java) })
    }

    @Composable
    override fun SetupScreen(viewModel: AvatarsStep1StyleCompositeViewModel) {
        AvatarsStep1StylePoseControlledScreen(viewModel)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    /**
     * actionId is not read, so every outgoing action uses the same transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Wraps the pack id as a PackIdArg so it can be parcelled.
         */
        fun buildArgs(packId: AvatarPackId): Bundle = bundleOf(ARGS to AvatarsStep1StyleCompositeArgs(packId.toPackIdArg()))
    }
}
