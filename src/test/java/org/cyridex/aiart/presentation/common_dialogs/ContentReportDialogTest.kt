/*
 * Drives ContentReportDialogViewModel with a tracker that records every call. Submitting with no
 * reason selected must keep the button disabled and send nothing. Submitting after selecting
 * RACISM must enable the button and send exactly one event.
 */
package org.cyridex.aiart.presentation.common_dialogs

import org.cyridex.aiart.analytics.trackers.special.IContentReportEventsTracker
import org.cyridex.aiart.presentation.common_dialogs.content_report.ContentReportArgs
import org.cyridex.aiart.presentation.common_dialogs.content_report.ContentReportDialogViewModel
import org.cyridex.aiart.presentation.common_dialogs.content_report.ContentReportType
import org.cyridex.aiart.presentation.common_dialogs.content_report.ContentReportUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentReportDialogTest {

    @Test
    fun submitNeedsAReasonAndReportsItWithTheArgs() {
        // Each element holds one trackContentReport call's arguments in order: prompt, style,
        // picture, type.
        val sent = mutableListOf<List<Any>>()
        val tracker = object : IContentReportEventsTracker {
            override fun trackContentReport(prompt: String, style: String, picture: String, type: IContentReportEventsTracker.ContentReportType) {
                sent += listOf(prompt, style, picture, type)
            }
        }
        val viewModel = ContentReportDialogViewModel(ContentReportArgs("cat", "anime", "p.png"), tracker)

        viewModel.onSubmitClicked()
        assertFalse(viewModel.btnSubmitEnableState.value)
        assertTrue(sent.isEmpty())

        viewModel.onItemSelected(ContentReportUi(ContentReportType.RACISM, isActive = true))
        viewModel.onSubmitClicked()
        assertTrue(viewModel.btnSubmitEnableState.value)
        // The args "cat", "anime" and "p.png" pass through unchanged, and the dialog's
        // ContentReportType.RACISM arrives as the tracker's own RACISM value.
        assertEquals(listOf(listOf("cat", "anime", "p.png", IContentReportEventsTracker.ContentReportType.RACISM)), sent)
    }
}
