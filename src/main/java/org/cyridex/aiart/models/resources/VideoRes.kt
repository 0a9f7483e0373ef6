/*
 * A video resource located by an Android Uri.
 */
package org.cyridex.aiart.models.resources

import android.net.Uri

data class VideoRes(val uri: Uri)
