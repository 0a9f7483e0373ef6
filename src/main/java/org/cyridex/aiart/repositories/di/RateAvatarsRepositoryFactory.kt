/*
 * Builds the avatar-rating repository for Koin on the same first-launch preferences data source
 * that the first-launch repository uses.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.prefs.IFirstLaunchPrefsDataSource
import org.cyridex.aiart.repositories.api.IRateAvatarsRepository
import org.cyridex.aiart.repositories.impl.RateAvatarsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RateAvatarsRepositoryFactory : Function2<Scope, ParametersHolder, IRateAvatarsRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IRateAvatarsRepository {
        // The preferences source is resolved by type from the scope, and any injection parameters
        // are ignored.
        return RateAvatarsRepositoryImpl(
            scope.get<IFirstLaunchPrefsDataSource>()
        )
    }
}
