/*
 * Shows dialog fragments and looks them up by tag. Alert and custom alert dialogs go on the parent
 * FragmentManager, so getCustomAlertMessageDialog finds one shown with the same tag. Error dialogs
 * go on the child manager and belong to this fragment.
 */
package org.cyridex.aiart.presentation.core.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import org.cyridex.aiart.presentation.core.AlertFragment
import org.cyridex.aiart.presentation.core.ErrorDialogFragment
import org.cyridex.aiart.presentation.core.dialogs.CustomAlertMessageFragment
import org.cyridex.aiart.presentation.navigation.models.IAlertMessageUi
import org.cyridex.aiart.presentation.navigation.models.IErrorMessageUi
import org.cyridex.aiart.presentation.uikit.dialogs.model.CustomAlertMessageUi

fun Fragment.showAlertMessageDialog(
    message: IAlertMessageUi,
    tag: String = "AlertFragment",
) {
    // Skips showing when a fragment with this tag is already present, so repeated calls still give
    // a single alert.
    if (parentFragmentManager.findFragmentByTag(tag) == null) {
        AlertFragment.newInstance(message).show(parentFragmentManager, tag)
    }
}

fun Fragment.getCustomAlertMessageDialog(
    tag: String = "CustomAlertMessageFragment",
): DialogFragment? {
    return parentFragmentManager.findFragmentByTag(tag) as? DialogFragment
}

fun Fragment.showCustomAlertMessageDialog(
    customAlertMessageUi: CustomAlertMessageUi,
    tag: String = "CustomAlertMessageFragment"
) {
    CustomAlertMessageFragment.newInstance(customAlertMessageUi)
        .show(parentFragmentManager, tag)
}

fun Fragment.showErrorMessageDialog(
    message: IErrorMessageUi,
) {
    ErrorDialogFragment.newInstance(message).show(childFragmentManager, "ErrorDialogFragment")
}
