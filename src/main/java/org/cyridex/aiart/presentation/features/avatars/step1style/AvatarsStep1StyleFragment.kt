/*
 * Hosts the avatar style step as a Compose fragment. A caller creates the argument bundle with
 * buildArgs, which wraps the pack id in an AvatarsStep1StyleArgs parcelable under a private key.
 * When the Koin view model is first created, the fragment reads that parcelable back from its
 * arguments and passes it to the view model as a parameter. The overridden BaseComposeFragment
 * hooks render the screen and set up shared-axis enter, return, exit and reenter transitions.
 */
package org.cyridex.aiart.presentation.features.avatars.step1style

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.features.avatars.args.toPackIdArg
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AvatarsStep1StyleFragment :
    BaseComposeFragment<AvatarsStep1StyleViewModel>() {

    override val viewModel by viewModel<AvatarsStep1StyleViewModel> {
        // Missing arguments or a failed read both yield null, so the view model receives a null
        // parameter instead of the fragment crashing.
        val args: Parcelable? = arguments?.let { bundle ->
            try {
                // API 33 adds the class-typed getParcelable overload, and older versions fall back
                // to the generic one.
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable(ARGS, AvatarsStep1StyleArgs::class.java)
                } else {
                    bundle.getParcelable<AvatarsStep1StyleArgs>(ARGS)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        parametersOf(args)
    }

    @Composable
    override fun SetupScreen(
        viewModel: AvatarsStep1StyleViewModel,
    ) {
        AvatarsStep1StyleScreen(
            viewModel = viewModel,
        )
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }

    companion object {

        private const val ARGS = "args"

        /**
         * The bundle key must match ARGS as read in the view model delegate.
         */
        fun buildArgs(packId: AvatarPackId): Bundle {
            return bundleOf(
                ARGS to AvatarsStep1StyleArgs(
                    packIdArg = packId.toPackIdArg(),
                )
            )
        }
    }
}
