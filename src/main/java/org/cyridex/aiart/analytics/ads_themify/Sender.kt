/*
 * A one-method contract for forwarding a ThemifyEvent; Koin binds it to FirebaseAnalyticsSender.
 */
package org.cyridex.aiart.analytics.ads_themify

/** Sends a ThemifyEvent to one analytics backend. */
interface Sender {
    fun send(event: ThemifyEvent)
}
