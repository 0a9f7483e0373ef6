/*
 * Names of video resources; there is a single entry.
 */
package org.cyridex.aiart.models.resources

enum class ResVideoName {
    MAGIC_ANIMATION,
}
