/*
 * Renders a BannerPage057 entry into the banner 057 layout. At construction it reads text, price
 * and link colours from resources and creates and styles the view binding. Each bind call then
 * sets up the subscription switch block from the page's subscription UI state: which parts are
 * visible, the trial switch, the selected plan, the card texts and prices, and the link texts. It
 * also routes close, continue, card, link and trial-toggle events to the entry's listeners.
 */
package org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page057

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.content.ContextCompat
import org.cyridex.aiart.presentation.features.banners.R as AppResources
import org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.BaseBannerPageViewHolder
import org.cyridex.aiart.presentation.features.banners.databinding.ListItemBanner057Binding
import org.cyridex.aiart.presentation.features.banners.widget.SwitchBlockUi

class BannerPage057ViewHolder(
    itemView: View,
) : BaseBannerPageViewHolder<BannerPage057>(itemView) {

    /**
     * Base decorator members are overridden here: accent colour for text, with all-caps turned
     * off.
     */
    override val textDecorator: ITextDecorator = object : ITextDecorator {
        override val textColor: Int = ContextCompat.getColor(itemView.context, AppResources.color.banner_057_accent_text_color)
        override val textAllCaps: Boolean = false
    }

    /**
     * The price colour is resolved once per holder, not on every bind.
     */
    override val priceTextDecorator: IPriceTextDecorator = object : IPriceTextDecorator {
        override val priceColor: Int = ContextCompat.getColor(itemView.context, AppResources.color.banner_057_price_text_color)
    }

    override val termsAndPrivacyDecorator: TermsAndPrivacyDecorator = TermsAndPrivacyDecorator(
        linksColor = ContextCompat.getColor(itemView.context, AppResources.color.banner_057_links_color),
    )

    /**
     * This is declared after the decorators, and Kotlin runs initializers in order, so they are
     * already set when this apply block runs.
     */
    private val binding = ListItemBanner057Binding.bind(itemView)
        .apply {
            // Passes the layout's two guidelines so they can be aligned with the status and
            // navigation bars.
            setupSystemBarsGuidelines(
                guidelineStatusBar = guidelineStatusBar,
                guidelineNavigationBar = guidelineNavigationBar,
            )

            // Styling is applied once here, so rebinding does not apply it again to the same
            // views.
            title.applyTextStyles()
            subsText0.applyTextStyles()
        }

    /**
     * Every listener is reassigned on each call, so a recycled holder only ever reports to the
     * entry it is currently bound to.
     */
    override fun bind(data: BannerPage057) {
        with(data) {
            val ui = page.subsBannerUi

            with(binding) {
                btnCancel.setOnClickListener { baseActionListener.btnCloseClickListener.invoke() }

                subsWithSwitchBlockView.apply {
                    // The "cancel anytime" line is shown only on the onboarding flow.
                    setCancelAnytimeTopVisibility(data.page.isOnboarding)
                    // On this layout the radio buttons and the weekly price stay hidden, and only
                    // the yearly price and the continue button are shown.
                    setRadioButtonsVisibility(false)

                    setYearlySubsPriceVisibility(true)
                    setWeeklySubsPriceVisibility(false)
                    showBtnContinue()
                    setHasTrialSwitch(ui.hasWeeklyTrial)
                    // For example, with isTrialSelected true the switch shows
                    // subs_common_trial_enabled and the button reads banner_057_btn_try_for_free;
                    // otherwise they read subs_common_enable_trial and subs_common_btn_continue.
                    setTrialSelectedState(data = SwitchBlockUi(
                        isTrialSelected = ui.isTrialSelected,
                        textStrId = if (ui.isTrialSelected) AppResources.string.subs_common_trial_enabled else AppResources.string.subs_common_enable_trial,
                        btnStrId = if (ui.isTrialSelected) AppResources.string.banner_057_btn_try_for_free else AppResources.string.subs_common_btn_continue,
                    ))
                    // The new switch state is passed straight on; the page itself is only updated
                    // by a later bind with new data.
                    setOnTrialSelectedChangeListener { changeBannerActionListener.btnChangeSubscription.invoke(it) }
                    // Receives the weekly-selected flag, not a yearly one.
                    setSubsSelectedState(ui.isWeeklySubsSelected)
                    setYearlySubsCardClickListener { changeBannerActionListener.btnYearlySubscriptionClickListener.invoke() }
                    setWeeklySubsCardClickListener { changeBannerActionListener.btnWeeklySubscriptionClickListener.invoke() }

                    // The yearly title uses the static main message that contains the per-period
                    // sub price, and the subtitle is that sub price as a string.
                    updateYearlyCard(
                        title = ui.yearlySelection.mainMessageStaticWithSubPrice(),
                        subtitle = ui.yearlySelection.subPrice().toString(),
                        price = ui.yearlySelection.price()
                    )

                    // The weekly title changes depending on whether a weekly trial exists.
                    updateWeeklyCard(
                        title = ui.weeklySelection.mainMessage(ui.hasWeeklyTrial),
                        subtitle = ui.weeklySelection.subPrice().toString(),
                        price = ui.weeklySelection.price()
                    )

                    setContinueButtonListener { baseActionListener.btnContinueClickListener.invoke() }

                    // Both links are built from resource ids and paired with their click
                    // listeners.
                    setTermsOfUseText(buildLinkText(
                        textRes = ui.linksInformationUi.termsOfUseRes,
                        listener = baseActionListener.btnTermsOfUseClickListener
                    ))
                    setPrivacyPolicyText(buildLinkText(
                        textRes = ui.linksInformationUi.privacyPolicyRes,
                        listener = baseActionListener.btnPrivacyPolicyClickListener
                    ))
                }
            }
        }
    }

    private fun CharSequence.buildHighlight(subText: String = ""): CharSequence {
        val string = SpannableString.valueOf(this).apply {
            val appearanceSpan = TextAppearanceSpan(
                /* context = */ context,
                /* appearance = */ AppResources.style.Roboto16Bold_White
            )
            setSpan(
                /* what = */ appearanceSpan,
                /* start = */ subText.length,
                /* end = */ toString().length,
                /* flags = */ Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        return string
    }
}
