package org.cyridex.aiart.models.dynamic

/** A stored style with its localized info. */
data class DynamicStyleWithInfo(
    val style: DynamicStyle,
    val info: DynamicStyleInfo,
)
