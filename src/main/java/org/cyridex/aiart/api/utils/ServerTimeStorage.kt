/*
 * Keeps server time data in a volatile field, so every thread sees the latest write.
 */
package org.cyridex.aiart.api.utils

import org.cyridex.aiart.api.model.ServerTimeData

class ServerTimeStorage : IServerTimeStorage {
    @Volatile
    override var serverTimeData: ServerTimeData? = null

    override fun removeServerTimeData() {
        serverTimeData = null
    }
}
