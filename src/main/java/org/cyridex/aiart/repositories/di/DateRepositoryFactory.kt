/*
 * Builds the date repository for Koin from three scope lookups: a date local data source, a
 * date-format local data source and a date repository manager.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.IDateFormatLocalDataSource
import org.cyridex.aiart.datasources.sources.IDateLocalDataSource
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.impl.DateRepositoryImpl
import org.cyridex.aiart.repositories.managers.IDateRepositoryManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DateRepositoryFactory : Function2<Scope, ParametersHolder, IDateRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IDateRepository {
        // The lookups run in constructor order, and a missing definition for any of the three
        // makes resolution fail; the parameters holder is never read.
        return DateRepositoryImpl(
            scope.get<IDateLocalDataSource>(),
            scope.get<IDateFormatLocalDataSource>(),
            scope.get<IDateRepositoryManager>()
        )
    }
}
