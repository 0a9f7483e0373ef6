/*
 * Builds the meta content repository for Koin from the meta remote source and the content prefs
 * source, both resolved from the calling scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.prefs.IContentPrefsDataSource
import org.cyridex.aiart.datasources.sources.remote.meta.IMetaContentRemoteDataSource
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.cyridex.aiart.repositories.impl.MetaContentRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MetaContentRepositoryFactory : Function2<Scope, ParametersHolder, IMetaContentRepository> {
	/**
	 * Shares the IContentPrefsDataSource binding with the language content factory, so changing
	 * that definition affects both repositories.
	 */
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): IMetaContentRepository = MetaContentRepositoryImpl(
		metaContentRemoteDataSource = scope.get<IMetaContentRemoteDataSource>(),
		contentPrefsDataSource = scope.get<IContentPrefsDataSource>(),
	)
}
