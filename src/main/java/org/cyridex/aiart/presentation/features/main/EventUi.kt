/*
 * Sealed set of three singleton UI events, so a when over them needs no else branch.
 */
package org.cyridex.aiart.presentation.features.main

sealed interface EventUi {
    object Nothing : EventUi
    object WelcomeAvatarsDialog : EventUi
    object NotificationDialog : EventUi
}
