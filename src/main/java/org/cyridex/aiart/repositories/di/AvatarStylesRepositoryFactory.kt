/*
 * Builds the avatar styles repository for Koin, pairing a remote styles data source with a local
 * one, both resolved from the scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.avatars.styles.IAvatarStylesLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.styles.IAvatarStylesRemoteDataSource
import org.cyridex.aiart.repositories.api.IAvatarStylesRepository
import org.cyridex.aiart.repositories.impl.AvatarStylesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AvatarStylesRepositoryFactory : Function2<Scope, ParametersHolder, IAvatarStylesRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IAvatarStylesRepository {
        // Both sources are fetched by type from the scope, so each needs its own definition in the
        // Koin graph; the parameters holder is ignored.
        return AvatarStylesRepositoryImpl(
            scope.get<IAvatarStylesRemoteDataSource>(),
            scope.get<IAvatarStylesLocalDataSource>()
        )
    }
}
