/*
 * Suspend contract answering whether the flag the mark-as-shown call stores is set.
 */
package org.cyridex.aiart.usecases.cases.notifications

interface INotificationPermissionWasShownUseCase {

    suspend operator fun invoke(): Boolean

}
