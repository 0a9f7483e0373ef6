/*
 * Stores the Boolean flag through the avatars notify-user repository on the IO dispatcher; the
 * call suspends until the repository call returns, and any exception it throws reaches the caller.
 */
package org.cyridex.aiart.usecases.cases.avatars

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IAvatarsNotifyUserRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

internal class SetNeedShowSomethingWrongMessageByAvatarsUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsNotifyUserRepository: IAvatarsNotifyUserRepository,
) : ISetNeedShowSomethingWrongMessageByAvatarsUseCase {

    override suspend fun invoke(value: Boolean) {
        withContext(dispatchersProvider.io) {
            avatarsNotifyUserRepository.setNotifyUserAboutFailAvatars(value)
        }
    }
}
