/*
 * Marks a successful avatars request; the base classes add request ID, classname and style pack.
 */
package org.cyridex.aiart.analytics.model.event

class AvatarsFullPackRequestSuccessEvent(
    requestId: String,
    classname: String?,
    style: String?,
) : BasePackEventEvent(requestId, classname, style, "avatars_request_success")
