/*
 * Suspend contract with no result; the implementation stores a shown flag.
 */
package org.cyridex.aiart.usecases.cases.notifications

interface INotificationPermissionMarkAsShownUseCase {

    suspend operator fun invoke()

}
