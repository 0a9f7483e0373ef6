/*
 * Interface for a suspending action that records the avatars welcome screen as shown.
 */
package org.cyridex.aiart.usecases.cases.avatars.welcome

interface IWelcomeAvatarsMarkAsShownUseCase {
    suspend operator fun invoke()
}
