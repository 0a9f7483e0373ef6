/*
 * Contract for a parameterless suspend action with no result, unlike its single-pack counterpart.
 */
package org.cyridex.aiart.usecases.cases.avatars

interface IUpdateAvatarPacksStatusToTrashUseCase {

    suspend operator fun invoke()
}
