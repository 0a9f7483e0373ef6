/*
 * Row models for a debug list. Every row carries an HtmlDebugItemType, whose title is fixed label
 * text, so rows can be grouped by section; Item adds a ratio and a selection flag, and
 * PrecacheItem adds a cached flag.
 */
package org.cyridex.aiart.app.view.debug.html_banner

/** Rows of the HTML banners debug list: a section header, a banner option, a precache url. */
sealed class HtmlDebugItemUi {
    data class Header(val text: String, val type: HtmlDebugItemType) : HtmlDebugItemUi()

    data class Item(val url: String, val ratio: Double, val type: HtmlDebugItemType, val selected: Boolean) : HtmlDebugItemUi()

    data class PrecacheItem(val url: String, val type: HtmlDebugItemType, val isPrecached: Boolean) : HtmlDebugItemUi()
}

enum class HtmlDebugItemType(val title: String) {
    ONBOARDING("Onboarding"),
    PRO("Pro"),
    LIMITS("Limits"),
    PRECACHE("Precache"),
}
