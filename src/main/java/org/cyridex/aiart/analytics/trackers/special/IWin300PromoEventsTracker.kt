/*
 * Opening of the Win300 popup, plus taps on its Instagram link and its rules link.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IWin300PromoEventsTracker {

    fun trackWin300PopupOpened()

    fun trackWin300InstagramLinkTapped()

    fun trackWin300RulesLinkTapped()
}
