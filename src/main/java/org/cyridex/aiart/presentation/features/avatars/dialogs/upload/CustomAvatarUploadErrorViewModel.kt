/*
 * Turns the choices in an upload error dialog into one-off UI events: cancel emits a plain event,
 * and retry emits one carrying the dialog's pack id wrapped as an AvatarPackId, both through a
 * shared flow the screen collects.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.upload

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.models.avatar.AvatarPackId

class CustomAvatarUploadErrorViewModel(
    private val args: CustomAvatarUploadErrorArgs,
) : ViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost.
     */
    private val _eventUi = MutableSharedFlow<CustomAvatarUploadErrorEventUi>()

    val eventUi: SharedFlow<CustomAvatarUploadErrorEventUi> = _eventUi.asSharedFlow()

    fun cancelUpload() {
        // emit suspends, so it runs in viewModelScope and stops when the view model is cleared.
        viewModelScope.launch {
            _eventUi.emit(CustomAvatarUploadErrorEventUi.Cancel)
        }
    }

    fun retryUpload() {
        viewModelScope.launch {
            _eventUi.emit(CustomAvatarUploadErrorEventUi.Retry(AvatarPackId(args.packId)))
        }
    }
}
