/*
 * Koin definition lambda that builds an OkHttpClient through
 * ClientBuildStrategyHttpAvatarExamples.
 */
package org.cyridex.aiart.api.di

import okhttp3.OkHttpClient
import org.cyridex.aiart.api.utils.ClientBuildStrategyHttpAvatarExamples
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored, and the interceptor provider is resolved from the calling
 * scope.
 */
internal val ApiModuleMainOkHttpClientsAvatarExamples: Function2<Scope, ParametersHolder, OkHttpClient> = { scope, _ ->
    ClientBuildStrategyHttpAvatarExamples(
        interceptorProvider = scope.get(),
    ).build()
}
