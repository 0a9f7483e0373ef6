/*
 * Holds a style's server id, width flag, extra info and optional prompts.
 */
package org.cyridex.aiart.models.dynamic

data class DynamicStyleInfo(
    val serverId: StyleServerId,
    val optimizedInputImageWidth: Boolean,
    val info: DynamicStyleAdditionalInfo,
    val prompts: DynamicStylePrompts?,
)
