/*
 * Enumerates app lifecycle states, adding not-initialized and destroyed to foreground and
 * background.
 */
package org.cyridex.aiart.models

enum class AppState {
    FOREGROUND,
    BACKGROUND,
    NOT_INITIALIZED,
    DESTROYED
}
