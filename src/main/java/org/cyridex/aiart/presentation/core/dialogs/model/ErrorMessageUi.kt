/*
 * Turns a caught failure into one of three fixed, parcelable error dialog descriptions. Each
 * description pairs a title and a body string resource with a single OK button. fromError picks
 * the description from the runtime type of the throwable, so callers can pass any exception they
 * caught.
 */
package org.cyridex.aiart.presentation.core.dialogs.model

import androidx.annotation.StringRes
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.parcelize.Parcelize
import logging.Logger2
import network.HttpFailure
import org.cyridex.aiart.models.error.InternetConnectionException
import org.cyridex.aiart.presentation.core.R
import org.cyridex.aiart.presentation.navigation.models.IErrorMessageUi

sealed class ErrorMessageUi(
    @param:StringRes override val titleResId: Int,
    @param:StringRes override val textResId: Int,
    override val btnPositive: IErrorMessageUi.Button,
) : IErrorMessageUi {
    @Parcelize
    object NoInternetConnection : ErrorMessageUi(
        titleResId = R.string.error_no_internet_connection_title,
        textResId = R.string.error_no_internet_connection_text,
        btnPositive = IErrorMessageUi.Button.Text(
            resId = R.string.common_ui_btn_ok,
        ),
    )

    @Parcelize
    object GooglePlay : ErrorMessageUi(
        titleResId = R.string.error_google_play_title,
        textResId = R.string.error_google_play_text,
        btnPositive = IErrorMessageUi.Button.Text(
            resId = R.string.common_ui_btn_ok,
        ),
    )

    @Parcelize
    object NotResponding : ErrorMessageUi(
        titleResId = R.string.error_not_responding_title,
        textResId = R.string.error_not_responding_text,
        btnPositive = IErrorMessageUi.Button.Text(
            resId = R.string.common_ui_btn_ok,
        ),
    )

    companion object {
        // Connectivity failures map to the no-internet message, everything else to not-responding
        fun fromError(throwable: Throwable): ErrorMessageUi = when (throwable) {
            is SocketTimeoutException -> NotResponding

            is UnknownHostException,
            is ConnectException,
            is HttpFailure,
            is InternetConnectionException,
            -> NoInternetConnection

            else -> {
                // An unrecognised throwable triggers an error log call before falling back to
                // NotResponding.
                Logger2.logger.error()
                NotResponding
            }
        }
    }
}
