/*
 * Builds the rate-and-review repository for Koin from two preference sources, first-launch and
 * rate-us, plus a rate-us repository manager, all resolved from the scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.prefs.IFirstLaunchPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IRateUsPrefsDataSource
import org.cyridex.aiart.repositories.api.IRateReviewRepository
import org.cyridex.aiart.repositories.impl.RateReviewRepositoryImpl
import org.cyridex.aiart.repositories.managers.IRateUsRepositoryManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RateReviewRepositoryFactory : Function2<Scope, ParametersHolder, IRateReviewRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IRateReviewRepository {
        // The arguments are passed in constructor order, first-launch preferences, rate-us
        // preferences and then the manager, and resolution fails if any definition is missing.
        return RateReviewRepositoryImpl(
            scope.get<IFirstLaunchPrefsDataSource>(),
            scope.get<IRateUsPrefsDataSource>(),
            scope.get<IRateUsRepositoryManager>()
        )
    }
}
