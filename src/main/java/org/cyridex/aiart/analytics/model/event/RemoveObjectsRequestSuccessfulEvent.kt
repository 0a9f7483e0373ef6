/*
 * Records a "remove_objects_request_successful" event with the elapsed time stored as an Int under
 * the time key.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class RemoveObjectsRequestSuccessfulEvent(
    timeSec: Int,
) : Event("remove_objects_request_successful") {

    init {
        params[ARG_TIME] = timeSec
    }

    companion object{
        private const val ARG_TIME = "time"
    }
}
