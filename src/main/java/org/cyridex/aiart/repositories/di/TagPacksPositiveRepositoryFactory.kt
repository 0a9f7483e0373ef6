/*
 * Builds the positive tag packs repository for Koin from two sources resolved in the calling
 * scope: the local positive tag pack data source and its prefs data source.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.prefs.ITagPacksPositivePrefsDataSource
import org.cyridex.aiart.datasources.sources.local.tag_packs.ITagPackPositiveLocalDataSource
import org.cyridex.aiart.repositories.api.ITagPacksPositiveRepository
import org.cyridex.aiart.repositories.impl.TagPacksPositiveRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TagPacksPositiveRepositoryFactory : Function2<Scope, ParametersHolder, ITagPacksPositiveRepository> {
	/**
	 * Both lookups are by interface type, so swapping either bound implementation needs no change
	 * here.
	 */
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): ITagPacksPositiveRepository = TagPacksPositiveRepositoryImpl(
		tagPackPositiveLocalDataSource = scope.get<ITagPackPositiveLocalDataSource>(),
		tagPacksPositivePrefsDataSource = scope.get<ITagPacksPositivePrefsDataSource>(),
	)
}
