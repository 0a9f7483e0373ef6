/*
 * A singleton LimitedEvent reported as "not_supported_input_image", with no parameters.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object NotSupportedInputImageEvent : LimitedEvent("not_supported_input_image")
