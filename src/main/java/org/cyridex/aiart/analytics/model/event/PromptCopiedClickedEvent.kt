/*
 * An inspire event named "prompt_copied"; the category and picture ids go to BaseInspireEvent.
 */
package org.cyridex.aiart.analytics.model.event

class PromptCopiedClickedEvent(categoryId: String, pictureId: String) : BaseInspireEvent(categoryId, pictureId, "prompt_copied")
