/*
 * Shows a dialog with a title, a description and a single continue button, all taken from a
 * CustomAlertMessageUi. newInstance puts the model in the argument bundle. onViewCreated reads it
 * back and binds it to the layout inflated in onCreateView. Both the button and the back key
 * dismiss with state loss allowed.
 */
package org.cyridex.aiart.presentation.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.cyridex.aiart.presentation.core.R
import org.cyridex.aiart.presentation.core.extensions.setOnBackKeyListener
import org.cyridex.aiart.presentation.uikit.databinding.DialogCustomAlertMessageBinding
import org.cyridex.aiart.presentation.uikit.dialogs.model.CustomAlertMessageUi

class CustomAlertMessageFragment : DialogFragment() {
    /**
     * Bound to the view from onCreateView, so it is usable only while that view exists.
     */
    private val binding by viewBinding(DialogCustomAlertMessageBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_custom_alert_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the default window background so the dialog takes the drawable's look.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_common_bg)
        val args = requireArguments()
        // requireArguments throws if no bundle was set, and the cast throws if the entry is
        // missing or of another type. Instances must therefore be made through newInstance.
        val arg = args.get(ARG_CUSTOM_ALERT_MESSAGE) as CustomAlertMessageUi
        setupView(arg)
        dialog?.setOnBackKeyListener {
            // Allowing state loss avoids an exception when back is pressed after the host has
            // saved its state.
            dismissAllowingStateLoss()
        }
    }

    private fun setupView(message: CustomAlertMessageUi) {
        with(binding) {
            tvTitle.setText(message.titleResId)
            tvDesc.setText(message.textResId)
            // The button text is resolved to a string first, while the title and description are
            // set from resource ids.
            btnContinue.setMainText(getString(message.buttonTextResId))
            btnContinue.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        const val TAG: String = "CustomAlertMessageFragment"
        private const val ARG_CUSTOM_ALERT_MESSAGE = "arg_custom_alert_message"

        fun newInstance(customAlertMessageUi: CustomAlertMessageUi): CustomAlertMessageFragment {
            return CustomAlertMessageFragment().apply {
                arguments = bundleOf(
                    ARG_CUSTOM_ALERT_MESSAGE to customAlertMessageUi
                )
            }
        }
    }
}
