/*
 * Holds the extra text and preview path shown for a style.
 */
package org.cyridex.aiart.models.dynamic

data class DynamicStyleAdditionalInfo(
    val previewPath: String,
    val subtitle: String,
    val description: String,
)
