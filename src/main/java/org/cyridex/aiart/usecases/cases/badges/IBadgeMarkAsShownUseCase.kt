package org.cyridex.aiart.usecases.cases.badges

/**
 * Interface for a suspending action that marks the badge as shown.
 */
interface IBadgeMarkAsShownUseCase {
    suspend operator fun invoke()
}
