/*
 * Records an "nsfw_exception" event: BaseNsfwEvent stores the prompt, then this init adds the
 * style's server id under the style key.
 */
package org.cyridex.aiart.analytics.model.event

class NsfwException(
    prompt: String,
    styleServerId: String,
) : BaseNsfwEvent(
    prompt = prompt,
    event = "nsfw_exception"
) {
    init {
        params[ARG_STYLE] = styleServerId
    }

    companion object {
        private const val ARG_STYLE = "style"
    }
}
