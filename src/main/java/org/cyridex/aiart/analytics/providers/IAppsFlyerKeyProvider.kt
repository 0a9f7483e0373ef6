/*
 * Exposes the AppsFlyer key as one read-only string property.
 */
package org.cyridex.aiart.analytics.providers

interface IAppsFlyerKeyProvider {
    val appsFlyerKey: String
}
