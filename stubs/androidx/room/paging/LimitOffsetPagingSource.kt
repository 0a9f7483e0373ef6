// Stand-in for androidx.room:room-paging's LimitOffsetPagingSource (2.6.x is not served): pages a Room query with LIMIT/OFFSET.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addWeakObserver(observer)
    }

    abstract fun convertRows(cursor: Cursor): List<Value>

    /**
     * Room's own version counts the rows once, inside a transaction, on the first load, and turns
     * a load into LoadResult.Invalid after an invalidation. Here every load counts the rows again
     * outside any transaction, and a load never becomes LoadResult.Invalid.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> = withContext(Dispatchers.IO) {
        val key = params.key ?: 0
        val count = query("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )") { if (it.moveToFirst()) it.getInt(0) else 0 }
        // As the library's: a key is a row position; a prepend loads the rows just before it, and the rows around a
        // page are counted as placeholders.
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        val offset = when (params) {
            is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
            is LoadParams.Append -> key
            is LoadParams.Refresh -> if (key >= count) maxOf(0, count - params.loadSize) else key
        }
        val rows = query("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset") { convertRows(it) }
        val next = offset + rows.size
        LoadResult.Page(
            rows, if (offset > 0 && rows.isNotEmpty()) offset else null, if (rows.size == limit && next < count) next else null,
            itemsBefore = offset, itemsAfter = maxOf(0, count - next),
        )
    }

    private fun <T> query(sql: String, read: (Cursor) -> T): T {
        val statement = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount)
        statement.copyArgumentsFrom(sourceQuery)
        return try {
            db.query(statement).use(read)
        } finally {
            statement.release()
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
