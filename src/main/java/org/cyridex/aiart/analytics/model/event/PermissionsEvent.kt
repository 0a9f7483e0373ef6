/*
 * A "permissions" LimitedEvent whose permission and state strings are copied unchanged into its
 * params.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class PermissionsEvent(permission: String, state: String) : LimitedEvent("permissions") {
    init {
        params["permission"] = permission
        params["state"] = state
    }
}
