/*
 * Builds the permission repository for Koin, giving the implementation an Android Context taken
 * from the scope.
 */
package org.cyridex.aiart.repositories.di

import android.content.Context
import org.cyridex.aiart.repositories.api.IPermissionRepository
import org.cyridex.aiart.repositories.impl.PermissionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionRepositoryFactory : Function2<Scope, ParametersHolder, IPermissionRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IPermissionRepository {
        // A Context must be registered in the Koin graph, or resolution fails when this repository
        // is requested.
        return PermissionRepositoryImpl(
            scope.get<Context>()
        )
    }
}
