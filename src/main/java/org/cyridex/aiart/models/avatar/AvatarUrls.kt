/*
 * Wraps a list of avatar image url strings.
 */
package org.cyridex.aiart.models.avatar

data class AvatarUrls(
    val urls: List<String>,
)
