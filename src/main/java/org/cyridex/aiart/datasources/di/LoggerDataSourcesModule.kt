/*
 * Registers RemoteErrorManager as a single IRemoteErrorManager inside whichever Koin module
 * invokes this extension.
 */
package org.cyridex.aiart.datasources.di

import org.cyridex.aiart.api.managers.IRemoteErrorManager
import org.cyridex.aiart.datasources.managers.RemoteErrorManager
import org.koin.core.module.Module

/** What the remote error loggers need from the data layer: the server error body reader. */
fun Module.loggerDataSourcesModuleDependencies() {
    single<IRemoteErrorManager> { RemoteErrorManager(get()) }
}
