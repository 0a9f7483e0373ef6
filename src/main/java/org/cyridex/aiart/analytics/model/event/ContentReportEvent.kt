/*
 * Records a "content_reported" event holding the prompt, style, picture and issue type as
 * parameters, built on Event rather than LimitedEvent.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class ContentReportEvent(
    prompt: String,
    style: String,
    picture: String,
    type: String,
) : Event("content_reported") {

    init {
        params[ARG_PROMPT] = prompt
        params[ARG_STYLE] = style
        params[ARG_PICTURE] = picture
        // The type argument is stored under the issue_type key.
        params[ARG_ISSUE_TYPE] = type
    }

    companion object{
        private const val ARG_PROMPT = "prompt"
        private const val ARG_STYLE = "style"
        private const val ARG_PICTURE = "picture"
        private const val ARG_ISSUE_TYPE = "issue_type"
    }
}
