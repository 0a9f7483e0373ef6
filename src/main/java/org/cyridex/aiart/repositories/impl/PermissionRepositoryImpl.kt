/*
 * Answers whether the app currently holds a given Android runtime permission, checked through the
 * injected context.
 */
package org.cyridex.aiart.repositories.impl

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import org.cyridex.aiart.repositories.api.IPermissionRepository

class PermissionRepositoryImpl(
    private val context: Context,
) : IPermissionRepository {

    /**
     * Any result other than PERMISSION_GRANTED counts as false; this only checks and never asks
     * for the permission.
     */
    override fun checkPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
