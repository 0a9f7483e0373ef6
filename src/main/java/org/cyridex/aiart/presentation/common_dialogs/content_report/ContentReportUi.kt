/*
 * Defines the content report dialog's data: the reasons a user can report, each carrying its title
 * string resource, a row pairing a reason with whether it is active, and the dialog's cancel and
 * submit events.
 */
package org.cyridex.aiart.presentation.common_dialogs.content_report

import androidx.annotation.StringRes
import org.cyridex.aiart.presentation.common_dialogs.R

enum class ContentReportType(@StringRes val titleId: Int) {
    SEXUAL(R.string.dialog_report_content_type_sexual),
    VIOLENCE(R.string.dialog_report_content_type_violence),
    RACISM(R.string.dialog_report_content_type_racism),
    OTHER(R.string.dialog_report_content_type_other),
    I_MISTAKE(R.string.dialog_report_content_type_mistake),
}

data class ContentReportUi(
    val type: ContentReportType,
    val isActive: Boolean,
)

sealed interface EventUi {
    data object Cancel : EventUi
    data object Submit : EventUi
}
