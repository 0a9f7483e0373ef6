/*
 * Builds subscription banner UI models from billing data and wraps them in the matching page.
 * buildBannerSubsUi sends each data variant to either the selective builder or the
 * selective-with-lifetime builder, and formats prices with the locale helpers. buildBannerSubsPage
 * picks the page class by banner type. Every page it returns casts subData, so callers must pass a
 * model built by the selective builder.
 */
package org.cyridex.aiart.presentation.features.banners.model

import org.cyridex.aiart.models.billing.BannerType
import org.cyridex.aiart.models.billing.DynamicBannerData
import org.cyridex.aiart.presentation.features.banners.localePrice
import org.cyridex.aiart.presentation.features.banners.localeYearlyPriceByWeek
import org.cyridex.aiart.presentation.features.banners.model.subs.buildSubsSelectiveBannerUi
import org.cyridex.aiart.presentation.features.banners.model.subs.buildSubsSelectiveBannerWithLifetimeUi

fun buildBannerSubsPage(
    typeSubs: BannerType.SubsBanner,
    subData: SubsBannerUi,
    isOnboarding: Boolean,
    isBtnCloseRight: Boolean
): BannerPageUi = when (typeSubs) {
    // BannerOnboarding046 and Banner046 share one page class, and only the isOnboarding flag tells
    // them apart. subData must be a SelectiveBannerUi, or the cast throws ClassCastException.
    BannerType.SelectiveBanner.BannerOnboarding046, BannerType.SelectiveBanner.Banner046 -> BannerPageUi.SubsPage.Subs046(
        subData as SelectiveBannerUi, isOnboarding, isBtnCloseRight
    )

    // Subs057 has no close-button side, so isBtnCloseRight is dropped here.
    BannerType.SelectiveBanner.Banner057 -> BannerPageUi.SubsPage.Subs057(
        subData as SelectiveBannerUi, isOnboarding
    )
}

fun buildBannerSubsUi(
    subsBannerData: DynamicBannerData.SubsBanner,
    subsBannerType: BannerType.SubsBanner,
    isTrialSelected: Boolean,
    isWeeklySelected: Boolean
): SubsBannerUi = when (subsBannerData) {
    is DynamicBannerData.SubsBanner.DefaultSelective -> {
        // Default data has no separate trial product, so the same weekly price fills both weekly
        // price fields. Both trials are always marked available.
        buildSubsSelectiveBannerUi(
            weeklyPriceTrial = subsBannerData.weeklyPrice.localePrice(),
            weeklyPrice = subsBannerData.weeklyPrice.localePrice(),
            weeklyTrialDays = subsBannerData.weeklyTrialDays,
            yearlyPrice = subsBannerData.yearlyPrice.localePrice(),
            yearlyPriceByWeeks = subsBannerData.yearlyPrice.localeYearlyPriceByWeek(),
            yearlyTrialDays = subsBannerData.yearlyTrialDays,
            hasWeeklyTrial = true,
            hasYearlyTrial = true,
            isTrialSelected = isTrialSelected,
            isWeeklySelected = isWeeklySelected,
            subsBannerType = subsBannerType
        )
    }

    is DynamicBannerData.SubsBanner.DefaultSelectiveWithLifeTime -> {
        // The lifetime variant has no yearly plan, and its trial flag comes from the caller's
        // isTrialSelected.
        buildSubsSelectiveBannerWithLifetimeUi(
            weeklyPrice = subsBannerData.weeklyPrice.localePrice(),
            weeklyTrialDays = subsBannerData.weeklyTrialDays,
            lifeTimePrice = subsBannerData.lifetimePrice.localePrice(),
            isTrialAvailable = isTrialSelected,
            isWeeklySelected = isWeeklySelected
        )
    }

    is DynamicBannerData.SubsBanner.RealSelective -> {
        // Trial days come from each product's free trial period. The weekly trial days and
        // weeklyPriceTrial come from the separate trial product, while weeklyPrice comes from the
        // non-trial one.
        buildSubsSelectiveBannerUi(
            weeklyPriceTrial = subsBannerData.weeklyInfoTrial.productDetails.price.localePrice(),
            weeklyPrice = subsBannerData.weeklyInfo.productDetails.price.localePrice(),
            weeklyTrialDays = subsBannerData.weeklyInfoTrial.productDetails.freeTrailPeriod.days,
            yearlyPrice = subsBannerData.yearlyInfo.productDetails.price.localePrice(),
            yearlyPriceByWeeks = subsBannerData.yearlyInfo.productDetails.price.localeYearlyPriceByWeek(),
            yearlyTrialDays = subsBannerData.yearlyInfo.productDetails.freeTrailPeriod.days,
            hasWeeklyTrial = subsBannerData.hasWeeklyTrial,
            hasYearlyTrial = subsBannerData.hasYearlyTrial,
            isTrialSelected = isTrialSelected,
            isWeeklySelected = isWeeklySelected,
            subsBannerType = subsBannerType
        )
    }

    is DynamicBannerData.SubsBanner.RealSelectiveWithLifeTime -> {
        // Here trial availability comes from the data's hasWeeklyTrial instead of from the
        // caller's selection.
        buildSubsSelectiveBannerWithLifetimeUi(
            weeklyPrice = subsBannerData.weeklyInfo.productDetails.price,
            weeklyTrialDays = subsBannerData.weeklyInfo.productDetails.freeTrailPeriod.days,
            lifeTimePrice = subsBannerData.lifetimeInfo.productDetails.price.localePrice(),
            isTrialAvailable = subsBannerData.hasWeeklyTrial,
            isWeeklySelected = isWeeklySelected
        )
    }
}
