/*
 * The welcome-avatars answer: Yes on try, No on dismiss or cancel.
 */
package org.cyridex.aiart.models

enum class WelcomeAvatarsResult {
    Yes,
    No,
}
