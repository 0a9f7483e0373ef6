/*
 * Derives the sharing authority once, as the package name followed by .provider.
 */
package org.cyridex.aiart.usecases.providers

import android.content.Context

class AppDataUseCasesProvider(
    context: Context,
) : IAppDataUseCasesProvider {

    override val appAuthority: String = "${context.packageName}.provider"
}
