/*
 * Lets the user edit a generation prompt. Each edit is mirrored into the view model, and
 * view-model state is rendered back: tag packs, suggested tags, the selected style prompt, a
 * character counter, and coloured highlighting of flagged words with a warning block. setupView
 * wires the adapters and the text listener. setupData collects the view-model flows while the view
 * is STARTED. setupSystemBarsOffsets pads the layout for insets and feeds keyboard visibility into
 * visibleImeFlow. The back button, the Done action, hiding the keyboard after it was shown, and
 * onDestroyView all end in viewModel.onCloseInputPrompt.
 */
package org.cyridex.aiart.input_prompt

import kotlinx.coroutines.flow.MutableStateFlow

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Build
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import by.kirich1409.viewbindingdelegate.viewBinding

import org.cyridex.aiart.input_prompt.adapters.GreatTagsAdapter
import org.cyridex.aiart.input_prompt.adapters.TagPacksAdapter
import org.cyridex.aiart.input_prompt.databinding.FragmentInputPromptBinding
import org.cyridex.aiart.models.GenerationTypePrompt
import org.cyridex.aiart.presentation.core.BaseFragment
import org.cyridex.aiart.presentation.core.extensions.listAdapter
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.views.getImeInsets
import org.cyridex.aiart.presentation.uikit.util.extensions.views.getSystemBarsInsets
import org.cyridex.aiart.presentation.uikit.util.extensions.views.showKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InputPromptFragment :
    BaseFragment<InputPromptViewModel>(R.layout.fragment_input_prompt) {

    /**
     * Animators
     * */
    private var countAnimator: ValueAnimator? = null

    /**
     * Set once the keyboard has been shown,
     * so that hiding it afterwards closes the input prompt.
     * */
    private var keyboardIsShow: Boolean = false

    /**
     * requireArguments sits outside the try, so a missing bundle still throws. On API 33+ the
     * typed getParcelable is used, otherwise the deprecated one. Any exception while reading is
     * printed, and null is passed to the view model instead.
     */
    override val viewModel: InputPromptViewModel by viewModel {
        val bundle = requireArguments()
        val args: Parcelable? = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARGS, Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(ARGS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        parametersOf(args)
    }
    override val binding: FragmentInputPromptBinding by viewBinding(FragmentInputPromptBinding::bind)

    private val tagPacksAdapter by listAdapter { TagPacksAdapter(viewModel::onItemTagPackClicked) }
    private val greatTagsAdapter by listAdapter { GreatTagsAdapter(viewModel::onItemGreatTagClicked) }

    /**
     * Written by the insets listener and collected in setupData. Being a StateFlow, it drops
     * repeated equal values, so shouldHideKeyboard sees only changes in keyboard visibility.
     */
    private val visibleImeFlow = MutableStateFlow(false)
    /**
     * Set in onPause and cleared only after the delayed keyboard check in setupData. While true,
     * showNsfwWords moves the cursor instead of replacing the text.
     */
    internal var wasPaused: Boolean = false

    /**
     * NSFW wins over RISKY when both lists are non-empty. For example, nsfw empty and risky
     * holding one word gives RISKY, so the block is shown. Both empty gives UNDEFINED, so it is
     * hidden.
     */
    private fun showNsfwInfoBlock(containerWords: NsfwWordsUi) {
        val infoType = if (containerWords.nsfw.isNotEmpty()) {
            InfoType.NSFW
        } else if (containerWords.risky.isNotEmpty()) {
            InfoType.RISKY
        } else {
            InfoType.UNDEFINED
        }
        showNsfwInfoBlock(infoType != InfoType.UNDEFINED, infoType)
    }

    /**
     * Colour and text are applied even when hiding, so UNDEFINED leaves a transparent icon and an
     * empty label. The counter and remove-all button trade places with the warning. Hiding fades
     * the counter in and keeps that animator for cancelling. Showing fades it out if it is fully
     * opaque. Otherwise a running fade-in is cancelled and the counter drops straight to 0.
     */
    private fun showNsfwInfoBlock(isVisible: Boolean, infoType: InfoType) = binding.run {
        val (@ColorRes infoColor: Int, @StringRes infoDesc: Int) = when (infoType) {
            InfoType.NSFW -> R.color.error_text_color to R.string.input_warning_nsfw
            InfoType.RISKY -> R.color.warning_text_color to R.string.input_warning_risky
            InfoType.UNDEFINED -> R.color.transparent to R.string.empty_str
        }

        val realColor: Int = ResourcesCompat.getColor(resources, infoColor, null)

        tvInfo.setTextColor(realColor)
        ivInfo.setColorFilter(realColor, PorterDuff.Mode.SRC_IN)
        tvInfo.setText(infoDesc)

        if (!isVisible) {
            countAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = DecelerateInterpolator()
                duration = ALPHA_ANIMATION_DURATION
                addUpdateListener { animation ->
                    changeAlphaCountAndRemoveAll(animation.animatedValue as Float)
                }
                start()
            }
        } else if (tvCount.alpha == 1f) {
            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = AccelerateInterpolator()
                duration = ALPHA_ANIMATION_DURATION
                addUpdateListener { animation ->
                    changeAlphaCountAndRemoveAll(animation.animatedValue as Float)
                }
                start()
            }
        } else if (isVisible) {
            countAnimator?.cancel()
            changeAlphaCountAndRemoveAll(alpha = 0f)
        }

        // The bounce 0→25→0 px always runs. The fade-in is added only when the container is fully
        // transparent, so repeated updates while visible just bounce.
        if (isVisible) {
            val translateYPropertyAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                /* target = */ containerInfo,
                /* propertyName = */ "translationY",
                /* ...values = */
                0f,
                25f,
                0f,
            ).apply {
                interpolator = ElasticInOutInterpolator()
                duration = 500
            }

            val alphaPropertyAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                /* target = */ containerInfo,
                /* propertyName = */ "alpha",
                /* ...values = */
                0f,
                1f,
            ).apply {
                interpolator = DecelerateInterpolator()
                duration = 100
            }

            AnimatorSet().apply {
                // always set translateY animation
                if (containerInfo.alpha == 0f) {
                    play(translateYPropertyAnim).with(alphaPropertyAnim)
                } else {
                    play(translateYPropertyAnim)
                }

                start()
            }
        } else {
            containerInfo
                .animate()
                .alpha(0f)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(ALPHA_ANIMATION_DURATION)
                .start()
        }
    }

    /**
     * The button accepts taps only at exactly 1f alpha, so it ignores clicks while hidden and
     * during any fade.
     */
    private fun changeAlphaCountAndRemoveAll(alpha: Float) {
        binding.apply {
            tvCount.alpha = alpha
            btnRemoveAll.alpha = alpha
            btnRemoveAll.isClickable = alpha == 1f
        }
    }

    private fun closeInputPrompt() {
        viewModel.onCloseInputPrompt()
    }

    /**
     * With a title, the hint is "title\ndesc" with a separate text appearance on each line. With
     * an empty title, only desc is shown with the description style.
     */
    private fun setHint(etPrompt: EditText, title: String, desc: String) {
        val titleTypeFace = TextAppearanceSpan(
            etPrompt.context,
            R.style.Roboto15Bold_Alpha30,
        )
        val descTypeFace = TextAppearanceSpan(
            etPrompt.context,
            R.style.Roboto15Regular_Alpha30,
        )

        val str = when {
            title.isNotEmpty() -> SpannableString(title + "\n" + desc).apply {
                val indexOfTitleFirstChar = indexOf(title)
                val indexOfDescFirstChar = indexOf(desc)

                setSpan(
                    titleTypeFace,
                    indexOfTitleFirstChar,
                    indexOfTitleFirstChar + title.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                setSpan(
                    descTypeFace,
                    indexOfDescFirstChar,
                    indexOfDescFirstChar + desc.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            else -> {
                SpannableString(desc).apply {
                    setSpan(
                        descTypeFace,
                        0,
                        desc.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        }

        etPrompt.hint = str

        // Once text exists, the hint is dropped so it cannot reappear over typed content.
        if (!etPrompt.text.isNullOrEmpty()) {
            etPrompt.hint = null
        }
    }

    /**
     * Acts as a latch. The first visible report arms it, and the next hidden report closes the
     * prompt and resets it. For the sequence false, true, false, the first false is ignored, true
     * arms, and the last false closes.
     */
    private fun shouldHideKeyboard(isVisibleIme: Boolean) {
        if (!keyboardIsShow && isVisibleIme) {
            keyboardIsShow = true
        }

        if (keyboardIsShow && !isVisibleIme) {
            keyboardIsShow = false
            closeInputPrompt()
        }
    }

    /**
     * Shows "length/500". The error style is used only at exactly 500 characters.
     */
    @SuppressLint("SetTextI18n")
    private fun showCountSymbols() {
        binding.apply {
            tvCount.text = "${etPrompt.text?.length ?: 0}/$MAX_LENGTH"

            if (etPrompt.text?.length == MAX_LENGTH) {
                tvCount.setTextAppearance(R.style.Roboto10Regular_Error)
            } else {
                tvCount.setTextAppearance(R.style.Roboto10Regular)
            }
        }
    }

    /**
     * Asks the view model for the character ranges of each nsfw word, then each risky word, and
     * colours them in the error and warning colours on one SpannableString.
     */
    private fun showNsfwWords(fulltext: String, containerWords: NsfwWordsUi) {
        val spanFullText = SpannableString(fulltext)
        viewModel.calculateHighlightWordsUseCase(
            fulltext,
            containerWords.nsfw.map { it.word })
            .forEach { nsfwWord ->
                spanFullText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.error_text_color,
                        )
                    ),
                    nsfwWord.startIndex,
                    nsfwWord.endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

        viewModel.calculateHighlightWordsUseCase(
            fulltext,
            containerWords.risky.map { it.word })
            .forEach { nsfwWord ->
                spanFullText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.warning_text_color,
                        )
                    ),
                    nsfwWord.startIndex,
                    nsfwWord.endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

        // setTextKeepState keeps the current selection when the text is replaced. After a pause
        // the text is left untouched, and only the cursor is moved to its end.
        if (!wasPaused) {
            binding.etPrompt.setTextKeepState(spanFullText)
        } else {
            updateCursor(binding.etPrompt.length())
        }
    }

    /**
     * Clamps the cursor to MAX_LENGTH. runCatching swallows the exception setSelection throws when
     * the position is past the current text length.
     */
    private fun updateCursor(lengthPrompt: Int) = binding.run {
        runCatching {
            if (lengthPrompt > MAX_LENGTH) {
                etPrompt.setSelection(MAX_LENGTH)
            } else {
                etPrompt.setSelection(lengthPrompt)
            }
        }
    }

    /**
     * Empty text gets the title and description hint for the prompt type. Non-empty text switches
     * to the filled style and clears the hint.
     */
    private fun updateHint(etPrompt: EditText, promptType: GenerationTypePrompt) {
        if (etPrompt.text.toString().isEmpty()) {
            when (promptType) {
                GenerationTypePrompt.POSITIVE -> {
                    val title = getString(R.string.input_title_hint)
                    val desc = getString(R.string.input_desc_hint)
                    setHint(etPrompt, title, desc)
                }
                GenerationTypePrompt.NEGATIVE -> {
                    val title = getString(R.string.input_negative_title_hint)
                    val desc = getString(R.string.input_negative_desc_hint)
                    setHint(etPrompt, title, desc)
                }
            }
        } else {
            etPrompt.setTextAppearance(R.style.Roboto15Bold_White)
            etPrompt.setHint(R.string.empty_str)
        }
    }

    /**
     * Visible when either the typed prompt or the selected style prompt has text.
     */
    private fun updateVisibleBtnRemoveAll() {
        binding.apply {
            binding.btnRemoveAll.visibility =
                if (etPrompt.text.isEmpty().not() || tvStylePrompt.text.isEmpty().not()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Closing here too means the view model is told whenever the view is torn down, not only on an
     * explicit close.
     */
    override fun onDestroyView() {
        closeInputPrompt()
        super.onDestroyView()
    }

    /**
     * Cancels the fade-in so its update listener no longer touches the binding once the fragment
     * is detached.
     */
    override fun onDetach() {
        countAnimator?.cancel()
        countAnimator = null
        super.onDetach()
    }

    override fun onPause() {
        wasPaused = true
        super.onPause()
    }

    /**
     * Every collector below is cancelled when the view drops below STARTED and relaunched when it
     * returns.
     */
    override fun setupData() {
        super.setupData()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The scroll runs in submitList's commit callback, after the new list is
                    // applied. It is posted so that it happens after layout.
                    viewModel.tagPacksState.collect { uiState ->
                        tagPacksAdapter.submitList(uiState.tags) {
                            uiState.scrollPosition?.let { position ->
                                binding.rvTagPacks.post {
                                    binding.rvTagPacks.smoothScrollToPosition(position)
                                }
                            }
                        }
                    }
                }
                launch {
                    viewModel.greatTags.collect { tags ->
                        greatTagsAdapter.submitList(tags)
                    }
                }
                launch {
                    // Each new prompt value is re-highlighted using the latest flagged-word
                    // container. Then the cursor and counter are updated.
                    viewModel.userPrompt.collect {
                        showNsfwWords(it, viewModel.nsfwContainer.value)
                        updateCursor(it.length)
                        showCountSymbols()
                    }
                }
                launch {
                    viewModel.selectedTagPack.collect {
                        binding.tvStylePrompt.text = it?.prompt ?: ""
                        updateVisibleBtnRemoveAll()
                    }
                }
                launch {
                    // Clearing the field fires afterTextChanged, which pushes the empty text back
                    // to the view model.
                    viewModel.clearTempUserPrompt.collect {
                        binding.etPrompt.text.clear()
                    }
                }
                launch {
                    // Re-highlights the text currently in the field against the new word lists,
                    // then updates the warning block.
                    viewModel.nsfwContainer.collect {
                        showNsfwWords(
                            containerWords = it,
                            fulltext = binding.etPrompt.text.toString(),
                        )
                        showNsfwInfoBlock(it)
                    }
                }
                launch {
                    // Ignored for NEGATIVE prompts, so the views hidden in setupView stay hidden.
                    viewModel.showGreatTags.collect {
                        if (viewModel.promptType == GenerationTypePrompt.POSITIVE) {
                            binding.rvGreatTags.isVisible = it
                            binding.tvTitleGreatTags.isVisible = it
                        }
                    }
                }
                launch {
                    // After a pause, each value waits DELAY_INIT_IME_VISIBLE before being checked.
                    // collectLatest cancels that wait when a newer value arrives, leaving
                    // wasPaused true, so the newer value waits as well.
                    visibleImeFlow
                        .collectLatest {
                            if (wasPaused) {
                                delay(DELAY_INIT_IME_VISIBLE)
                                wasPaused = false
                            }
                            shouldHideKeyboard(it)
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

    /**
     * The toolbar gets the status-bar inset on top. The root's bottom padding uses the keyboard
     * height while it is open, otherwise the navigation-bar inset. The insets are returned
     * unconsumed.
     */
    override fun setupSystemBarsOffsets() = binding.run {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBarsInsets = v.getSystemBarsInsets(insets)
            val imeInsets = v.getImeInsets(insets)
            val isKeyboardOpened = insets.isVisible(WindowInsetsCompat.Type.ime())

            toolbar.updatePadding(top = systemBarsInsets.top)

            val bottomPadding =
                if (isKeyboardOpened) imeInsets.bottom else systemBarsInsets.bottom
            root.updatePadding(bottom = bottomPadding)

            visibleImeFlow.value = isKeyboardOpened
            insets
        }
    }

    override fun setupView() {
        super.setupView()
        binding.apply {
            // Negative prompts never show suggested tags.
            if (viewModel.promptType == GenerationTypePrompt.NEGATIVE) {
                tvTitleGreatTags.isGone = true
                rvGreatTags.isGone = true
            }
            rvTagPacks.adapter = tagPacksAdapter
            rvTagPacks.addItemDecoration(TagPacksAdapter.TagPacksItemDecoration(requireContext()))
            rvGreatTags.adapter = greatTagsAdapter

            // Changes only the input type reported to the keyboard, not how the view displays
            // text.
            etPrompt.setRawInputType(InputType.TYPE_CLASS_TEXT)
            etPrompt.showKeyboard()
            etPrompt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // The order matters: the view model receives the new text before the button,
                // counter and hint are refreshed.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.tempUserPrompt = etPrompt.text.toString()
                    viewModel.processUpdateForInput(etPrompt.text.toString())
                    updateVisibleBtnRemoveAll()
                    showCountSymbols()
                    updateHint(binding.etPrompt, viewModel.promptType)
                }
            })
            // Only the Done action is consumed, and it closes the prompt. Other actions return
            // false and keep default handling.
            etPrompt.setOnEditorActionListener { _, id, _ ->
                if (id == EditorInfo.IME_ACTION_DONE) {
                    closeInputPrompt()
                    return@setOnEditorActionListener true
                }
                false
            }

            btnBack.setOnClickListener {
                closeInputPrompt()
            }
            btnRemoveAll.setOnClickListener {
                viewModel.clearInput()
            }
            // Tapping the style prompt moves the cursor to the end of the typed text.
            tvStylePrompt.setOnClickListener {
                etPrompt.setSelection(etPrompt.text.length)
            }

        }
    }

    /**
     * Severity of the flagged words shown in the warning block. UNDEFINED means none, and the
     * block is hidden.
     */
    enum class InfoType {
        NSFW,
        RISKY,
        UNDEFINED,
    }

    companion object {
        private const val ARGS = "args"
        /**
         * Shared by the counter text, the counter's error style and the cursor clamp in
         * updateCursor.
         */
        private const val MAX_LENGTH = 500
        private const val ALPHA_ANIMATION_DURATION = 100L
        /**
         * Delay in milliseconds before keyboard visibility is acted on after a pause.
         */
        private const val DELAY_INIT_IME_VISIBLE = 500L
    }
}
