/*
 * Exposes the Qonversion key as one read-only string property.
 */
package org.cyridex.aiart.analytics.providers

interface IQonversionKeyProvider {
    val qonversionKey: String
}
