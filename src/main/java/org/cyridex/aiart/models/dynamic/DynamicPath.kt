/*
 * A path paired with a version number.
 */
package org.cyridex.aiart.models.dynamic

data class DynamicPath(
    val path: String,
    val version: Int,
)
