/*
 * Gives Koin a random fantasy repository built on the local resources data source from the calling
 * scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.IResourcesLocalDataSource
import org.cyridex.aiart.repositories.api.IRandomFantasyRepository
import org.cyridex.aiart.repositories.impl.RandomFantasyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RandomFantasyRepositoryFactory : Function2<Scope, ParametersHolder, IRandomFantasyRepository> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): IRandomFantasyRepository {
		// Constructs the RandomFantasyRepository class directly, and callers see it only through
		// the IRandomFantasyRepository return type.
		return RandomFantasyRepository(
			resourcesLocalDataSource = scope.get<IResourcesLocalDataSource>(),
		)
	}
}
