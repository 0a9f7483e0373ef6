/*
 * Hide is a singleton state; Show carries a title and a list of rows, each HistoryRecord wrapping
 * one line of TextUi.
 */
package org.cyridex.aiart.app.view.debug

import org.cyridex.aiart.presentation.uikit.util.TextUi

/** The debug panel's subscription history dialog: hidden, or shown with its title and records. */
sealed class SubscriptionHistoryUi {
    data object Hide : SubscriptionHistoryUi()

    data class Show(val title: TextUi, val history: List<HistoryRecord>) : SubscriptionHistoryUi()

    data class HistoryRecord(val value: TextUi)
}
