/*
 * Plays a generated selfie video in a muted ExoPlayer, with a play/pause icon, a seek slider, a
 * seconds label and Compose save and share buttons. The player is built in setupView and released
 * in onDestroyView. setupData feeds it the video URI that the view model emits. Playback starts
 * and stops through videoStart and videoPause, which also start and cancel a polling coroutine
 * that copies the player position into the slider and label. The slider counts in units of
 * SLIDER_TIME_DELIMITER milliseconds, and several flags decide when that polling may write to it.
 */
package org.cyridex.aiart.presentation.features.selfie.video

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import by.kirich1409.viewbindingdelegate.viewBinding
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.core.BaseFragment
import org.cyridex.aiart.presentation.features.selfie.R
import org.cyridex.aiart.presentation.features.selfie.databinding.FragmentSelfieVideoBinding
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.views.getDisplayCutoutInsets
import org.cyridex.aiart.presentation.uikit.util.extensions.views.getSystemBarsInsets
import org.cyridex.aiart.presentation.uikit.util.extensions.views.loadImageUi
import org.cyridex.aiart.presentation.uikit.util.extensions.views.setSafeOnClickListener
import org.cyridex.aiart.presentation.uikit.util.extensions.views.updateMargins
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelfieVideoFragment : BaseFragment<SelfieVideoViewModel>(R.layout.fragment_selfie_video) {

    override val binding by viewBinding(FragmentSelfieVideoBinding::bind)

    /**
     * The Parcelable read from the arguments, or null, is passed to the view model's constructor
     * through Koin.
     */
    override val viewModel by viewModel<SelfieVideoViewModel> {
        parametersOf(readArgs())
    }

    /**
     * Created in setupView and nulled in onDestroyView, so each later player?. call does nothing
     * once the view is gone.
     */
    private var player: ExoPlayer? = null

    /**
     * Last polled position in milliseconds, which onResume seeks back to.
     */
    private var currentProgress = 0L
    /**
     * True while a finger is on the slider, so polling does not fight the user's drag.
     */
    private var disableSetProgressSlider = false
    private var progressVideoJob: Job? = null
    /**
     * Set by share, then cleared by the first forward slider update after playback resumes, which
     * also hides the preview image.
     */
    private var isShareClicked = false

    private fun readArgs(): Parcelable? {
        return arguments?.let {
            // Any failure while unparcelling is printed and turns into a null argument, not a
            // crash.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(ARGS, Parcelable::class.java)
                } else {
                    it.getParcelable(ARGS)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Converts milliseconds to slider units, rounding up to a whole unit. For example, 12345 ms
     * gives 1234.5, which formats as "1235" and returns 1235f. The English symbols keep the
     * formatted text parseable by toFloat.
     */
    private fun getSliderValueDuration(duration: Long): Float {
        val value = (duration / SLIDER_TIME_DELIMITER)
        val symbols = DecimalFormatSymbols(Locale.ENGLISH)
        val format = DecimalFormat("#", symbols).apply {
            roundingMode = RoundingMode.CEILING
        }
        return try {
            format.format(value).toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // Fallback when the text cannot be parsed; progressVideo treats a valueTo of 1f as "no
            // duration yet".
            1f
        }
    }

    private fun onBtnSaveClicked() {
        viewModel.saveVideoToGallery()
    }

    // Polls the player position to move the slider and update the seconds label
    private fun progressVideo() = with(binding) {
        // Only one polling loop may run, so any earlier one is cancelled first.
        progressVideoJob?.cancel()
        progressVideoJob = lifecycleScope.launch {
            // The player is captured once; if it is null, the loop never runs.
            val exoPlayer = player
            var time = -1
            while (isActive && exoPlayer != null) {
                currentProgress = exoPlayer.currentPosition
                // Whole seconds for the label, rounded to nearest: 2600 ms gives 3.
                val sliderCounter = (exoPlayer.currentPosition / 1000f).roundToInt()
                // The slider only moves forward, and only when no drag is active and a real
                // duration has been set, so stale positions after a seek back cannot pull it
                // backwards.
                if (!disableSetProgressSlider && videoSlider.valueTo != 1f && videoSlider.value < getSliderValueDuration(exoPlayer.currentPosition)) {
                    if (isShareClicked) {
                        binding.previewVideoImage.isInvisible = true
                        isShareClicked = false
                    }
                    val sliderValue = getSliderValueDuration(exoPlayer.currentPosition)
                    // Clamped to the slider's range, because the ceiling rounding can step just
                    // past valueTo.
                    videoSlider.value = when {
                        sliderValue < 0f -> 0f
                        sliderValue > binding.videoSlider.valueTo -> binding.videoSlider.valueTo
                        else -> sliderValue
                    }
                }

                // time starts at -1, so the first pass always writes the label. Later passes write
                // only when the second changes, and values under 10 get a leading zero, as in
                // "03".
                if (time != sliderCounter) {
                    time = sliderCounter
                    if (time < 10) {
                        "0$time".also { tvTimeVideo.text = getString(R.string.time, it) }
                    } else {
                        tvTimeVideo.text = getString(R.string.time, time.toString())
                    }
                }
                // Yields for about 1 ms between reads, keeping the loop cancellable.
                delay(1)
            }
        }
    }

    private fun videoPause() {
        player?.pause()
        progressVideoJob?.cancel()
        binding.ivControlVideo.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play))
    }

    private fun videoStart() = with(binding) {
        player?.play()
        progressVideo()
        ivControlVideo.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pause))
    }

    override fun onDestroyView() {
        // The player is stopped and released before the view goes, and the field is nulled so
        // listeners and polling stop touching it.
        player?.stop()
        player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        videoPause()
        progressVideoJob?.cancel()
        // The preview image covers the paused frame until playback resumes.
        binding.previewVideoImage.isVisible = true
    }

    override fun onResume() {
        super.onResume()
        // Nothing is resumed until a video has been loaded.
        if (viewModel.video.value != null) {
            // Resetting to 0 lets the forward-only check in progressVideo move the slider again
            // from the saved position.
            binding.videoSlider.value = 0f
            player?.seekTo(currentProgress)
            videoStart()
        }
    }

    override fun setupData() {
        super.setupData()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts each time it is
            // started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(binding) {
                    launch {
                        viewModel.video.collect { ui ->
                            ui?.let {
                                // The view tag holds the last loaded URI, so a repeated emission
                                // of the same video does not reload the player.
                                if (video.tag != it.video) {
                                    it.thumbnail?.let { thumbnail ->
                                        previewVideoImage.loadImageUi(thumbnail)
                                    }
                                    player?.setMediaItem(MediaItem.fromUri(it.video))
                                    player?.prepare()
                                    video.tag = it.video
                                }
                            }
                        }
                    }

                    launch {
                        viewModel.showSaveVideoCompleteView.collect {
                            // Plays the completion animation on every emission.
                            customAnimationView.showAnimation(0L, true)
                        }
                    }
                }
            }
        }
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYReturnTransitions()
    }

    override fun setupSystemBarsOffsets() = with(binding) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
            val systemBarsInsets = view.getSystemBarsInsets(windowInsets)
            val cutoutInsets = view.getDisplayCutoutInsets(windowInsets)

            // The cutout inset is used only when the status bar reports none, so the title bar is
            // never offset twice.
            titleBarView.updateMargins(
                top = when {
                    systemBarsInsets.top != 0 -> 0
                    else -> cutoutInsets.top
                },
            )

            bottomPanel.updatePadding(
                bottom = systemBarsInsets.bottom
            )
            // The insets are returned unconsumed.
            windowInsets
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupView() {
        super.setupView()
        binding.apply {
            // Muted and set not to repeat; the end of playback is handled in the STATE_ENDED
            // branch.
            player = ExoPlayer.Builder(requireContext()).build()
            player?.volume = 0f
            player?.repeatMode = Player.REPEAT_MODE_OFF
            video.player = player

            previewVideoImage.isVisible = true
            titleBarView.setBtnBackClickListener {
                viewModel.onBackPressed()
            }

            btnShare.setSafeOnClickListener {
                videoPause()
                viewModel.onBtnShareClicked()
                // Set after the pause, so only the next resumed playback clears it.
                isShareClicked = true
            }

            btnSave.setSafeOnClickListener {
                onBtnSaveClicked()
            }

            // Toggles on the player's actual state; does nothing before the player exists.
            ivControlVideo.setOnClickListener {
                player?.let {
                    if (it.isPlaying) {
                        videoPause()
                    } else {
                        videoStart()
                    }
                }
            }

            videoSlider.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    // Only user drags seek; slider units go back to milliseconds, so 123.4 becomes
                    // 1234 ms.
                    player?.seekTo((value * SLIDER_TIME_DELIMITER).roundToLong())
                }
            }

            videoSlider.setOnTouchListener { _, event ->
                when (event.action) {
                    // Pressing pauses playback and blocks polling writes until release.
                    MotionEvent.ACTION_DOWN -> {
                        videoPause()
                        disableSetProgressSlider = true
                    }
                    MotionEvent.ACTION_UP -> {
                        videoStart()
                        disableSetProgressSlider = false
                    }
                }
                // Returns false so the slider still handles the touch itself and drags go on
                // working.
                false
            }

            player?.let { exoPlayer ->
                exoPlayer.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_READY -> {
                                // The slider maximum is set once the duration is known, in the
                                // same rounded-up units as the polled position.
                                videoSlider.valueTo = getSliderValueDuration(exoPlayer.duration)
                            }
                            // At the end, the slider, the icon and the polling are reset, and the
                            // player is rewound and paused, ready to play again.
                            Player.STATE_ENDED -> {
                                videoSlider.value = 0f
                                ivControlVideo.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play))
                                progressVideoJob?.cancel()
                                exoPlayer.seekTo(0)
                                exoPlayer.pause()
                            }
                        }
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        if (isPlaying) {
                            // The preview image hides as soon as frames actually play.
                            previewVideoImage.isInvisible = true
                        }
                    }
                })
            }

            updateSaveButton()
            updateShareButton()
        }
    }

    /**
     * Puts the Compose save button inside the btnSave view; the composition is disposed with the
     * view tree's lifecycle. The view itself is returned.
     */
    private fun updateSaveButton(): ComposeView {
        return with(binding.btnSave) {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ArtaTheme {
                    NormalButton(
                        modifier = Modifier
                            .height(ArtaTheme.dimens.defaultCycleAccentButtonHeight),
                        background = SolidColor(ArtaTheme.colors.tint.copy(alpha = 0.15f)),
                        borderBrush = SolidColor(Color.Transparent),
                        shape = ArtaTheme.shapes.cornerFull,
                        onClick = { onBtnSaveClicked() },
                        debounceInterval = 1000L,
                    ) {
                        Text(text = stringResource(R.string.save))
                    }
                }
            }
            this
        }
    }

    /**
     * Same setup as the save button, but with gradient styling; the click runs the same steps as
     * btnShare's view listener.
     */
    private fun updateShareButton(): ComposeView {
        return with(binding.btnShare) {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ArtaTheme {
                    NormalButton(
                        modifier = Modifier
                            .height(ArtaTheme.dimens.defaultCycleAccentButtonHeight),
                        background = Brush.horizontalGradient(ArtaTheme.gradients.accentButton),
                        borderBrush = Brush.verticalGradient(*ArtaTheme.gradients.accentButtonBorder),
                        shape = ArtaTheme.shapes.cornerFull,
                        onClick = {
                            videoPause()
                            viewModel.onBtnShareClicked()
                            isShareClicked = true
                        },
                        debounceInterval = 1000L,
                    ) {
                        Text(text = stringResource(R.string.menu_share))
                    }
                }
            }
            this
        }
    }

    companion object {
        private const val ARGS = "args"
        /**
         * Milliseconds per slider unit.
         */
        private const val SLIDER_TIME_DELIMITER = 10f

        /**
         * Wraps the values in a SelfieVideoArgs stored under ARGS, which readArgs reads back.
         */
        fun buildArgs(
            selfieId: String,
            videoUrl: String,
            thumbnailUrl: String?,
        ): Bundle = bundleOf(
            ARGS to SelfieVideoArgs(selfieId, videoUrl, thumbnailUrl)
        )
    }
}
