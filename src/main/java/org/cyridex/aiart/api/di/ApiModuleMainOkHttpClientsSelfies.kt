/*
 * Koin definition lambda that builds an OkHttpClient through ClientBuildStrategyHttpSelfies.
 */
package org.cyridex.aiart.api.di

import okhttp3.OkHttpClient
import org.cyridex.aiart.api.utils.ClientBuildStrategyHttpSelfies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parameters are unused, and the scope provides the interceptor provider passed to the
 * strategy.
 */
internal val ApiModuleMainOkHttpClientsSelfies: Function2<Scope, ParametersHolder, OkHttpClient> = { scope, _ ->
    ClientBuildStrategyHttpSelfies(
        interceptorProvider = scope.get(),
    ).build()
}
