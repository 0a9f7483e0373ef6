/*
 * Shows a Compose alert dialog described by an IAlertMessageUi in the arguments bundle and reports
 * the user's choice as a fragment result. newInstance stores the message; SetupScreen reads it,
 * records its result key, resolves the title and body text and wires the buttons; onViewCreated
 * applies the cancellable flag and back-key handling. A positive click sends an OK result, while a
 * negative click, the back key and a cancel send a cancel result, each only when the message
 * carries a key.
 */
package org.cyridex.aiart.presentation.core

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.core.os.bundleOf

import org.cyridex.aiart.presentation.core.extensions.getParcelableCompat
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultCancel
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOk
import org.cyridex.aiart.presentation.core.extensions.setOnBackKeyListener
import org.cyridex.aiart.presentation.navigation.models.IAlertMessageUi
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult
import org.cyridex.aiart.presentation.uikit.compose.CommonAlertDialog
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

class AlertFragment : BaseComposeDialogFragment() {

    /**
     * Stays null until SetupScreen runs, so a result triggered before composition is not sent.
     */
    private var fragmentResultKey: IFragmentResult.Key<*>? = null

    /**
     * The call inside passes an argument, so it resolves to the imported extension rather than
     * recursing into this method.
     */
    private fun setFragmentResultCancel() {
        fragmentResultKey?.let {
            setFragmentResultCancel(it)
        }
    }

    @Composable
    override fun SetupScreen() {
        // The non-null assertion throws if the arguments lack the message, so instances must come
        // from newInstance.
        val alertMessage = requireArguments().getParcelableCompat<IAlertMessageUi>(ARG_ALERT_MESSAGE)!!
        fragmentResultKey = alertMessage.fragmentResultKey

        val positiveBtmp = alertMessage.btnPositive
        val negativeBtmp = alertMessage.btnNegative
        // A non-blank string wins, then a nonzero resource id, else no title; e.g. a title of "  "
        // with titleResId 0 gives NoText.
        val title = if (!alertMessage.titleMessage.isNullOrBlank()) {
            alertMessage.titleMessage.toTextUi()
        } else if (alertMessage.titleResId != 0) {
            alertMessage.titleResId.toTextUi()
        } else {
            TextUi.NoText
        }
        // Buttons get a label only when they are Button.Text; any other button kind passes null.
        CommonAlertDialog(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ArtaTheme.colors.background,
                    shape = RectangleShape,
                )
                .padding(ArtaTheme.dimens.smallMargin),
            title = title,
            btnPositive = (positiveBtmp as? IAlertMessageUi.Button.Text)?.resId?.toTextUi(),
            btnNegative = (negativeBtmp as? IAlertMessageUi.Button.Text)?.resId?.toTextUi(),
            onPositiveClick = {
                getDialog()?.dismiss()
                fragmentResultKey?.let {
                    // The dialog is dismissed first, and the OK result is sent only when the
                    // message supplied a key.
                    setFragmentResultOk(it)
                }
            },
            onNegativeClick = {
                getDialog()?.dismiss()
                setFragmentResultCancel()
            },
            content = {
                TextUiCompose(
                    text = if (!alertMessage.textMessage.isNullOrEmpty()) {
                        // The body uses isNullOrEmpty, unlike the title's isNullOrBlank, so a
                        // whitespace-only body is shown instead of falling back to textResId.
                        alertMessage.textMessage.toTextUi()
                    } else if (alertMessage.textResId != 0) {
                        alertMessage.textResId.toTextUi()
                    } else {
                        TextUi.NoText
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ArtaTheme.dimens.mediumMargin),
                    style = ArtaTheme.typography.roboto15Regular,
                )
            }
        )
    }

    /**
     * Covers cancels the dialog performs itself, such as a touch outside when allowed, so they
     * also report a cancel result.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        setFragmentResultCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val alertMessage = requireArguments().getParcelableCompat<IAlertMessageUi>(ARG_ALERT_MESSAGE)!!

        // This runs after onCreateDialog in the base class set this flag to true, so the message's
        // value replaces that default.
        dialog?.setCanceledOnTouchOutside(alertMessage.cancellable)

        // The back key dismisses and reports a cancel explicitly rather than relying on onCancel.
        dialog?.setOnBackKeyListener {
            dialog?.dismiss()
            setFragmentResultCancel()
        }
    }

    companion object {
        const val TAG = "AlertFragment"
        private const val ARG_ALERT_MESSAGE = "arg_alert_message"

        /**
         * The message travels as a Parcelable in the bundle, so it survives the fragment being
         * recreated.
         */
        fun newInstance(alertMessageUi: IAlertMessageUi) = AlertFragment().apply {
            arguments = bundleOf(
                ARG_ALERT_MESSAGE to alertMessageUi
            )
        }
    }
}
