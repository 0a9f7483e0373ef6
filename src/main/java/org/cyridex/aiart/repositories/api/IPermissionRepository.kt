/*
 * Permission checks that callers make without a Context.
 */
package org.cyridex.aiart.repositories.api

interface IPermissionRepository {
    /** True when the app holds the given manifest permission. */
    fun checkPermission(permission: String): Boolean
}
