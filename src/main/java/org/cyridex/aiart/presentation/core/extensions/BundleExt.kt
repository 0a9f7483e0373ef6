/*
 * Reads a Parcelable of type T through BundleCompat and returns null when the key is missing.
 */
package org.cyridex.aiart.presentation.core.extensions

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)
