/*
 * A singleton LimitedEvent with no parameters, sent as "selfie_image_selected".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object ImageSelfieSelectedEvent : LimitedEvent("selfie_image_selected")
