/*
 * A file at a url, with its name and blur flag.
 */
package org.cyridex.aiart.models

data class RemoteDataFile(
    val url: String,
    val name: String,
    val isBlur: Boolean,
)
