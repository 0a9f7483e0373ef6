/*
 * Shows one selfie video built from navigation args and handles its share and save-to-gallery
 * actions. On init the video path and thumbnail go into a state flow, and both actions later read
 * the path back from that flow. One click gate is shared by both buttons: after a click it blocks
 * further clicks for 500 ms after a share or 4000 ms after a save. Saving first emits a completion
 * signal for the UI, then looks up the selfie title and passes the file and title to the save use
 * case.
 */
package org.cyridex.aiart.presentation.features.selfie.video

import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.usecases.cases.share.IPrepareSelfieVideoAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareSelfieVideoBySharingUseCase

class SelfieVideoViewModel(
    private val args: SelfieVideoArgs,
    private val selfiesDataInteractor: ISelfiesDataInteractor,
    private val prepareSelfieVideoBySharingUseCase: IPrepareSelfieVideoBySharingUseCase,
    private val prepareSelfieVideoAndSaveInGalleryUseCase: IPrepareSelfieVideoAndSaveInGalleryUseCase,
) : BaseViewModel() {

    /**
     * Holds the coroutine that reopens the click gate, and is cleared once that delay ends.
     */
    private var delayJob: Job? = null

    private val _video: MutableStateFlow<SelfieVideoUi?> = MutableStateFlow(null)
    val video: StateFlow<SelfieVideoUi?> = _video.asStateFlow()

    private val _showSaveVideoCompleteView = MutableSharedFlow<Unit>()
    val showSaveVideoCompleteView: SharedFlow<Unit> = _showSaveVideoCompleteView.asSharedFlow()

    /**
     * Shared by share and save, so a click on either button also blocks the other until the gate
     * reopens.
     */
    private val isSomeBtnClickable = AtomicBoolean(true)

    init {
        collectVideo()
    }

    private fun collectVideo() {
        viewModelScope.launch {
            _video.emit(
                SelfieVideoUi(
                    video = args.videoUrl,
                    thumbnail = args.thumbnailUrl.toImageUi(),
                )
            )
        }
    }

    /**
     * Проверка на то можно ли произвести клик по кнопке
     *
     * @param[customDelay] - кастомная задержка, по умоляанию = 500мс
     */
    private fun isAvailableClick(customDelay: Long = 500): Boolean{
        // getAndSet checks and locks in one atomic step, so two rapid clicks cannot both get true;
        // for example, a first click gets true and schedules a reopen after 500 ms, and a second
        // click 100 ms later gets false and is dropped.
        return if (isSomeBtnClickable.getAndSet(false)){
            delayJob = viewModelScope.launch {
                delay(customDelay)
                isSomeBtnClickable.set(true)
                delayJob = null
            }
            true
        }else{
            false
        }
    }

    fun onBtnShareClicked() {

        // если есть возможность клика по кнопке -> выполняем действие
        if(isAvailableClick()){
            viewModelScope.launch {
                val file = File(_video.value!!.video)
                // When the use case returns null, nothing is shared.
                val shareData = prepareSelfieVideoBySharingUseCase(file) ?: return@launch
                shareFile(
                    org.cyridex.aiart.presentation.navigation.models.ShareData(
                        shareData.file,
                        shareData.mimeType,
                        shareData.authority,
                        shareData.title,
                        shareData.message,
                    )
                )
            }
        }
    }

    fun saveVideoToGallery() {

        // если есть возможность клика по кнопке -> выполняем действие
        if(isAvailableClick(ANIMATION_DELAY_SAVE)){
            viewModelScope.launch {
                // Emitted before the file work so the completion view appears at once, while the
                // 4000 ms gate keeps a repeat click from restarting it mid-animation.
                _showSaveVideoCompleteView.emit(Unit)

                val file = File(_video.value!!.video)

                val selfie = selfiesDataInteractor.getSelfieWithInfo(args.selfieId)
                // A missing selfie or title gives an empty title.
                prepareSelfieVideoAndSaveInGalleryUseCase(file, selfie?.title ?: "")
            }
        }
    }

    companion object {
        // время нужно для анимации сохранения - соответствует протяженности анимации
        private const val ANIMATION_DELAY_SAVE = 4000L
    }
}
