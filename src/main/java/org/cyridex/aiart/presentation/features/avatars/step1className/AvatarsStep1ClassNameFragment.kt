/*
 * Hosts the first avatars step as a Compose screen. buildArgs packs the optional pack id into a
 * bundle, and the view model factory reads it back under the same key. The screen content comes
 * from AvatarsStep1ClassNameScreen, and shared-axis transition helpers run on enter, return, exit
 * and reenter.
 */
package org.cyridex.aiart.presentation.features.avatars.step1className

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.features.avatars.args.PackIdArg
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AvatarsStep1ClassNameFragment :
    BaseComposeFragment<AvatarsStep1ClassNameViewModel>() {

    // The fragment arguments are passed to the view model as its only parameter
    override val viewModel: AvatarsStep1ClassNameViewModel by viewModel(
        parameters = {
            parametersOf(
                arguments?.let { arguments ->
                    try {
                        // API 33 added a class-typed getParcelable, while older releases have only
                        // the deprecated untyped overload, so the call is split by version.
                        if (Build.VERSION.SDK_INT >= 33) {
                            arguments.getParcelable(ARGS, AvatarsStep1ClassNameArgs::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            arguments.getParcelable<AvatarsStep1ClassNameArgs>(ARGS)
                        }
                    } catch (e: Exception) {
                        // If reading fails, the stack trace is printed and the view model gets
                        // null, the same value it gets when there are no arguments.
                        e.printStackTrace()
                        null
                    }
                }
            )
        },
    )

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    /**
     * actionId is ignored, so every exit uses the same transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }

    @Composable
    override fun SetupScreen(viewModel: AvatarsStep1ClassNameViewModel) {
        AvatarsStep1ClassNameScreen(viewModel)
    }

    companion object {
        /**
         * buildArgs and the view model factory both use this key, so changing it on only one side
         * makes the lookup return null.
         */
        private const val ARGS = "args"

        fun buildArgs(packIdArg: PackIdArg? = null): Bundle {
            val args = AvatarsStep1ClassNameArgs(packIdArg)
            return bundleOf(ARGS to args)
        }
    }
}
