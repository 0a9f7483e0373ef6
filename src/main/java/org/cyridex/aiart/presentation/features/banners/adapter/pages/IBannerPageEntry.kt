/*
 * Describes one paywall page by the three groups of click handlers it supplies: base actions, plan
 * choice and plan change.
 */
package org.cyridex.aiart.presentation.features.banners.adapter.pages

/** A page of the native paywall with the listeners its view holder connects. */
interface IBannerPageEntry {
    val baseActionListener: IBaseActionListener
    val componentActionListener: IComponentsActionListener
    val changeBannerActionListener: IChangeSubscriptionActionListener

    interface IBaseActionListener {
        val btnCloseClickListener: () -> Unit
        val btnContinueClickListener: () -> Unit
        val btnTermsOfUseClickListener: () -> Unit
        val btnPrivacyPolicyClickListener: () -> Unit
        val btnCancelAnytimeListener: () -> Unit
        val btnWatchClickListener: () -> Unit
    }

    interface IComponentsActionListener {
        val btnTrialClickListener: (Boolean) -> Unit
        val btnWeeklySubscriptionClickListener: () -> Unit
        val btnYearlySubscriptionClickListener: () -> Unit
    }

    /**
     * Extends the plan-choice listener, so a page that supports changing plans also supplies the
     * trial, weekly and yearly handlers.
     */
    interface IChangeSubscriptionActionListener : IComponentsActionListener {
        val btnChangeSubscription: (Boolean) -> Unit
    }
}
