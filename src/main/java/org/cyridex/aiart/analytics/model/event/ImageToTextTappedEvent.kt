/*
 * A parameterless LimitedEvent object sent under the name "image_to_text_tapped".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object ImageToTextTappedEvent : LimitedEvent("image_to_text_tapped")
