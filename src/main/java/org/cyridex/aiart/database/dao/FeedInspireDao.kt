/*
 * Backs a Paging cache of the inspiration feed: rows are written in bulk, read through an
 * Int-keyed PagingSource and located by path.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import androidx.paging.PagingSource
import org.cyridex.aiart.database.model.feed_inspire.FeedInspireDb

@Dao
abstract class FeedInspireDao {

    abstract suspend fun insertAll(list: List<FeedInspireDb>)

    abstract suspend fun delete()

    abstract fun pagingSource(): PagingSource<Int, FeedInspireDb>

    abstract suspend fun getPositionByPath(path: String): Int
}
