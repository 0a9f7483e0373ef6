/*
 * Analytics setup, the analytics user id and the consent-collection outcomes.
 */
package org.cyridex.aiart.interactors.interactors

interface IAnalyticsInteractor {

    fun init()

    fun getUserIdQonversion(): String

    fun onConsentCollectionFinished()

    fun onConsentCollectionSkip()
}
