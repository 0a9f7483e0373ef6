/*
 * A class, so every "settings_opened" send builds a new LimitedEvent instance.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class SettingsOpenedEvent : LimitedEvent("settings_opened")
