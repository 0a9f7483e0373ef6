/*
 * Koin definition lambda that builds an OkHttpClient through
 * ClientBuildStrategyHttpDynamicPrompts.
 */
package org.cyridex.aiart.api.di

import okhttp3.OkHttpClient
import org.cyridex.aiart.api.utils.ClientBuildStrategyHttpDynamicPrompts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored, and the interceptor provider comes from the resolving scope.
 */
internal val ApiModuleMainOkHttpClientsDynamicPrompts: Function2<Scope, ParametersHolder, OkHttpClient> = { scope, _ ->
    ClientBuildStrategyHttpDynamicPrompts(
        interceptorProvider = scope.get(),
    ).build()
}
