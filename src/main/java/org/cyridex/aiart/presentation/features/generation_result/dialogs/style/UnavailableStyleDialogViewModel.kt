/*
 * Holds the unavailable-style dialog's state and turns cancel clicks into one-shot events. stateUi
 * never changes from StateUi() because its mutable flow is not kept.
 */
package org.cyridex.aiart.presentation.features.generation_result.dialogs.style

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UnavailableStyleDialogViewModel : ViewModel() {

    val stateUi: StateFlow<StateUi> = MutableStateFlow(StateUi()).asStateFlow()

    /**
     * With no replay or buffer, emit waits for current collectors, and an event emitted while
     * nothing collects is lost.
     */
    private val _events = MutableSharedFlow<EventUi>()
    val eventUi: SharedFlow<EventUi> = _events.asSharedFlow()

    fun onCancelClicked() {
        // launch is needed because emit suspends, and it ends when the view model is cleared.
        viewModelScope.launch {
            _events.emit(EventUi.Cancel)
        }
    }
}
