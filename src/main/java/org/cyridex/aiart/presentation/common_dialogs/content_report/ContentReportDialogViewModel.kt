/*
 * Dialog state holder with three parts: a fixed list of every ContentReportType, a submit flag
 * that turns on at the first pick, and one-shot Submit or Cancel events. A pick only stores the
 * type. onSubmitClicked reads that type, reports it through the tracker when args exist, then
 * emits Submit.
 */
package org.cyridex.aiart.presentation.common_dialogs.content_report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IContentReportEventsTracker

/**
 * Lists the report reasons; submit is enabled once one is picked and sends the report with the args.
 */
class ContentReportDialogViewModel(
    private val args: ContentReportArgs?,
    private val tracker: IContentReportEventsTracker,
) : ViewModel() {

    /**
     * isActive is true for every entry, and nothing in this class changes it.
     */
    private val _contentReportsState = MutableStateFlow(
        ContentReportType.entries.map { ContentReportUi(type = it, isActive = true) }
    )
    val contentReportsState: StateFlow<List<ContentReportUi>> = _contentReportsState.asStateFlow()

    private val _btnSubmitEnableState = MutableStateFlow(false)
    val btnSubmitEnableState: StateFlow<Boolean> = _btnSubmitEnableState.asStateFlow()

    /**
     * There is no replay, so an event emitted while nothing collects is dropped.
     */
    private val _eventsUi = MutableSharedFlow<EventUi>(extraBufferCapacity = 1)
    val eventsUi: SharedFlow<EventUi> = _eventsUi.asSharedFlow()

    private var selectedType: ContentReportType? = null

    /**
     * Each pick replaces the last one, and the submit flag stays on after the first.
     */
    fun onItemSelected(item: ContentReportUi) {
        selectedType = item.type
        _btnSubmitEnableState.value = true
    }

    fun onSubmitClicked() {
        // Submitting before any pick does nothing.
        val selected = selectedType ?: return
        if (args != null) {
            // The tracker's enum value is found by name, so each ContentReportType name must exist
            // there or valueOf throws.
            tracker.trackContentReport(
                prompt = args.prompt,
                style = args.style,
                picture = args.picture,
                type = IContentReportEventsTracker.ContentReportType.valueOf(selected.name),
            )
        }
        // Submit is emitted whether or not args exist.
        viewModelScope.launch { _eventsUi.emit(EventUi.Submit) }
    }

    fun onCancelClicked() {
        viewModelScope.launch { _eventsUi.emit(EventUi.Cancel) }
    }
}
