/*
 * Callbacks through which a ViewModel learns the outcome of a notification permission request.
 */
package org.cyridex.aiart.presentation.core.delegate

interface INotificationPermissionVMDelegate {
    fun openAppSettings()
    fun notificationPermissionGranted()
    fun notificationPermissionDenied()
}
