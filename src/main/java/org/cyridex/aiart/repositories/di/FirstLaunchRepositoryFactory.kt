/*
 * Builds the first-launch repository for Koin around a first-launch preferences data source
 * resolved from the scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.prefs.IFirstLaunchPrefsDataSource
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.repositories.impl.FirstLaunchRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirstLaunchRepositoryFactory : Function2<Scope, ParametersHolder, IFirstLaunchRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IFirstLaunchRepository {
        // The preferences source is the only dependency, and any injection parameters are ignored.
        return FirstLaunchRepositoryImpl(
            scope.get<IFirstLaunchPrefsDataSource>()
        )
    }
}
