/*
 * Declares a boolean limit check and a three-value cohort enum, including UNKNOWN.
 */
package org.cyridex.aiart.interactors.interactors.analytics

interface ILimitedEventsInteractor {

    fun isLimited(): Boolean

    enum class ILimitCohort {
        UNLIMITED, LIMITED, UNKNOWN
    }
}
