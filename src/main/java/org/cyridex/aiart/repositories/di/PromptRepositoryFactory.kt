/*
 * Gives Koin a prompt repository backed by the local prompt data source found in the requesting
 * scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.IPromptLocalDataSource
import org.cyridex.aiart.repositories.api.IPromptRepository
import org.cyridex.aiart.repositories.impl.PromptRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PromptRepositoryFactory : Function2<Scope, ParametersHolder, IPromptRepository> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): IPromptRepository {
		// Each invocation makes a new PromptRepositoryImpl, and the Koin registration decides
		// whether callers reuse it.
		return PromptRepositoryImpl(
			promptLocalDataSource = scope.get<IPromptLocalDataSource>(),
		)
	}
}
