/*
 * Adapts a scopes interactor provider to the repository-layer interface, reusing its io, main and
 * default scopes through Kotlin interface delegation.
 */
package org.cyridex.aiart.interactors.providers

import org.cyridex.aiart.repositories.providers.IScopesRepositoryProvider

class ScopesRepositoryProvider(
    scopesProvider: IScopesInteractorsProvider,
) : IScopesRepositoryProvider, IScopesInteractorsProvider by scopesProvider
