/*
 * Declares whether the avatar service is available as a state flow, along with a call that asks
 * for it to be updated.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.StateFlow

interface IAvatarsServiceAvailableInteractor {

    val isServiceAvailableState: StateFlow<Boolean>

    fun doUpdateAvatarServiceIsAvailable()
}
