/*
 * Binds a BannerPage046 entry to the banner-046 list item. The decorator fields take their colors
 * from the item's context and set how titles, prices, links and the cancel-anytime text look. The
 * constructor binds the layout once, sets up the system bar guidelines and styles the title and
 * four subscription texts. Each bind call then fills the subscription block from the page's
 * subsBannerUi: the trial switch, the yearly and weekly cards and the legal links. It also sends
 * close, continue, switch, card and link clicks to the entry's base and change-subscription
 * listeners.
 */
package org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page046

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import org.cyridex.aiart.presentation.features.banners.R
import org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.BaseBannerPageViewHolder
import org.cyridex.aiart.presentation.features.banners.databinding.ListItemBanner046Binding
import org.cyridex.aiart.presentation.features.banners.widget.SwitchBlockUi

internal class BannerPage046ViewHolder(
    itemView: View,
) : BaseBannerPageViewHolder<BannerPage046>(itemView) {

    override val textDecorator: ITextDecorator = object : ITextDecorator {
        override val textAllCaps: Boolean = false
        override val textColor: Int =
            ContextCompat.getColor(itemView.context, R.color.banner_046_accent_text_color)
    }

    override val priceTextDecorator: IPriceTextDecorator = object : IPriceTextDecorator {
        override val priceColor: Int =
            ContextCompat.getColor(itemView.context, R.color.banner_046_accent_text_color)
    }

    /**
     * Links get their own color and the app name is bold; this decorator is passed to
     * buildLinksByOneText in the onboarding branch of bind.
     */
    override val termsAndPrivacyDecorator: TermsAndPrivacyDecorator = TermsAndPrivacyDecorator(
        linksColor = ContextCompat.getColor(itemView.context, R.color.banner_046_links_color),
        boldNameOfApp = true,
    )

    override val cancelAnytimeDecorator: CancelAnytimeDecorator = CancelAnytimeDecorator(
        cancelAnytimeColor = ContextCompat.getColor(
            itemView.context,
            R.color.banner_046_accent_text_color,
        ),
        boldCancelAnytimeText = true,
    )

    /**
     * The binding is created once per holder and reused by every bind call, since the holder is
     * recycled for new data.
     */
    private val binding = ListItemBanner046Binding.bind(itemView)

    /**
     * Kotlin runs property initializers and init blocks in the order they are written, so this
     * block must stay below binding or it would read binding before it is set. It runs once per
     * holder, so anything that depends on page data belongs in bind.
     */
    init {
        with(binding) {
            setupSystemBarsGuidelines(
                guidelineStatusBar = guidelineStatusBar,
                guidelineNavigationBar = guidelineNavigationBar,
            )
            applyTextStyles(title)
            applyTextStyles(subsText0)
            applyTextStyles(subsText1)
            applyTextStyles(subsText2)
            applyTextStyles(subsText3)
        }
    }

    override fun bind(data: BannerPage046) {
        val page = data.page
        val banner = page.subsBannerUi
        val actionListener = data.baseActionListener
        val changeSubscription = data.changeBannerActionListener

        // Both close buttons get the same listener because either one may be the visible one.
        binding.btnCancel.setOnClickListener { actionListener.btnCloseClickListener() }
        binding.btnCancelRight.setOnClickListener { actionListener.btnCloseClickListener() }
        // With isBtnCloseRight true, btnCancel is hidden and btnCancelRight is shown; with false
        // it is the other way round.
        setBtnCancelVisibility(isVisibleRight = page.isBtnCloseRight)

        with(binding.subsWithSwitchBlockView) {
            setCancelAnytimeTopVisibility(isVisible = false)

            // Passes the same isBtnCloseRight flag to the switch block view.
            setBtnCancelVisibility(isVisibleRight = page.isBtnCloseRight)

            setRadioButtonsVisibility(isVisible = true)
            setYearlySubsPriceVisibility(isVisible = false)
            setWeeklySubsPriceVisibility(isVisible = true)

            setTypefaces46()
            showBtnContinue()

            // hasTrial feeds both the switch and the weekly card title, so both show the same
            // trial state.
            val hasTrial = banner.hasWeeklyTrial

            setHasTrialSwitch(hasTrial = hasTrial)
            val isOnboarding = data.page.isOnboarding

            // With isTrialSelected true the button reads the start-free-trial text, otherwise the
            // subscribe text; this id is also passed as btnStrId below.
            val btnContinueText = if (banner.isTrialSelected) {
                R.string.subs_common_btn_start_free_trial_and_plan
            } else {
                R.string.subs_common_btn_subscribe
            }

            // The switch label and the button text come from the same isTrialSelected flag, so
            // they cannot disagree.
            setTrialSelectedState(
                data = SwitchBlockUi(
                    isTrialSelected = banner.isTrialSelected,
                    textStrId = if (banner.isTrialSelected) {
                        R.string.subs_common_trial_enabled
                    } else {
                        R.string.subs_common_enable_trial
                    },
                    btnStrId = btnContinueText,
                ),
            )
            // The holder changes no state here; it only passes the new switch value to
            // btnChangeSubscription.
            setOnTrialSelectedChangeListener { isSelected ->
                changeSubscription.btnChangeSubscription(isSelected)
            }

            setSubsSelectedState(banner.isWeeklySubsSelected)
            setYearlySubsCardClickListener { changeSubscription.btnYearlySubscriptionClickListener() }
            setWeeklySubsCardClickListener { changeSubscription.btnWeeklySubscriptionClickListener() }

            // The yearly title uses the static message with its sub price, while the weekly title
            // depends on hasTrial.
            updateYearlyCard(
                title = banner.yearlySelection.mainMessageStaticWithSubPrice(),
                price = banner.yearlySelection.price(),
                subtitle = banner.yearlySelection.subPrice(),
            )

            updateWeeklyCard(
                title = banner.weeklySelection.mainMessage(hasTrial),
                price = banner.weeklySelection.price(),
                subtitle = banner.weeklySelection.subPrice(),
            )

            setContinueButtonListener { actionListener.btnContinueClickListener() }

            setUseOneTextWithTermsOfUseAndPrivacyPolicy(isOnboarding)

            // During onboarding, one GDPR text carries both links, each matched to its listener by
            // string resource id. Otherwise the terms and privacy texts are built separately from
            // linksInformationUi.
            if (data.page.isOnboarding) {
                val text = R.string.subs_common_gdpr_text

                setTermsOfUseAndPrivacyPolicyText(
                    text = buildLinksByOneText(
                        decorator = termsAndPrivacyDecorator,
                        fullText = text,
                        clickListeners = mapOf(
                            R.string.subs_common_gdpr_tou to actionListener.btnTermsOfUseClickListener,
                            R.string.subs_common_gdpr_pp to actionListener.btnPrivacyPolicyClickListener,
                        ),
                    ),
                )
            } else {
                setTermsOfUseText(
                    text = buildLinkText(
                        textRes = banner.linksInformationUi.termsOfUseRes,
                        listener = actionListener.btnTermsOfUseClickListener,
                    ),
                )

                setPrivacyPolicyText(
                    text = buildLinkText(
                        textRes = banner.linksInformationUi.privacyPolicyRes,
                        listener = actionListener.btnPrivacyPolicyClickListener,
                    ),
                )
            }

            setTextCancelAnytime(banner.autoRenews)
        }
    }

    /**
     * Exactly one of the two close buttons is visible at any time.
     */
    private fun setBtnCancelVisibility(isVisibleRight: Boolean) {
        binding.btnCancel.isVisible = !isVisibleRight
        binding.btnCancelRight.isVisible = isVisibleRight
    }

}
