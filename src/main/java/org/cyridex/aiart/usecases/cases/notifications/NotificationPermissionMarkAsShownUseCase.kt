/*
 * Records on the io dispatcher that the notification permission prompt was shown, by storing the
 * repository flag as true. Nothing here ever stores false, and the was-shown use case reads the
 * same flag back.
 */
package org.cyridex.aiart.usecases.cases.notifications

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.INotificationAlarmTaskRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class NotificationPermissionMarkAsShownUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val notificationRepository: INotificationAlarmTaskRepository,
) : INotificationPermissionMarkAsShownUseCase {

    override suspend fun invoke() {
        withContext(dispatchersProvider.io) {
            notificationRepository.setNotificationPermissionShown(enable = true)
        }
    }

}
