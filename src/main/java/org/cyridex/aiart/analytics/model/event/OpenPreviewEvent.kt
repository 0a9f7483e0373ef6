/*
 * An inspire event named "open_preview"; BaseInspireEvent receives the category and picture ids.
 */
package org.cyridex.aiart.analytics.model.event

class OpenPreviewEvent(categoryId: String, pictureId: String) : BaseInspireEvent(categoryId, pictureId, "open_preview")
