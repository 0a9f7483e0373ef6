/*
 * Assembles the inspire repository for Koin from two sources found in the calling scope: the feed
 * inspire data source and the inspire prefs source.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.feed.IFeedInspireDataSource
import org.cyridex.aiart.datasources.sources.feed.IInspirePrefsDataSource
import org.cyridex.aiart.repositories.api.IInspireRepository
import org.cyridex.aiart.repositories.impl.InspireRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InspireRepositoryFactory : Function2<Scope, ParametersHolder, IInspireRepository> {
	/**
	 * The inspire prefs source goes into the constructor parameter named feedPrefsDataSource.
	 */
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): IInspireRepository = InspireRepositoryImpl(
		feedInspireDataSource = scope.get<IFeedInspireDataSource>(),
		feedPrefsDataSource = scope.get<IInspirePrefsDataSource>(),
	)
}
