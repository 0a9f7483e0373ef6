/*
 * Records a "remove_objects_result_saved" event with the save type as its single parameter.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class RemoveObjectsResultSavedEvent(
    type: String,
) : Event("remove_objects_result_saved") {
    init {
        params[TYPE] = type
    }

    companion object{
        private const val TYPE = "type"
    }
}
