/*
 * Stores one Context that readers get on demand and an installer can replace later; @Volatile
 * makes a replacement visible to reads on other threads.
 */
package org.cyridex.aiart.app.providers

import android.content.Context

/**
 * Hands out the application context until MainActivity installs its own (locale-aware) one.
 */
class ContextProvider(context: Context) : IContextProvider, IContextProviderInstaller {

    @Volatile
    private var context: Context = context

    override fun provideContext(): Context = context

    override fun setContext(context: Context) {
        this.context = context
    }
}
