/*
 * Declares persistent storage for analytics state: the user's cohort type and whether the user was
 * assigned to a cohort, the last retention timestamp, and six flags recording whether each
 * ad-impression revenue event was sent. Each value has an update function and, apart from the
 * retention timestamp, both a Flow and a suspend getter.
 */
package org.cyridex.aiart.datasources.sources.analytics_ads

import kotlinx.coroutines.flow.Flow

interface AnalyticsLocalDataSource {

    suspend fun updateUserCohortType(userCohortType: String)
    suspend fun updateIsUserDistributeToCohort(isUserDistributeToCohort: Boolean)
    suspend fun updateLastUserRetentionTimestamp(timestamp: Long)
    /**
     * Update names put the suffix before Revenue while the readers put it after, so pair them by
     * suffix, for example updateSendAdImpression025Revenue with isSendAdImpressionRevenue025.
     */
    suspend fun updateSendAdImpression025Revenue(isSend: Boolean)
    suspend fun updateSendAdImpression050Revenue(isSend: Boolean)
    suspend fun updateSendAdImpression075Revenue(isSend: Boolean)
    suspend fun updateSendAdImpression1Revenue(isSend: Boolean)
    suspend fun updateSendAdImpression2Revenue(isSend: Boolean)
    suspend fun updateSendAdImpression5Revenue(isSend: Boolean)

    val userCohortType: Flow<String>
    suspend fun getUserCohortType(): String

    val isUserDistributeToCohort: Flow<Boolean>
    suspend fun isUserDistributeToCohort(): Boolean

    /**
     * The retention timestamp has only a one-off read; no Flow is declared to observe its changes.
     */
    suspend fun getLastUserRetentionTimestamp(): Long

    val isSendAdImpressionRevenue025: Flow<Boolean>
    suspend fun isSendAdImpressionRevenue025(): Boolean

    val isSendAdImpressionRevenue050: Flow<Boolean>
    suspend fun isSendAdImpressionRevenue050(): Boolean

    val isSendAdImpressionRevenue075: Flow<Boolean>
    suspend fun isSendAdImpressionRevenue075(): Boolean

    val isSendAdImpressionRevenue1: Flow<Boolean>
    suspend fun isSendAdImpressionRevenue1(): Boolean

    val isSendAdImpressionRevenue2: Flow<Boolean>
    suspend fun isSendAdImpressionRevenue2(): Boolean

    val isSendAdImpressionRevenue5: Flow<Boolean>
    suspend fun isSendAdImpressionRevenue5(): Boolean
}
