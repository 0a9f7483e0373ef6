/*
 * Renders a subscription picker with a weekly card, a yearly card, a free-trial switch card, a
 * continue button and terms/privacy links, all colored from styled attributes that are read once
 * at construction. Callers fill the cards through updateWeeklyCard and updateYearlyCard and
 * register listeners for card clicks, the switch and the continue button. The card click listeners
 * only forward the click, so the caller must call setSubsSelectedState or setTrialSelectedState to
 * repaint. Selection state sets stroke width and background color from the color fields cached in
 * applyStyles.
 */
package org.cyridex.aiart.presentation.features.banners.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import org.cyridex.aiart.presentation.features.banners.R
import org.cyridex.aiart.presentation.features.banners.databinding.ViewSelectiveSubsBlockBinding
import org.cyridex.aiart.presentation.uikit.util.dp
import org.cyridex.aiart.presentation.uikit.util.extensions.views.setSafeOnClickListener

class SelectiveSubsBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BaseSubsBlockView(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's children belong to this view from
     * construction.
     */
    private val binding = ViewSelectiveSubsBlockBinding.inflate(LayoutInflater.from(context), this)

    override val termsOfUseAndPrivacyPolicy: TextView
        get() = binding.termsOfUse

    override val termsOfUse: TextView
        get() = binding.termsOfUse

    override val privacyPolicy: TextView
        get() = binding.privacyPolicy

    /**
     * Card background colors are cached from the attributes for use whenever the selection
     * changes; they stay black unless styled.
     */
    private var cardBgColor: Int = Color.BLACK
    private var cardBgColorSelected: Int = Color.BLACK
    private var trialCardBgColor: Int = Color.BLACK
    private var trialCardBgColorSelected: Int = Color.BLACK
    /**
     * A transparent stroke color means the trial card gets no stroke at all; see
     * setTrialSelectedState.
     */
    private var trialCardStrokeColor: Int = Color.TRANSPARENT
    private var trialCardStrokeColorSelected: Int = Color.TRANSPARENT

    /**
     * setupLinks runs before applyStyles, which later recolors the links through setupLinksColor.
     */
    init {
        setupLinks()
        applyStyles(attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Reads every SelectiveSubsBlockView attribute from one TypedArray and recycles it at the end,
     * so no getter may be called on it after recycle.
     */
    private fun applyStyles(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SelectiveSubsBlockView,
            defStyleAttr,
            defStyleRes,
        ).apply {
            cardBgColor = getColor(R.styleable.SelectiveSubsBlockView_cardBgColor, Color.BLACK)
            cardBgColorSelected = getColor(R.styleable.SelectiveSubsBlockView_cardBgColorSelected, Color.BLACK)
            // Trial card colors fall back to the plain card colors, so an unstyled trial card
            // matches the subscription cards.
            trialCardBgColor = getColor(R.styleable.SelectiveSubsBlockView_trialCardBgColor, cardBgColor)
            trialCardBgColorSelected = getColor(
                R.styleable.SelectiveSubsBlockView_trialCardBgColorSelected,
                cardBgColorSelected,
            )
            // Inside this apply the receiver is the Int color, while the nested getColor calls
            // still resolve to the TypedArray. The weekly and yearly stroke colors are set once
            // here, and selection later only toggles stroke width.
            getColor(R.styleable.SelectiveSubsBlockView_cardStrokeColorSelected, Color.WHITE).apply {
                trialCardStrokeColor = getColor(R.styleable.SelectiveSubsBlockView_trialCardStrokeColor, Color.TRANSPARENT)
                trialCardStrokeColorSelected = getColor(
                    R.styleable.SelectiveSubsBlockView_trialCardStrokeColorSelected,
                    Color.TRANSPARENT,
                )
                binding.weeklySubsCard.strokeColor = this
                binding.yearlySubsCard.strokeColor = this
            }
            getColor(R.styleable.SelectiveSubsBlockView_cardTextColor, Color.WHITE).apply {
                binding.freeTrialSwitchText.setTextColor(this)
                binding.weeklySubsTitle.setTextColor(this)
                binding.yearlySubsTitle.setTextColor(this)
                binding.yearlySubsSubtitle.setTextColor(this)
                // The price text color defaults to the card text color when it is not styled.
                getColor(R.styleable.SelectiveSubsBlockView_cardPriceTextColor, this).apply {
                    binding.freeTrialSwitchSubText.setTextColor(this)
                    binding.weeklySubsPrice.setTextColor(this)
                    binding.yearlySubsPrice.setTextColor(this)
                }
            }
            // The stored int is mapped to a scheme; when the mapping returns null, the radio
            // buttons keep their layout colors.
            getInt(
                R.styleable.SelectiveSubsBlockView_radioColorScheme,
                0,
            ).getRadioColorScheme()?.let { scheme ->
                binding.weeklySubsRadioBtn.setupRadioButtonColors(scheme)
                binding.yearlySubsRadioBtn.setupRadioButtonColors(scheme)
            }
            binding.continueBtn.backgroundTintList = ColorStateList.valueOf(
                getColor(R.styleable.SelectiveSubsBlockView_continueBtnColor, Color.WHITE),
            )
            getColor(R.styleable.SelectiveSubsBlockView_linksColor, Color.WHITE).apply {
                setupLinksColor(this)
            }
            // This runs after the card background colors above are loaded, so the initial
            // selection is painted with the styled colors. Weekly is unselected unless
            // isWeeklySelected is set.
            setSubsSelectedState(
                getBoolean(
                    R.styleable.SelectiveSubsBlockView_isWeeklySelected,
                    false,
                ),
            )
            getInt(
                R.styleable.SelectiveSubsBlockView_switchColorScheme,
                0,
            ).getSwitchColorScheme()?.let { scheme -> binding.freeTrialSwitch.setupSwitchColors(scheme) }
            recycle()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    override fun freeTrialSwitchCardHide() {
        binding.freeTrialSwitchCard.isVisible = false
    }

    override fun freeTrialSwitchCardShow() {
        binding.freeTrialSwitchCard.isVisible = true
    }

    fun setTextCancelAnytime(text: CharSequence) {
        binding.cancelAnytime.text = text
    }

    fun setTextCancelAnytime(@StringRes res: Int) {
        binding.cancelAnytime.text = context.resources.getString(res)
    }

    fun setContinueButtonListener(listener: () -> Unit) {
        binding.continueBtn.setSafeOnClickListener {
            listener.invoke()
        }
    }

    /**
     * Reports only the switch's checked value, and replaces any listener set earlier on the
     * switch.
     */
    fun setOnTrialSelectedChangeListener(listener: (isSelected: Boolean) -> Unit) {
        binding.freeTrialSwitch.setOnCheckedChangeListener { _, isChecked ->
            listener.invoke(isChecked)
        }
    }

    /**
     * Keeps exactly one plan selected. For true, the weekly radio is checked, its card gets a 1dp
     * stroke and cardBgColorSelected, and the yearly card gets stroke 0 and cardBgColor; false
     * mirrors this.
     */
    fun setSubsSelectedState(isWeeklySelected: Boolean) {
        binding.apply {
            weeklySubsRadioBtn.isChecked = isWeeklySelected
            yearlySubsRadioBtn.isChecked = !isWeeklySelected
            weeklySubsCard.strokeWidth = if (isWeeklySelected) {
                1.dp.toInt()
            } else {
                0
            }
            yearlySubsCard.strokeWidth = if (!isWeeklySelected) {
                1.dp.toInt()
            } else {
                0
            }
            weeklySubsCard.setCardBackgroundColor(
                if (isWeeklySelected) {
                    cardBgColorSelected
                } else {
                    cardBgColor
                },
            )
            yearlySubsCard.setCardBackgroundColor(
                if (!isWeeklySelected) {
                    cardBgColorSelected
                } else {
                    cardBgColor
                },
            )
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the text's space in the layout, so hiding it does not shift
     * the views around it.
     */
    fun setTextCancelAnytimeIsVisible(isVisible: Boolean) {
        binding.cancelAnytime.apply {
            visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    /**
     * Setting isChecked here fires the listener from setOnTrialSelectedChangeListener when the
     * state actually changes.
     */
    override fun setTrialSelectedState(isTrialSelected: Boolean) {
        binding.apply {
            freeTrialSwitch.isChecked = isTrialSelected
            // A transparent stroke color yields width 0. For example, selected with a white
            // trialCardStrokeColorSelected gives a 1dp white stroke, while unstyled attributes
            // give no stroke in either state.
            freeTrialSwitchCard.strokeWidth = if (isTrialSelected) {
                if (trialCardStrokeColorSelected == Color.TRANSPARENT) 0 else 1.dp.toInt()
            } else {
                if (trialCardStrokeColor == Color.TRANSPARENT) 0 else 1.dp.toInt()
            }
            freeTrialSwitchCard.strokeColor = if (isTrialSelected) {
                trialCardStrokeColorSelected
            } else {
                trialCardStrokeColor
            }
            freeTrialSwitchCard.setCardBackgroundColor(
                if (isTrialSelected) {
                    trialCardBgColorSelected
                } else {
                    trialCardBgColor
                },
            )
            freeTrialSwitchText.setText(
                if (isTrialSelected) R.string.subs_common_trial_enabled else R.string.subs_common_enable_trial,
            )
            // The sub text, colored with the price color, shows only while the trial is selected.
            freeTrialSwitchSubText.isGone = !isTrialSelected
            continueBtn.setText(R.string.subs_common_btn_continue)
        }
    }

    fun setWeeklySubsCardClickListener(listener: () -> Unit) {
        binding.weeklySubsCard.setOnClickListener { listener.invoke() }
    }

    fun setYearlySubsCardClickListener(listener: () -> Unit) {
        binding.yearlySubsCard.setOnClickListener { listener.invoke() }
    }

    override fun updateWeeklyCard(title: CharSequence, price: CharSequence) {
        binding.apply {
            weeklySubsTitle.text = title
            weeklySubsPrice.text = price
        }
    }

    /**
     * This overload takes a SpannableString price and assigns the same fields as the override.
     */
    fun updateWeeklyCard(title: CharSequence, price: SpannableString) {
        binding.apply {
            weeklySubsTitle.text = title
            weeklySubsPrice.text = price
        }
    }

    fun updateYearlyCard(title: CharSequence, subtitle: CharSequence?, price: CharSequence) {
        binding.apply {
            yearlySubsTitle.text = title

            // A null subtitle clears the text and hides the view with GONE, so the yearly card
            // collapses around the title and price.
            yearlySubsSubtitle.text = subtitle
            yearlySubsSubtitle.apply {
                isVisible = subtitle != null
            }

            yearlySubsPrice.text = price
        }
    }
}
