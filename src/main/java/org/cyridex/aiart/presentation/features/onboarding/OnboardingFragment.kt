/*
 * Hosts the onboarding screen in a compose fragment, building its Koin view model from the
 * Parcelable stored under "args" and rendering OnboardingScreen with it, while leaving both
 * transition hooks empty.
 */
package org.cyridex.aiart.presentation.features.onboarding

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnboardingFragment : BaseComposeFragment<OnboardingViewModel>() {

    private val viewModelDelegate = viewModel<OnboardingViewModel> {
        // This runs only when viewModel is first read, and requireArguments throws if the fragment
        // has no arguments bundle.
        val bundle = requireArguments()
        // API 33 and later use the class-typed overload and older versions use the deprecated
        // untyped one, while any exception is printed and turns into null so the view model
        // receives null args.
        val args: Parcelable? = try {
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("args", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("args")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        parametersOf(args)
    }

    override val viewModel: OnboardingViewModel
        get() = viewModelDelegate.value

    override fun setupEnterReturnTransitions() {
        // do nothing
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        // do nothing
    }

    @Composable
    override fun SetupScreen(viewModel: OnboardingViewModel) {
        OnboardingScreen(viewModel)
    }
}
