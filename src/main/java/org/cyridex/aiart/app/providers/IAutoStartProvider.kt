/*
 * Declares suspend queries for whether auto-start is available and which auto-start component fits
 * the current device; that component may be null.
 */
package org.cyridex.aiart.app.providers

import org.cyridex.aiart.models.AutoStartComponentName

interface IAutoStartProvider {

    suspend fun isAutoStartAvailable(): Boolean

    suspend fun getAutostartComponentForCurrentDevice(): AutoStartComponentName?
}
