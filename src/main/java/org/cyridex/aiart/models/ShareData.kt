/*
 * Groups a file, its MIME type and authority, with an optional title and message.
 */
package org.cyridex.aiart.models

import java.io.File

data class ShareData(
    val file: File,
    val mimeType: String,
    val authority: String,
    val title: String? = null,
    val message: String? = null
)
