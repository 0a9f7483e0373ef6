/*
 * Checks how ErrorMessageUi.fromError maps two network exceptions, each built without a message: a
 * timeout gives NotResponding and a refused connection gives NoInternetConnection.
 */
package org.cyridex.aiart.presentation.core.dialogs.model

import java.net.ConnectException
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorMessageUiTest {

    @Test
    fun timeoutIsNotRespondingWhileLostConnectionIsNoInternet() {
        assertEquals(ErrorMessageUi.NotResponding, ErrorMessageUi.fromError(SocketTimeoutException()))
        assertEquals(ErrorMessageUi.NoInternetConnection, ErrorMessageUi.fromError(ConnectException()))
    }
}
