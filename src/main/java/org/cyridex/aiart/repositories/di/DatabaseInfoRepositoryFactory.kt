/*
 * Supplies Koin with a database info repository whose only dependency, the local database info
 * source, is pulled from the requesting scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.IDatabaseInfoLocalDataSource
import org.cyridex.aiart.repositories.api.IDatabaseInfoRepository
import org.cyridex.aiart.repositories.impl.DatabaseInfoRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseInfoRepositoryFactory : Function2<Scope, ParametersHolder, IDatabaseInfoRepository> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): IDatabaseInfoRepository {
		// The lookup runs on each call, so a missing local source definition makes this call fail.
		return DatabaseInfoRepositoryImpl(
			databaseInfoLocalDataSource = scope.get<IDatabaseInfoLocalDataSource>(),
		)
	}
}
