/*
 * One shared "inspire_feed_downloaded" event object that adds no parameters of its own.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object FeedEveryDownloaded : LimitedEvent("inspire_feed_downloaded")
