/*
 * Looks up a style's title by its server id, wrapping the raw string in StyleServerId and running
 * the repository query on the io dispatcher.
 */
package org.cyridex.aiart.usecases.cases.styles

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.repositories.api.IStylesRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetStyleTextUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val dynamicStylesRepository: IStylesRepository,
) : IGetStyleTextUseCase {

    override suspend operator fun invoke(
        styleServerId: String,
    ): String? = withContext(dispatchersProvider.io) {
        // Returns null when the repository finds no style for the id, otherwise that style's
        // title.
        dynamicStylesRepository.getDynamicStyle(StyleServerId(styleServerId))?.title
    }
}
