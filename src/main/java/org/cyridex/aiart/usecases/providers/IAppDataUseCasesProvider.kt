/*
 * Supplies app-level values to use cases without handing them a Context.
 */
package org.cyridex.aiart.usecases.providers

interface IAppDataUseCasesProvider {

    /**
     * Authority of the app's FileProvider, for sharing files.
     */
    val appAuthority: String
}
