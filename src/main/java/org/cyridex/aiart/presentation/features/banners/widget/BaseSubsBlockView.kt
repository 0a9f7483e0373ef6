/*
 * Base for the paywall plan picker views. It is a vertical LinearLayout whose subclass supplies
 * the legal link views and the trial switch behaviour. This class offers setters that show, hide
 * or restyle views found by id. The setters use requireViewById, so a subclass layout must contain
 * every id they touch or the call throws. The colour helpers turn a zero scheme into null so
 * callers can skip tinting.
 */
package org.cyridex.aiart.presentation.features.banners.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import org.cyridex.aiart.presentation.features.banners.R

/** The plan picker's parts that every paywall page sets: which lines show, the trial switch, the links. */
abstract class BaseSubsBlockView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /**
     * Subclasses provide these three views. setupLinks and setupLinksColor read all three, so they
     * must be ready before either is called.
     */
    abstract val termsOfUseAndPrivacyPolicy: TextView
    abstract val termsOfUse: TextView
    abstract val privacyPolicy: TextView

    abstract fun freeTrialSwitchCardHide()
    abstract fun freeTrialSwitchCardShow()
    abstract fun setTrialSelectedState(isTrialSelected: Boolean)
    abstract fun updateWeeklyCard(title: CharSequence, price: CharSequence)

    protected fun setupLinks() {
        // LinkMovementMethod makes the link spans in these texts react to taps.
        listOf(termsOfUseAndPrivacyPolicy, termsOfUse, privacyPolicy).forEach { it.movementMethod = LinkMovementMethod.getInstance() }
    }

    protected fun setupLinksColor(color: Int) {
        listOf(termsOfUseAndPrivacyPolicy, termsOfUse, privacyPolicy).forEach { it.setLinkTextColor(color) }
    }

    /** A scheme is the checked colour; 0 keeps the layout's colours. */
    protected fun Int.getRadioColorScheme(): Int? = takeIf { it != 0 }

    protected fun Int.getSwitchColorScheme(): Int? = takeIf { it != 0 }

    protected fun RadioButton.setupRadioButtonColors(scheme: Int) {
        // One colour for every state of the button.
        buttonTintList = ColorStateList.valueOf(scheme)
    }

    protected fun SwitchCompat.setupSwitchColors(scheme: Int) {
        // Only the thumb is tinted; the track keeps its layout colour.
        thumbTintList = ColorStateList.valueOf(scheme)
    }

    fun setCancelAnytimeTopVisibility(isVisible: Boolean) {
        requireViewById<TextView>(R.id.cancelAnytimeTop).isVisible = isVisible
    }

    /**
     * Both radio buttons always change together.
     */
    fun setRadioButtonsVisibility(isVisible: Boolean) {
        requireViewById<RadioButton>(R.id.weeklySubsRadioBtn).isVisible = isVisible
        requireViewById<RadioButton>(R.id.yearlySubsRadioBtn).isVisible = isVisible
    }

    fun setYearlySubsPriceVisibility(isVisible: Boolean) {
        requireViewById<TextView>(R.id.yearlySubsPrice).isVisible = isVisible
    }

    fun setWeeklySubsPriceVisibility(isVisible: Boolean) {
        requireViewById<TextView>(R.id.weeklySubsPrice).isVisible = isVisible
    }

    fun setTypefaces46() {
        listOf(R.id.weeklySubsTitle, R.id.yearlySubsTitle).forEach { requireViewById<TextView>(it).setTypeface(null, Typeface.BOLD) }
    }

    fun showBtnContinue() {
        requireViewById<TextView>(R.id.continueBtn).isVisible = true
    }

    fun setHasTrialSwitch(hasTrial: Boolean) {
        // Shows or hides the trial card through the subclass.
        if (hasTrial) freeTrialSwitchCardShow() else freeTrialSwitchCardHide()
    }

    /**
     * Sets the switch through the subclass, then sets both texts from the string resource ids in
     * data.
     */
    fun setTrialSelectedState(data: SwitchBlockUi) {
        setTrialSelectedState(data.isTrialSelected)
        requireViewById<TextView>(R.id.freeTrialSwitchText).setText(data.textStrId)
        requireViewById<TextView>(R.id.continueBtn).setText(data.btnStrId)
    }

    fun updateWeeklyCard(title: CharSequence, subtitle: CharSequence?, price: CharSequence) {
        updateWeeklyCard(title, price)
        // A null subtitle hides the line; any other value shows it.
        requireViewById<TextView>(R.id.weeklySubsSubtitle).apply {
            text = subtitle
            isVisible = subtitle != null
        }
    }

    fun setUseOneTextWithTermsOfUseAndPrivacyPolicy(isUseOneText: Boolean) {
        // Only the privacy policy view is hidden or shown. The terms of use view and the combined
        // view are left as they are.
        privacyPolicy.isGone = isUseOneText
    }

    fun setTermsOfUseAndPrivacyPolicyText(text: CharSequence) {
        termsOfUseAndPrivacyPolicy.text = text
    }

    fun setTermsOfUseText(text: CharSequence) {
        termsOfUse.text = text
    }

    fun setPrivacyPolicyText(text: CharSequence) {
        privacyPolicy.text = text
    }
}
