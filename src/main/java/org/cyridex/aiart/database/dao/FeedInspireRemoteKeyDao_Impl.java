/*
 * Stores, reads and clears the paging key record in the FeedInspireRemoteKeyDb table through Room.
 * Seen from Java, each public method is a Kotlin suspend function: it hands a Callable to
 * CoroutinesRoom.execute, and the result arrives through the trailing continuation. Writes pass
 * the transaction flag and also wrap their statement in an explicit transaction. The read passes a
 * CancellationSignal so that a cancelled caller can stop the query. The insertion adapter and the
 * delete statement are built once in the constructor and reused on every call.
 */
package org.cyridex.aiart.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;


import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.Unit;



import org.cyridex.aiart.database.model.feed_inspire.FeedInspireRemoteKeyDb;



public final class FeedInspireRemoteKeyDao_Impl extends FeedInspireRemoteKeyDao {
  private final RoomDatabase db;

  /**
   * Holds the compiled upsert, whose statement Room reuses for each insert on this database.
   */
  private final EntityInsertionAdapter<FeedInspireRemoteKeyDb> insertionAdapterOfFeedInspireRemoteKeyDb;

  private final SharedSQLiteStatement preparedStmtOfDelete;

  public FeedInspireRemoteKeyDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfFeedInspireRemoteKeyDb = new EntityInsertionAdapter<FeedInspireRemoteKeyDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE makes a record whose key clashes with an existing row replace that row
        // instead of failing. Repeated saves therefore keep one record per id. The id is bound as
        // given, so an id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `FeedInspireRemoteKeyDb` (`id`,`nextPage`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FeedInspireRemoteKeyDb entity) {
        statement.bindLong(1, entity.getId());
        // nextPage is nullable: a null is written as SQL NULL, which remoteKey reads back as null
        // rather than 0.
        if (entity.getNextPage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getNextPage());
        }
      }
    };
    // Removes every row, not just one key; the statement is shared so its compiled form is reused
    // across delete calls.
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM FeedInspireRemoteKeyDb";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrReplace(final FeedInspireRemoteKeyDb remoteKey,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfFeedInspireRemoteKeyDb.insert(remoteKey);
          // Marking success before endTransaction commits the write. If insert throws, this line
          // is skipped and endTransaction rolls the write back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired outside the transaction and released in the outer
        // finally, so it goes back to its owner even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object remoteKey(final Continuation<? super FeedInspireRemoteKeyDb> $completion) {
    // Touches the query pool so the query class is initialized before acquiring.
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // There is no ORDER BY, so when the table holds more than one row, the query does not fix
    // which row comes back.
    final String _sql = "SELECT * FROM FeedInspireRemoteKeyDb LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<FeedInspireRemoteKeyDb>() {
      @Override
      @Nullable
      public FeedInspireRemoteKeyDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfNextPage = CursorUtil.getColumnIndex(_cursor, "nextPage");
          final FeedInspireRemoteKeyDb _result;
          // An empty table gives no first row, so the method resolves to null, and callers must
          // treat null as no key saved.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpNextPage;
            if (_cursor.isNull(_cursorIndexOfNextPage)) {
              _tmpNextPage = null;
            } else {
              _tmpNextPage = _cursor.getInt(_cursorIndexOfNextPage);
            }
            _result = new FeedInspireRemoteKeyDb(_tmpId, _tmpNextPage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released only after the cursor is closed, once the result has been
          // built.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column maps to an int or an Integer.
    return Collections.emptyList();
  }
}
