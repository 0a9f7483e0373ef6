/*
 * Fetches a full style for a server id from the styles repository, moving the lookup onto the io
 * dispatcher so it leaves the caller's dispatcher.
 */
package org.cyridex.aiart.usecases.cases.styles

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.repositories.api.IStylesRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetStyleUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val stylesRepository: IStylesRepository,
) : IGetStyleUseCase {

    /**
     * Suspends until the lookup completes and returns null when the repository has no style for
     * the given id.
     */
    override suspend operator fun invoke(
        styleServerId: StyleServerId,
    ): DynamicStyle? = withContext(dispatchersProvider.io) {
        stylesRepository.getDynamicStyle(styleServerId)
    }
}
