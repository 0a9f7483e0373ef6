package org.cyridex.aiart.interactors.navigation

/** The system bar styles the activity applies; null leaves a bar as it is. */
data class SystemBarsStyle(
    val statusBar: SystemBarStyle? = null,
    val navigationBar: SystemBarStyle? = null,
    val isTransparentNavigationBar: Boolean = false,
)
