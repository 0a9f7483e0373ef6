/*
 * Turns price strings that are already formatted, trial lengths and the user's current choice into
 * UI models for two subscription choice banners. buildSubsSelectiveBannerUi builds a weekly
 * option, a yearly option and an auto-renew text resource. The weekly option switches between
 * trial and plain wording, and the resource ids depend on the banner variant.
 * buildSubsSelectiveBannerWithLifetimeUi pairs a weekly option with a one-time lifetime option.
 * Every price goes through replaceNBSP before it reaches a model, and neither function keeps
 * state, so both can simply be called again when the choice changes.
 */
package org.cyridex.aiart.presentation.features.banners.model.subs

import org.cyridex.aiart.models.billing.BannerType
import org.cyridex.aiart.presentation.features.banners.R
import org.cyridex.aiart.presentation.features.banners.model.LifetimeUi
import org.cyridex.aiart.presentation.features.banners.model.SelectionUi
import org.cyridex.aiart.presentation.features.banners.model.SelectiveBannerUi
import org.cyridex.aiart.presentation.features.banners.model.SelectiveBannerWithLifetimeUi
import org.cyridex.aiart.presentation.features.banners.model.replaceNBSP
import org.cyridex.aiart.presentation.uikit.util.toTextUi

fun buildSubsSelectiveBannerUi(
    weeklyPriceTrial: String,
    weeklyPrice: String,
    weeklyTrialDays: Int,
    yearlyPrice: String,
    yearlyPriceByWeeks: String?,
    yearlyTrialDays: Int,
    hasWeeklyTrial: Boolean,
    hasYearlyTrial: Boolean,
    isTrialSelected: Boolean,
    isWeeklySelected: Boolean,
    subsBannerType: BannerType.SubsBanner,
): SelectiveBannerUi {
    val templates = when (subsBannerType) {
        BannerType.SelectiveBanner.BannerOnboarding046,
        BannerType.SelectiveBanner.Banner046,
        -> Templates(
            priceInWeekWithTrial = R.string.banner_046_week_plan_price_in_week_with_trial,
            priceInWeek = R.string.banner_046_week_plan_price_in_week,
            priceYearlyPlan = R.string.banner_046_yearly_plan_price,
            priceYearlyPlanInWeek = R.string.banner_046_yearly_plan_price_in_week,
        )

        BannerType.SelectiveBanner.Banner057 -> Templates(
            priceInWeekWithTrial = R.string.banner_057_week_plan_price_in_week_with_trial,
            priceInWeek = R.string.banner_057_week_plan_price_in_week,
            priceYearlyPlan = R.string.banner_057_yearly_plan_price,
            priceYearlyPlanInWeek = R.string.banner_057_yearly_plan_price_in_week,
        )
    }

    // Uses the free-trial weekly caption only when a weekly trial exists and both trial and weekly
    // are selected; otherwise isWeeklySelected alone picks the weekly or yearly caption. For
    // example, hasWeeklyTrial=true, isTrialSelected=true and isWeeklySelected=false give the
    // yearly caption, while hasWeeklyTrial=false with both selected gives the plain weekly
    // caption.
    val buttonTextKey: Int = if (hasWeeklyTrial && isTrialSelected && isWeeklySelected) {
        R.string.subs_common_autorenews_weekly_free
    } else {
        if (isWeeklySelected) {
            R.string.subs_common_autorenews_weekly
        } else {
            R.string.subs_common_autorenews_yearly
        }
    }

    // Both options are built as one Pair and then split apart; each variant has its own titles and
    // hints but applies the same trial rule to the weekly option.
    val (weeklyUi, yearlyUi) =
        when (subsBannerType) {
            BannerType.SelectiveBanner.BannerOnboarding046,
            BannerType.SelectiveBanner.Banner046,
            -> {
                // Shows the trial title and trial price only if the trial is chosen and a weekly
                // trial exists; choosing the trial when no weekly trial exists falls back to the
                // plain weekly price. trialDays is set in both cases.
                val weeklyUi =
                    if (isTrialSelected && hasWeeklyTrial) {
                        SelectionUi(
                            title = R.string.subs_common_day_trial_small.toTextUi(),
                            trialDays = weeklyTrialDays,
                            priceSubtitle = weeklyPriceTrial.replaceNBSP(),
                            priceSubtitleHint = R.string.subs_common_weekly_plan_then_price,
                        )
                    } else {
                        SelectionUi(
                            title = R.string.subs_common_weekly_access_small.toTextUi(),
                            trialDays = weeklyTrialDays,
                            priceSubtitle = weeklyPrice.replaceNBSP(),
                            priceSubtitleHint = R.string.subs_common_weekly_plan_price,
                        )
                    }
                // The subtitle holds the per-week price of the yearly plan; a null
                // yearlyPriceByWeeks gives an empty subtitle instead of failing.
                val yearlyUi = SelectionUi(
                    title = R.string.subs_common_yearly_plan_price.toTextUi(),
                    trialDays = yearlyTrialDays,
                    price = yearlyPrice.replaceNBSP(),
                    priceSubtitle = yearlyPriceByWeeks?.replaceNBSP() ?: "",
                    priceSubtitleHint = R.string.subs_common_weekly_plan_only_price,
                )
                weeklyUi to yearlyUi
            }

            BannerType.SelectiveBanner.Banner057 -> {
                // Same trial rule as the other variant, but with the full-length titles and the
                // hints listed here.
                val weeklyUi =
                    if (isTrialSelected && hasWeeklyTrial) {
                        SelectionUi(
                            title = R.string.subs_common_day_trial.toTextUi(),
                            trialDays = weeklyTrialDays,
                            priceSubtitle = weeklyPriceTrial.replaceNBSP(),
                            priceSubtitleHint = R.string.banner_046_week_plan_price_in_week_with_trial,
                        )
                    } else {
                        SelectionUi(
                            title = R.string.subs_common_weekly_access.toTextUi(),
                            trialDays = weeklyTrialDays,
                            priceSubtitle = weeklyPrice.replaceNBSP(),
                            priceSubtitleHint = R.string.banner_046_week_plan_price_in_week,
                        )
                    }
                // Unlike the other variant, this yearly option also sets priceHint for its main
                // price.
                val yearlyUi = SelectionUi(
                    title = R.string.subs_common_yearly_access.toTextUi(),
                    trialDays = yearlyTrialDays,
                    price = yearlyPrice.replaceNBSP(),
                    priceHint = R.string.banner_046_yearly_plan_price,
                    priceSubtitle = yearlyPriceByWeeks?.replaceNBSP() ?: "",
                    priceSubtitleHint = R.string.banner_046_yearly_plan_price_in_week,
                )
                weeklyUi to yearlyUi
            }
        }

    // hasYearlyTrial reaches the result only through this field and plays no part in choosing
    // texts above.
    return SelectiveBannerUi(
        hasWeeklyTrial = hasWeeklyTrial,
        hasYearlyTrial = hasYearlyTrial,
        isTrialSelected = isTrialSelected,
        isWeeklySubsSelected = isWeeklySelected,
        weeklySelection = weeklyUi,
        yearlySelection = yearlyUi,
        autoRenews = buttonTextKey,
    )
}

/**
 * isTrialAvailable alone switches the weekly title and price hint between trial and access
 * wording; the weekly price string is the same in both cases.
 */
fun buildSubsSelectiveBannerWithLifetimeUi(
    weeklyPrice: String,
    weeklyTrialDays: Int,
    lifeTimePrice: String,
    isTrialAvailable: Boolean,
    isWeeklySelected: Boolean,
): SelectiveBannerWithLifetimeUi {
    val weeklyUi =
        SelectionUi(
            title =
            if (isTrialAvailable) {
                R.string.subs_001_buy_weekly_trial.toTextUi()
            } else {
                R.string.subs_001_buy_weekly_access.toTextUi()
            },
            trialDays = weeklyTrialDays,
            priceSubtitle = weeklyPrice.replaceNBSP(),
            priceSubtitleHint =
            if (isTrialAvailable) {
                R.string.subs_001_buy_weekly_trial_price
            } else {
                R.string.subs_001_buy_weekly_access_price
            },
        )

    // Only the price comes from the input; the title and hint are fixed.
    val lifetimeUi =
        LifetimeUi(
            title = R.string.subs_common_lifetime_access.toTextUi(),
            price = lifeTimePrice.replaceNBSP(),
            priceHint = R.string.subs_001_buy_lifetime_access_price,
        )

    return SelectiveBannerWithLifetimeUi(
        isTrialAvailable = isTrialAvailable,
        isWeeklySubsSelected = isWeeklySelected,
        weeklySelection = weeklyUi,
        lifetimeSelection = lifetimeUi,
    )
}
