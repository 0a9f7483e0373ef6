package org.cyridex.aiart.models.dynamic

data class DynamicStyleWithInfo(
    val style: DynamicStyle,
    val info: DynamicStyleInfo,
)
