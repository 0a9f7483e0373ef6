/*
 * Builds the video repository for Koin from the local files source and the video utilities in the
 * calling scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.repositories.api.IVideoRepository
import org.cyridex.aiart.repositories.impl.VideoRepositoryImpl
import org.cyridex.aiart.repositories.utils.IVideoUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoRepositoryFactory : Function2<Scope, ParametersHolder, IVideoRepository> {
	override fun invoke(
		scope: Scope,
		p: ParametersHolder,
	): IVideoRepository {
		// Koin's get fails here if IFilesLocalDataSource or IVideoUtils has no definition
		// reachable from the scope.
		return VideoRepositoryImpl(
			filesLocalDataSource = scope.get<IFilesLocalDataSource>(),
			videoUtils = scope.get<IVideoUtils>(),
		)
	}
}
