/*
 * Holds Context helpers that resolve a theme attribute to its raw value and check runtime
 * permissions. Every permission check goes through havePermission, which compares ContextCompat's
 * result with PERMISSION_GRANTED.
 */
package org.cyridex.aiart.app.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import androidx.core.content.ContextCompat
import org.cyridex.aiart.presentation.core.utils.AppPermissions
import timber.log.Timber

/**
 * Returns the resolved data unchanged, which is the ARGB value for a color attribute. If the
 * attribute does not resolve, it returns TypedValue's default of 0.
 */
fun Context.getColorFromTheme(attr: Int): Int {
    val typedValue = TypedValue()
    val theme = theme
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

fun Context.haveCameraPermission(): Boolean = havePermission(Manifest.permission.CAMERA)

/**
 * Both checks run before the OR so the log line always reports coarse and fine. The result is true
 * when either one is granted.
 */
fun Context.haveAnyLocationPermission(): Boolean {
    val a = havePermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    val b = havePermission(Manifest.permission.ACCESS_FINE_LOCATION)
    Timber.i("location permission: coarse $a, fine $b")
    return a || b
}

fun Context.haveMediaPermission(): Boolean = havePermission(AppPermissions.READ_IMAGES)

fun Context.havePermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        permission,
    ) == PackageManager.PERMISSION_GRANTED
