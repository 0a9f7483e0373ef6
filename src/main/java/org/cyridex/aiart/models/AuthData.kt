/*
 * Holds profile details from sign-in; only provider is non-null, kept as a raw string.
 */
package org.cyridex.aiart.models

import android.net.Uri

data class AuthData(
    val name: String?,
    val email: String?,
    val provider: String,
    val avatarUrl: Uri?,
)
