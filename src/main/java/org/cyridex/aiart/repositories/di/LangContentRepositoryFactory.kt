/*
 * Builds the language content repository for Koin from a remote source and the content prefs
 * source, both taken from the calling scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.prefs.IContentPrefsDataSource
import org.cyridex.aiart.datasources.sources.remote.ILangContentRemoteDataSource
import org.cyridex.aiart.repositories.api.ILangContentRepository
import org.cyridex.aiart.repositories.impl.LangContentRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LangContentRepositoryFactory : Function2<Scope, ParametersHolder, ILangContentRepository> {
	/**
	 * The meta content factory resolves the same IContentPrefsDataSource definition, so both
	 * repositories draw on one prefs binding.
	 */
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): ILangContentRepository = LangContentRepositoryImpl(
		langContentRemoteDataSource = scope.get<ILangContentRemoteDataSource>(),
		contentPrefsDataSource = scope.get<IContentPrefsDataSource>(),
	)
}
