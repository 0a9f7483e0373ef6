/*
 * Keeps the feed's paging remote key, which is replaced as a whole on write, cleared on delete,
 * and null when none is stored.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import org.cyridex.aiart.database.model.feed_inspire.FeedInspireRemoteKeyDb

@Dao
abstract class FeedInspireRemoteKeyDao {

    abstract suspend fun insertOrReplace(remoteKey: FeedInspireRemoteKeyDb)

    abstract suspend fun delete()

    abstract suspend fun remoteKey(): FeedInspireRemoteKeyDb?
}
