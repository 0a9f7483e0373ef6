/*
 * Supplies the device's locale country code and, when one is known, the cellular country code.
 */
package org.cyridex.aiart.html.banner.providers

interface IDeviceInfoHtmlBannerProvider {
    val localeCountryCode: String
    val cellularCountryCode: String?
}
