/*
 * Declares four Boolean flags, each with a getter and a setter, recording whether a rate-us prompt
 * was shown in the share, save, back-to-generation and second-session cases.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

interface IRateUsPrefsDataSource {
    suspend fun isRateUsForShareShowed(): Boolean

    suspend fun setRateUsForShareShowed(showed: Boolean)

    suspend fun isRateUsForSaveShowed(): Boolean

    suspend fun setRateUsForSaveShowed(showed: Boolean)

    suspend fun isRateUsForBackToGenerationShowed(): Boolean

    suspend fun setRateUsForBackToGenerationShowed(showed: Boolean)

    suspend fun isRateUsForSecondSessionShowed(): Boolean

    suspend fun setRateUsForSecondSessionShowed(showed: Boolean)
}
