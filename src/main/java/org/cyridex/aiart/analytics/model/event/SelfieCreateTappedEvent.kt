/*
 * A selfie event named "selfie_create_tapped"; style is required, while type may be null.
 */
package org.cyridex.aiart.analytics.model.event

class SelfieCreateTappedEvent(style: String, type: String?) :
    BaseSelfieEvent(style = style, type = type, event = "selfie_create_tapped")
