/*
 * Adds class name and style to the avatar base, passing a null pack id so the base sets no
 * pack_id.
 */
package org.cyridex.aiart.analytics.model.event

abstract class BasePackEventEvent(
    requestId: String,
    className: String?,
    style: String?,
    name: String,
) : BaseAvatarEventEvent(requestId, null, name) {
    init {
        className?.let { params[CLASS_NAME] = className }
        // Keys here are "classname" and "style pack", not the "class_name" and "style_pack" used
        // by AvatarsRequestFailEvent.
        style?.let { params[STYLE_PACK] = style }
    }

    companion object {
        private const val CLASS_NAME = "classname"
        private const val STYLE_PACK = "style pack"
    }
}
