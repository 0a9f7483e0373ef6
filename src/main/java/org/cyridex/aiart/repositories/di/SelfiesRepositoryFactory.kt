package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.managers.IAssetsManager
import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.selfies.ISelfieLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.selfies.ISelfieRemoteDataSource
import org.cyridex.aiart.repositories.api.ISelfiesRepository
import org.cyridex.aiart.repositories.impl.SelfiesRepositoryImpl
import org.cyridex.aiart.repositories.utils.IVideoUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Selfies repository combines local, file and remote sources with video utils and the assets; all
 * five must be resolvable, so it also inherits the Android context requirement from video utils.
 */
internal object SelfiesRepositoryFactory : Function2<Scope, ParametersHolder, ISelfiesRepository> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): ISelfiesRepository {
		return SelfiesRepositoryImpl(
			selfieLocalDataSource = scope.get<ISelfieLocalDataSource>(),
			filesLocalDataSource = scope.get<IFilesLocalDataSource>(),
			selfieRemoteDataSource = scope.get<ISelfieRemoteDataSource>(),
			videoUtils = scope.get<IVideoUtils>(),
			assetsManager = scope.get<IAssetsManager>(),
		)
	}
}
