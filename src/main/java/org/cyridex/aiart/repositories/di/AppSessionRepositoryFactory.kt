/*
 * Builds the app session repository for Koin from a prefs data source resolved in the calling
 * scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.prefs.IAppSessionPrefsDataSource
import org.cyridex.aiart.repositories.api.IAppSessionRepository
import org.cyridex.aiart.repositories.impl.AppSessionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has Koin's definition shape, so it can be registered in place of a definition lambda.
 */
internal object AppSessionRepositoryFactory : Function2<Scope, ParametersHolder, IAppSessionRepository> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): IAppSessionRepository = AppSessionRepositoryImpl(
		appSessionPrefsDataSource = scope.get<IAppSessionPrefsDataSource>(),
	)
}
