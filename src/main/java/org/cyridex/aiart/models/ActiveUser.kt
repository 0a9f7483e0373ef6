/*
 * Models the signed-in state as an anonymous user or a real user; every Real field has a default,
 * so Real() builds an empty profile.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ActiveUser {

    object Anonymous : ActiveUser()

    @Parcelize
    data class Real(
        val id: Long = 0L,
        val name: String? = null,
        val email: String? = null,
        val provider: AuthProvider = AuthProvider.UNKNOWN,
        val avatar: ImageUri? = null,
    ) : ActiveUser(), Parcelable
}
