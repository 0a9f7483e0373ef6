/*
 * Contract for crediting a single avatar generation back to the user.
 */
package org.cyridex.aiart.usecases.cases.avatars.counts

interface IAddOneAvatarGenerationCountUseCase {

    /**
     * Gives back one avatar generation, e.g. after the server failed a pack.
     */
    suspend operator fun invoke()
}
