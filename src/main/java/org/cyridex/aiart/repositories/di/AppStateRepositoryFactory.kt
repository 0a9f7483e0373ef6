/*
 * Builds the app-state repository for Koin by resolving an app-state manager and a network-state
 * manager from the scope and handing both to the implementation.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.repositories.api.IAppStateRepository
import org.cyridex.aiart.repositories.impl.AppStateRepositoryImpl
import org.cyridex.aiart.repositories.managers.IAppStateRepositoryManager
import org.cyridex.aiart.repositories.managers.INetworkStateRepositoryManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppStateRepositoryFactory : Function2<Scope, ParametersHolder, IAppStateRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IAppStateRepository {
        // Each dependency is looked up by type in the scope, and resolution fails if either has no
        // definition there; any injection parameters are ignored.
        return AppStateRepositoryImpl(
            scope.get<IAppStateRepositoryManager>(),
            scope.get<INetworkStateRepositoryManager>()
        )
    }
}
