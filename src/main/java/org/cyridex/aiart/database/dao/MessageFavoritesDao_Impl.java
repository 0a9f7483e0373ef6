/*
 * Stores and reads favorite rows of the MessageItemFavoriteDb table through Room for one
 * RoomDatabase handle. Rows are keyed by favoriteId, but several operations instead address them
 * by the pair of parentMessageId and parentMessageResultPosition. Writes run as suspending calls,
 * each inside its own transaction, and single reads also suspend. Live reads return a Flow that
 * re-runs its query whenever the table changes. A removal workflow uses three calls:
 * toggleMarkForRemove flips a row's flag, getFavoritesMarkedForRemove lists the flagged rows, and
 * deleteFavoriteById deletes rows by the same message-and-position pair.
 */
package org.cyridex.aiart.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;



import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;




import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.cyridex.aiart.database.model.MessageItemFavoriteDb;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageFavoritesDao_Impl extends MessageFavoritesDao {
  // Every adapter, shared statement and query below runs against this database. Its begin,
  // setTransactionSuccessful and end calls frame each write.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE. nullif turns a favoriteId of 0 into NULL, so 0
  // is never stored as the id. If the new row conflicts with an existing one on a unique key, the
  // old row is replaced instead of the insert failing.
  private final EntityInsertionAdapter<MessageItemFavoriteDb> __insertionAdapterOfMessageItemFavoriteDb;

  // Rewrites all six columns of the row whose favoriteId matches the entity's own. With OR ABORT,
  // a constraint violation aborts that statement and throws.
  private final EntityDeletionOrUpdateAdapter<MessageItemFavoriteDb> __updateAdapterOfMessageItemFavoriteDb;

  // Compiled once and reused across calls. Each use must pair acquire with release so the
  // statement returns to the shared slot.
  private final SharedSQLiteStatement __preparedStmtOfToggleMarkForRemove;

  // Like the toggle statement, reused through acquire and release. It deletes by message id and
  // position, not by favoriteId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteById;

  public MessageFavoritesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageItemFavoriteDb = new EntityInsertionAdapter<MessageItemFavoriteDb>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageItemFavoriteDb entity) {
        // Parameter indexes 1 to 6 must follow the column order in createQuery. Swapping two binds
        // would silently store values in the wrong columns.
        statement.bindLong(1, entity.getFavoriteId());
        statement.bindLong(2, entity.getParentMessageId());
        statement.bindLong(3, entity.getParentMessageResultPosition());
        statement.bindString(4, entity.getContentRequest());
        statement.bindString(5, entity.getContentResult());
        // The boolean is stored as 1 or 0. Every reader below turns it back with a nonzero test,
        // and the marked-for-remove query matches the literal 1.
        final int _tmp = entity.isMarkForRemove() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MessageItemFavoriteDb` (`favoriteId`,`parentMessageId`,`parentMessageResultPosition`,`contentRequest`,`contentResult`,`isMarkForRemove`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfMessageItemFavoriteDb = new EntityDeletionOrUpdateAdapter<MessageItemFavoriteDb>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageItemFavoriteDb entity) {
        statement.bindLong(1, entity.getFavoriteId());
        statement.bindLong(2, entity.getParentMessageId());
        statement.bindLong(3, entity.getParentMessageResultPosition());
        statement.bindString(4, entity.getContentRequest());
        statement.bindString(5, entity.getContentResult());
        final int _tmp = entity.isMarkForRemove() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // The seventh parameter feeds the WHERE clause. Because it repeats the entity's
        // favoriteId, the update never moves a row to a different key.
        statement.bindLong(7, entity.getFavoriteId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `MessageItemFavoriteDb` SET `favoriteId` = ?,`parentMessageId` = ?,`parentMessageResultPosition` = ?,`contentRequest` = ?,`contentResult` = ?,`isMarkForRemove` = ? WHERE `favoriteId` = ?";
      }
    };
    this.__preparedStmtOfToggleMarkForRemove = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // NOT flips the flag on every row matching the pair. For example, a row holding 0 becomes
        // 1, and a second call returns it to 0. If two rows share the pair, both flip.
        final String _query = "\n"
                + "            UPDATE MessageItemFavoriteDb SET isMarkForRemove = NOT isMarkForRemove \n"
                + "            WHERE parentMessageId = ? AND parentMessageResultPosition = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavoriteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row with the given message id and position. Zero matches leaves the table
        // unchanged without error.
        final String _query = "DELETE FROM MessageItemFavoriteDb WHERE parentMessageId = ? AND parentMessageResultPosition = ?";
        return _query;
      }
    };
  }

  // Suspends until the insert finishes and yields the row id returned by insertAndReturnId. For an
  // entity passed with favoriteId 0, that is the id the database assigned.
  @Override
  public Object insertFavorite(final MessageItemFavoriteDb message, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in the
        // finally block rolls the change back before the exception leaves.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMessageItemFavoriteDb.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // All items go in under one transaction, so a failure partway rolls back the earlier rows too.
  // The returned ids follow the order of the input list, and an empty list yields an empty id
  // list.
  @Override
  public Object insertFavorites(final List<MessageItemFavoriteDb> items,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMessageItemFavoriteDb.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Matches on the entity's favoriteId. When no row has that id, nothing changes and the call
  // still completes normally, because the affected-row count is discarded.
  @Override
  public Object updateFavorites(final MessageItemFavoriteDb message,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageItemFavoriteDb.handle(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Flips isMarkForRemove for the message id and position as one suspending write. The result can
  // be read back with getFavoritesMarkedForRemove.
  @Override
  public Object toggleMarkForRemove(final long messageId, final int position,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Parameters are bound before the transaction opens. The outer finally releases the
        // statement even when beginTransaction or the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfToggleMarkForRemove.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, position);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfToggleMarkForRemove.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the first row matching the message id and position, or null when none match. The query
  // has no ORDER BY, so if several rows share the pair, which one comes back is left to SQLite.
  @Override
  public Object getFavoriteByIds(final long messageId, final int position,
      final Continuation<? super MessageItemFavoriteDb> continuation) {
    final String _sql = "SELECT * FROM MessageItemFavoriteDb WHERE parentMessageId = ? AND parentMessageResultPosition = ?";
    // The argument count 2 must equal the number of placeholders in the SQL. Values are bound
    // here, before the query is handed to the coroutine.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, position);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // A read with no transaction. The cancellation signal ties the query to the caller's coroutine
    // so cancelling the coroutine can cancel the read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageItemFavoriteDb>() {
      @Override
      @Nullable
      public MessageItemFavoriteDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name, so a schema missing any of these columns
          // throws here rather than returning partial data.
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageId");
          final int _cursorIndexOfParentMessageResultPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageResultPosition");
          final int _cursorIndexOfContentRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRequest");
          final int _cursorIndexOfContentResult = CursorUtil.getColumnIndexOrThrow(_cursor, "contentResult");
          final int _cursorIndexOfIsMarkForRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarkForRemove");
          final MessageItemFavoriteDb _result;
          // moveToFirst is false on an empty result, which is how a missing row becomes the null
          // result.
          if (_cursor.moveToFirst()) {
            final long _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
            final long _tmpParentMessageId;
            _tmpParentMessageId = _cursor.getLong(_cursorIndexOfParentMessageId);
            final int _tmpParentMessageResultPosition;
            _tmpParentMessageResultPosition = _cursor.getInt(_cursorIndexOfParentMessageResultPosition);
            final String _tmpContentRequest;
            _tmpContentRequest = _cursor.getString(_cursorIndexOfContentRequest);
            final String _tmpContentResult;
            _tmpContentResult = _cursor.getString(_cursorIndexOfContentResult);
            final boolean _tmpIsMarkForRemove;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMarkForRemove);
            _tmpIsMarkForRemove = _tmp != 0;
            _result = new MessageItemFavoriteDb(_tmpFavoriteId,_tmpParentMessageId,_tmpParentMessageResultPosition,_tmpContentRequest,_tmpContentResult,_tmpIsMarkForRemove);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released on every path, including a throw during
          // mapping. The statement is used once per call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up a single row by its favoriteId and returns null when no row has that id. Mapping
  // matches getFavoriteByIds.
  @Override
  public Object getFavoriteById(final long favoriteId,
      final Continuation<? super MessageItemFavoriteDb> continuation) {
    final String _sql = "SELECT * FROM MessageItemFavoriteDb WHERE favoriteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, favoriteId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageItemFavoriteDb>() {
      @Override
      @Nullable
      public MessageItemFavoriteDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageId");
          final int _cursorIndexOfParentMessageResultPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageResultPosition");
          final int _cursorIndexOfContentRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRequest");
          final int _cursorIndexOfContentResult = CursorUtil.getColumnIndexOrThrow(_cursor, "contentResult");
          final int _cursorIndexOfIsMarkForRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarkForRemove");
          final MessageItemFavoriteDb _result;
          if (_cursor.moveToFirst()) {
            final long _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
            final long _tmpParentMessageId;
            _tmpParentMessageId = _cursor.getLong(_cursorIndexOfParentMessageId);
            final int _tmpParentMessageResultPosition;
            _tmpParentMessageResultPosition = _cursor.getInt(_cursorIndexOfParentMessageResultPosition);
            final String _tmpContentRequest;
            _tmpContentRequest = _cursor.getString(_cursorIndexOfContentRequest);
            final String _tmpContentResult;
            _tmpContentResult = _cursor.getString(_cursorIndexOfContentResult);
            final boolean _tmpIsMarkForRemove;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMarkForRemove);
            _tmpIsMarkForRemove = _tmp != 0;
            _result = new MessageItemFavoriteDb(_tmpFavoriteId,_tmpParentMessageId,_tmpParentMessageResultPosition,_tmpContentRequest,_tmpContentResult,_tmpIsMarkForRemove);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<MessageItemFavoriteDb> getFavoriteByIdFlow(final long favoriteId) {
    final String _sql = "SELECT * FROM MessageItemFavoriteDb WHERE favoriteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, favoriteId);
    // The Flow watches the MessageItemFavoriteDb table and re-runs call each time that table is
    // invalidated. It emits a fresh entity, or null once the row is gone.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"MessageItemFavoriteDb"}, new Callable<MessageItemFavoriteDb>() {
      @Override
      @Nullable
      public MessageItemFavoriteDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageId");
          final int _cursorIndexOfParentMessageResultPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageResultPosition");
          final int _cursorIndexOfContentRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRequest");
          final int _cursorIndexOfContentResult = CursorUtil.getColumnIndexOrThrow(_cursor, "contentResult");
          final int _cursorIndexOfIsMarkForRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarkForRemove");
          final MessageItemFavoriteDb _result;
          if (_cursor.moveToFirst()) {
            final long _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
            final long _tmpParentMessageId;
            _tmpParentMessageId = _cursor.getLong(_cursorIndexOfParentMessageId);
            final int _tmpParentMessageResultPosition;
            _tmpParentMessageResultPosition = _cursor.getInt(_cursorIndexOfParentMessageResultPosition);
            final String _tmpContentRequest;
            _tmpContentRequest = _cursor.getString(_cursorIndexOfContentRequest);
            final String _tmpContentResult;
            _tmpContentResult = _cursor.getString(_cursorIndexOfContentResult);
            final boolean _tmpIsMarkForRemove;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMarkForRemove);
            _tmpIsMarkForRemove = _tmp != 0;
            _result = new MessageItemFavoriteDb(_tmpFavoriteId,_tmpParentMessageId,_tmpParentMessageResultPosition,_tmpContentRequest,_tmpContentResult,_tmpIsMarkForRemove);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here because the same bound statement is reused on every
          // re-run of the query. Releasing it per run would break later emissions.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, after the Flow can no
      // longer re-run it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the current row count and a new count after each change to the table. count(*) always
  // returns one row, so the 0 fallback covers only an unexpected empty cursor.
  @Override
  public Flow<Integer> countFlow() {
    final String _sql = "SELECT count(*) FROM MessageItemFavoriteDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"MessageItemFavoriteDb"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every favorite sorted by favoriteId from largest to smallest. For ids 3, 7 and 5 the
  // list is 7, 5, 3. An empty table emits an empty list rather than null.
  @Override
  public Flow<List<MessageItemFavoriteDb>> favoritesFlow() {
    final String _sql = "SELECT * FROM MessageItemFavoriteDb ORDER BY favoriteId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"MessageItemFavoriteDb"}, new Callable<List<MessageItemFavoriteDb>>() {
      @Override
      @NonNull
      public List<MessageItemFavoriteDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageId");
          final int _cursorIndexOfParentMessageResultPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageResultPosition");
          final int _cursorIndexOfContentRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRequest");
          final int _cursorIndexOfContentResult = CursorUtil.getColumnIndexOrThrow(_cursor, "contentResult");
          final int _cursorIndexOfIsMarkForRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarkForRemove");
          // The list is presized to the cursor's row count so adding rows does not trigger
          // regrowth.
          final List<MessageItemFavoriteDb> _result = new ArrayList<MessageItemFavoriteDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageItemFavoriteDb _item;
            final long _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
            final long _tmpParentMessageId;
            _tmpParentMessageId = _cursor.getLong(_cursorIndexOfParentMessageId);
            final int _tmpParentMessageResultPosition;
            _tmpParentMessageResultPosition = _cursor.getInt(_cursorIndexOfParentMessageResultPosition);
            final String _tmpContentRequest;
            _tmpContentRequest = _cursor.getString(_cursorIndexOfContentRequest);
            final String _tmpContentResult;
            _tmpContentResult = _cursor.getString(_cursorIndexOfContentResult);
            final boolean _tmpIsMarkForRemove;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMarkForRemove);
            _tmpIsMarkForRemove = _tmp != 0;
            _item = new MessageItemFavoriteDb(_tmpFavoriteId,_tmpParentMessageId,_tmpParentMessageResultPosition,_tmpContentRequest,_tmpContentResult,_tmpIsMarkForRemove);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of all rows whose flag equals 1, meaning rows toggled an odd number of times
  // from 0 or inserted as marked. It returns an empty list when none are flagged.
  @Override
  public List<MessageItemFavoriteDb> getFavoritesMarkedForRemove() {
    final String _sql = "SELECT * FROM MessageItemFavoriteDb WHERE isMarkForRemove = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if the call runs inside a suspending transaction, where a blocking query on
    // this thread would conflict with that transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageId");
      final int _cursorIndexOfParentMessageResultPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageResultPosition");
      final int _cursorIndexOfContentRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRequest");
      final int _cursorIndexOfContentResult = CursorUtil.getColumnIndexOrThrow(_cursor, "contentResult");
      final int _cursorIndexOfIsMarkForRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarkForRemove");
      final List<MessageItemFavoriteDb> _result = new ArrayList<MessageItemFavoriteDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageItemFavoriteDb _item;
        final long _tmpFavoriteId;
        _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
        final long _tmpParentMessageId;
        _tmpParentMessageId = _cursor.getLong(_cursorIndexOfParentMessageId);
        final int _tmpParentMessageResultPosition;
        _tmpParentMessageResultPosition = _cursor.getInt(_cursorIndexOfParentMessageResultPosition);
        final String _tmpContentRequest;
        _tmpContentRequest = _cursor.getString(_cursorIndexOfContentRequest);
        final String _tmpContentResult;
        _tmpContentResult = _cursor.getString(_cursorIndexOfContentResult);
        final boolean _tmpIsMarkForRemove;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMarkForRemove);
        _tmpIsMarkForRemove = _tmp != 0;
        _item = new MessageItemFavoriteDb(_tmpFavoriteId,_tmpParentMessageId,_tmpParentMessageResultPosition,_tmpContentRequest,_tmpContentResult,_tmpIsMarkForRemove);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released together with the cursor because, unlike the Flow readers, this
      // statement is never run again.
      _statement.release();
    }
  }

  // Blocking delete of every row matching the message id and position, run in its own transaction.
  // Like the read above, it must not be called inside a suspending transaction.
  @Override
  public void deleteFavoriteById(final long messageId, final int position) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, messageId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, position);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the shared statement even if the delete or
      // transaction handling throws.
      __preparedStmtOfDeleteFavoriteById.release(_stmt);
    }
  }

  // Reports no type converters, because every column maps directly to a long, int, String or a
  // boolean stored as an integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
