/*
 * Holds a named byte payload with its media type, and compares the bytes by content in equality
 * and hashing.
 */
package org.cyridex.aiart.models

import java.util.Objects

data class CompressedImage(
    val name: String,
    val data: ByteArray,
    val mediaType: String,
) {

    /**
     * Arrays compare by reference by default, so equal bytes in separate arrays would otherwise be
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other !is CompressedImage -> false

            name != other.name -> false

            !data.contentEquals(other.data) -> false

            mediaType != other.mediaType -> false

            else -> true
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(name, data.contentHashCode(), mediaType)
    }

}
