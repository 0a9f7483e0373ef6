/*
 * A titled selfie category and the selfies inside it.
 */
package org.cyridex.aiart.models.selfies

data class SelfieCategory(
    val id: String,
    val title: String,
    val selfies: List<Selfie>,
)
