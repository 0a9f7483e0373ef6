/*
 * Builds the small-pack avatar styles repository for Koin from a remote and a local styles data
 * source, both resolved by type from the scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.avatars.styles.IAvatarSmallPackStylesLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.small_pack_styles.IAvatarSmallPackStylesRemoteDataSource
import org.cyridex.aiart.repositories.api.IAvatarSmallPackStylesRepository
import org.cyridex.aiart.repositories.impl.AvatarSmallPackStylesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matching the Scope-plus-ParametersHolder function shape lets this object be passed wherever Koin
 * takes a definition lambda.
 */
internal object AvatarSmallPackStylesRepositoryFactory : Function2<
    Scope,
    ParametersHolder,
    IAvatarSmallPackStylesRepository,
    > {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IAvatarSmallPackStylesRepository {
        // The remote source goes first and the local source second, matching the constructor; any
        // parameters supplied at injection time are unused.
        return AvatarSmallPackStylesRepositoryImpl(
            scope.get<IAvatarSmallPackStylesRemoteDataSource>(),
            scope.get<IAvatarSmallPackStylesLocalDataSource>()
        )
    }
}
