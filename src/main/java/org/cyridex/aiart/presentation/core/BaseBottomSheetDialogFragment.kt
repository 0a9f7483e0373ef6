/*
 * Base for material bottom-sheet dialogs whose root view is inflated from a layout resource.
 * onViewCreated matches the dialog's status and navigation bar icon appearance to the activity's,
 * then calls setupView and setupDialog in that order. Subclasses supply binding and setupView and
 * may override setupDialog. setOptionClickListener turns a view into an option that closes the
 * sheet and returns a value under a result key.
 */
package org.cyridex.aiart.presentation.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.extensions.setOnBackKeyListener
import org.cyridex.aiart.presentation.core.extensions.setupBottomSheetBehavior
import org.cyridex.aiart.presentation.core.utils.getInsetsController
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult

/* @param layoutRes Layout of fragment's root view */
abstract class BaseBottomSheetDialogFragment(@LayoutRes private val layoutRes: Int) : BottomSheetDialogFragment() {

    abstract val binding: ViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.run {
            val insetsController = getInsetsController()

            // When the dialog window yields no controller, the bar appearance is left as it is.
            if (insetsController != null) {
                val parent = requireActivity().getInsetsController()
                insetsController.isAppearanceLightStatusBars = parent.isAppearanceLightStatusBars
                insetsController.isAppearanceLightNavigationBars = parent.isAppearanceLightNavigationBars
            }
        }

        setupView()
        setupDialog()
    }

    abstract fun setupView()

    /**
     * Overrides that skip super lose the back-key listener and the bottom-sheet behavior setup.
     */
    open fun setupDialog() {
        dialog?.let {
            it.setOnBackKeyListener()
            it.setupBottomSheetBehavior()
        }
    }

    fun <T : Any> setOptionClickListener(optionView: View, key: IFragmentResult.Key<T>, option: T) {
        optionView.setOnClickListener {
            // The sheet is popped before the result is set; the receiver gets option under key as
            // an OK result.
            findNavController().popBackStack()
            setFragmentResultOkWithData(key, option)
        }
    }
}
