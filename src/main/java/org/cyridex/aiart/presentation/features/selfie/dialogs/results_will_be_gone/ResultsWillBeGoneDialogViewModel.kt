/*
 * Holds a dialog's screen state and its one-shot click events. The screen state is built once,
 * when the object is constructed, by mapping each argument result's filePath to a local image
 * model. Clicks from the view become EventUi values, which are emitted on a shared flow from
 * viewModelScope.
 */
package org.cyridex.aiart.presentation.features.selfie.dialogs.results_will_be_gone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi

class ResultsWillBeGoneDialogViewModel(
    args: ResultsWillBeGoneArgs,
) : ViewModel() {

    /**
     * toModelUi runs during property initialization, and no shown code updates the state
     * afterwards, so the image list stays fixed for the life of the view model.
     */
    private val _screenStateUi: MutableStateFlow<ScreenStateUi> = MutableStateFlow(toModelUi(args))
    internal val screenStateUi: StateFlow<ScreenStateUi> = _screenStateUi.asStateFlow()

    /**
     * The flow is created with default settings, so it has no replay: an event emitted while
     * nothing is collecting is lost, and a collector that subscribes later does not receive it.
     */
    private val _eventsUi = MutableSharedFlow<EventUi>()
    internal val eventsUi: SharedFlow<EventUi> = _eventsUi.asSharedFlow()

    private fun emitUiEvent(event: EventUi) {
        // emit is a suspending call, so launching it here lets the non-suspending click handlers
        // below send events.
        viewModelScope.launch { _eventsUi.emit(event) }
    }

    private fun toModelUi(args: ResultsWillBeGoneArgs): ScreenStateUi {
        return ScreenStateUi(
            results = args.results.map { it.filePath.toImageLocalUi() },
        )
    }

    /**
     * Events from View
     */

    fun onBtnTryFreeClicked() {
        emitUiEvent(EventUi.TryFree)
    }

    fun onCancelClicked() {
        emitUiEvent(EventUi.Cancel)
    }
}
