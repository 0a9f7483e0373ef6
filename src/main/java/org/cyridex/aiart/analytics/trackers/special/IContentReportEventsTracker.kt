/*
 * Declares the analytics call for a user report on content, carrying its prompt, style, picture
 * and report category.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IContentReportEventsTracker {

    fun trackContentReport(prompt: String, style: String, picture: String, type: ContentReportType)

    enum class ContentReportType {
        SEXUAL,
        VIOLENCE,
        RACISM,
        OTHER,
        I_MISTAKE
    }
}
