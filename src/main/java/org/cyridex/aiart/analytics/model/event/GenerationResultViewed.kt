/*
 * Declared as a class, so each send builds a fresh "generation_result_viewed" event.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class GenerationResultViewed : LimitedEvent("generation_result_viewed")
