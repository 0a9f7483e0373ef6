/*
 * Builds the resources repository for Koin around a resources local data source resolved from the
 * scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.IResourcesLocalDataSource
import org.cyridex.aiart.repositories.api.IResourcesRepository
import org.cyridex.aiart.repositories.impl.ResourcesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResourcesRepositoryFactory : Function2<Scope, ParametersHolder, IResourcesRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IResourcesRepository {
        // This is the only dependency; the parameters holder is never read.
        return ResourcesRepositoryImpl(
            scope.get<IResourcesLocalDataSource>()
        )
    }
}
