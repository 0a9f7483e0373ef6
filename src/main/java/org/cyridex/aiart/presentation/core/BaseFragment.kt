/*
 * Runs a screen's setup steps in a fixed order. It turns each navigation command from its view
 * models into a fragment navigation, an activity navigation or a dialog. Subclasses override the
 * open hooks. Enter transitions are set in onCreate, before any view exists, and the remaining
 * steps run in onViewCreated once the binding's root exists.
 */
package org.cyridex.aiart.presentation.core

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.core.extensions.navigate
import org.cyridex.aiart.presentation.core.extensions.showAlertMessageDialog
import org.cyridex.aiart.presentation.core.extensions.showErrorMessageDialog
import org.cyridex.aiart.presentation.navigation.NavigationCommand

/**
 * Hosts a screen bound to [viewModel]: runs the setup steps and executes its navigation commands.
 */
abstract class BaseFragment<Vm : BaseViewModel>(@LayoutRes fragmentLayoutId: Int) : Fragment(fragmentLayoutId) {

    abstract val viewModel: Vm

    abstract val binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupEnterReturnTransitions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to the view lifecycle, so it is removed when the view is
        // destroyed, and back presses reach the view model only while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBackPressed() }
        setupSystemBarsOffsets()
        setupFragmentResultListeners()
        setupView()
        setupData()
        // Collection starts last, after the view and data setup. Subclasses can call
        // collectNavigationCommands again for extra view models.
        collectNavigationCommands(listOf(viewModel))
    }

    open fun setupEnterReturnTransitions() {}

    open fun setupExitReenterTransitions(@IdRes actionId: Int) {}

    /** Pads the root view by the system bars. */
    open fun setupSystemBarsOffsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top and bottom padding change. The insets are returned unconsumed, so child
            // views still receive them.
            view.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }
    }

    open fun onBackPressed() = viewModel.onBackPressed()

    open fun setupFragmentResultListeners() {}

    open fun setupView() {}

    open fun setupData() {}

    /**
     * Starts one collector per view model. repeatOnLifecycle stops each collector below STARTED
     * and restarts it when the screen returns, so commands are handled only while the screen is
     * started.
     */
    protected fun collectNavigationCommands(viewModels: List<BaseViewModel>) {
        viewModels.forEach { vm ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    vm.navigationCommands.collect { handleNavigationCommand(it) }
                }
            }
        }
    }

    private fun handleNavigationCommand(command: NavigationCommand) {
        when (command) {
            is NavigationCommand.To -> {
                // To is matched first, so the exit and reenter transitions for that action are set
                // before the navigation runs.
                setupExitReenterTransitions(command.action)
                navigate(command)
            }
            is NavigationCommand.FragmentNavigationCommand -> navigate(command)
            is NavigationCommand.ActivityNavigationCommand -> requireActivity().navigate(command)
            is NavigationCommand.ShowMessage -> showAlertMessageDialog(command.message)
            is NavigationCommand.ShowErrorMessage -> showErrorMessageDialog(command.message)
        }
    }
}
