/*
 * Holds the current server time data, which is null once removed.
 */
package org.cyridex.aiart.api.utils

import org.cyridex.aiart.api.model.ServerTimeData

interface IServerTimeStorage {
    var serverTimeData: ServerTimeData?

    fun removeServerTimeData()
}
