/*
 * Callbacks through which a ViewModel learns the outcome of a media permission request.
 */
package org.cyridex.aiart.presentation.core.delegate

interface IMediaPermissionVMDelegate {
    fun openAppSettings()
    fun mediaPermissionGranted()
    fun mediaPermissionDenied()
}
