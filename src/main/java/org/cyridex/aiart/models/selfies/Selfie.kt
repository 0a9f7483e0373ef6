/*
 * A selfie style: its id, category, preview and premium flag.
 */
package org.cyridex.aiart.models.selfies

data class Selfie(
    val id: String,
    val categoryId: String,
    val previewPath: String,
    val isPrem: Boolean,
)
