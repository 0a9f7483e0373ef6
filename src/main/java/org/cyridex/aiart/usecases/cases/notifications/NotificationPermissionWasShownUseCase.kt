/*
 * Reads on the io dispatcher whether the notification permission prompt was shown, returning the
 * repository flag unchanged. It pairs with the mark-as-shown use case, which sets that flag to
 * true.
 */
package org.cyridex.aiart.usecases.cases.notifications

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.INotificationAlarmTaskRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class NotificationPermissionWasShownUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val notificationRepository: INotificationAlarmTaskRepository,
) : INotificationPermissionWasShownUseCase {

    override suspend fun invoke(): Boolean {
        return withContext(dispatchersProvider.io) {
            return@withContext notificationRepository.isNotificationPermissionWasShown()
        }
    }

}
