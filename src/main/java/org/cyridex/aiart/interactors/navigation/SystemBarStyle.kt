/*
 * The two styles a single system bar can take.
 */
package org.cyridex.aiart.interactors.navigation

enum class SystemBarStyle {
    DARK,
    LIGHT,
}
