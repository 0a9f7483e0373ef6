/*
 * Interface for a one-time suspending read of whether the avatars welcome screen was shown.
 */
package org.cyridex.aiart.usecases.cases.avatars.welcome

interface IWelcomeAvatarsWasShownUseCase {
    suspend operator fun invoke(): Boolean
}
