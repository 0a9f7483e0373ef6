/*
 * Supplies the app's current language to the banner code whenever it is asked.
 */
package org.cyridex.aiart.html.banner.providers

import org.cyridex.aiart.models.Lang

interface ILangHtmlBannerProvider {
    fun getLang(): Lang
}
