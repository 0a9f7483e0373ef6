/*
 * Implements IShareData as plain data: a file, its MIME type and an authority, with title and
 * message defaulting to null.
 */
package org.cyridex.aiart.presentation.navigation.models

import java.io.File

data class ShareData(
    override val file: File,
    override val mimeType: String,
    override val authority: String,
    override val title: String? = null,
    override val message: String? = null,
) : IShareData
