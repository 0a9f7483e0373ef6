/*
 * Stores and reads avatar style rows in the AvatarStyleDb table through the Room database passed
 * to the constructor. The constructor builds one insert adapter, one update adapter and one shared
 * delete statement, and the suspending write methods run them inside their own transactions. Each
 * read turns cursor rows back into AvatarStyleDb in the same way: the stored 1, 0 or NULL becomes
 * a nullable Boolean, and a NULL info stays null. getAvatarStyles blocks its caller,
 * getAvatarStylesFlow runs its query again whenever the table changes, and saveAvatarStyles runs
 * the inherited batch logic as a single transaction.
 */
package org.cyridex.aiart.database.dao;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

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

import org.cyridex.aiart.database.model.avatars.styles.AvatarStyleDb;



@SuppressWarnings({"unchecked", "deprecation"})
public final class AvatarStyleDao_Impl extends AvatarStyleDao {
  // Every adapter, shared statement and query in this class runs against this one database, so
  // they all share its transactions.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement, so inserting a row whose unique value clashes with a
  // stored row replaces that row instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfAvatarStyleDb;

  // Holds the update statement; handle() fills it with bind() below and runs it once for each
  // entity.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAvatarStyleDb;

  // Holds the shared DELETE statement; it must be released after each acquire so that later
  // removeAll calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public AvatarStyleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAvatarStyleDb = new EntityInsertionAdapter<AvatarStyleDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AvatarStyleDb` (`id`,`styleId`,`isPoseControlled`,`previewPath`,`title`,`info`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final AvatarStyleDb entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getStyleId());
        // Stores the nullable Boolean in three states: true becomes 1, false becomes 0, and null
        // becomes a NULL column.
        final Integer _tmp = entity.isPoseControlled() == null ? null : (entity.isPoseControlled() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        // Only isPoseControlled and info are checked for null; id, styleId, previewPath and title
        // are bound as strings directly.
        statement.bindString(4, entity.getPreviewPath());
        statement.bindString(5, entity.getTitle());
        if (entity.getInfo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getInfo());
        }
      }
    };
    // Finds the row by its id and rewrites all six columns; because of OR REPLACE, a uniqueness
    // clash deletes the conflicting row instead of aborting.
    this.__updateAdapterOfAvatarStyleDb = new EntityDeletionOrUpdateAdapter<AvatarStyleDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR REPLACE `AvatarStyleDb` SET `id` = ?,`styleId` = ?,`isPoseControlled` = ?,`previewPath` = ?,`title` = ?,`info` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final AvatarStyleDb entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getStyleId());
        final Integer _tmp = entity.isPoseControlled() == null ? null : (entity.isPoseControlled() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        statement.bindString(4, entity.getPreviewPath());
        statement.bindString(5, entity.getTitle());
        if (entity.getInfo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getInfo());
        }
        // The id is bound a second time here for the WHERE clause, so position 1 (SET id) and
        // position 7 (match id) always hold the same value.
        statement.bindString(7, entity.getId());
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM AvatarStyleDb";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final AvatarStyleDb style, final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write, and the body opens its own transaction, so the row is
    // either written fully or rolled back if insert throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAvatarStyleDb.insert(style);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list inside one transaction, so either every row is written or none is; an
  // empty list commits with no rows.
  @Override
  public Object insert(final List<AvatarStyleDb> styles,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAvatarStyleDb.insert(styles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final AvatarStyleDb style, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The update matches on id, so an entity whose id is not stored changes nothing and
          // raises no error.
          __updateAdapterOfAvatarStyleDb.handle(style);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object removeAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction, and the outer finally releases it
        // even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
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
          __preparedStmtOfRemoveAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAvatarStyle(final String styleId,
      final Continuation<? super AvatarStyleDb> $completion) {
    // Matches on styleId, not on the id column; with no ORDER BY, if several rows share a styleId
    // the row returned is whichever the cursor lists first.
    final String _sql = "SELECT * FROM AvatarStyleDb WHERE styleId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, styleId);
    // Cancelling the calling coroutine triggers this signal, which can stop the query while it is
    // still running.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AvatarStyleDb>() {
      @Override
      @Nullable
      public AvatarStyleDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "styleId");
          final int _cursorIndexOfIsPoseControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoseControlled");
          final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final AvatarStyleDb _result;
          // Reads at most the first row; an empty result gives null rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStyleId;
            _tmpStyleId = _cursor.getString(_cursorIndexOfStyleId);
            final Boolean _tmpIsPoseControlled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPoseControlled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPoseControlled);
            }
            // Any non-zero stored value reads back as true, so 1 gives true, 0 gives false, and
            // NULL gives null.
            _tmpIsPoseControlled = _tmp == null ? null : _tmp != 0;
            final String _tmpPreviewPath;
            _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _result = new AvatarStyleDb(_tmpId,_tmpStyleId,_tmpIsPoseControlled,_tmpPreviewPath,_tmpTitle,_tmpInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor before releasing the pooled statement, and does both even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public List<AvatarStyleDb> getAvatarStyles() {
    final String _sql = "SELECT * FROM AvatarStyleDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This query blocks the calling thread; the assertion rejects calls made from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "styleId");
      final int _cursorIndexOfIsPoseControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoseControlled");
      final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      // The list is sized from the row count before reading, and an empty table gives an empty
      // list, never null.
      final List<AvatarStyleDb> _result = new ArrayList<AvatarStyleDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AvatarStyleDb _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpStyleId;
        _tmpStyleId = _cursor.getString(_cursorIndexOfStyleId);
        final Boolean _tmpIsPoseControlled;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPoseControlled)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPoseControlled);
        }
        _tmpIsPoseControlled = _tmp == null ? null : _tmp != 0;
        final String _tmpPreviewPath;
        _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item = new AvatarStyleDb(_tmpId,_tmpStyleId,_tmpIsPoseControlled,_tmpPreviewPath,_tmpTitle,_tmpInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow getAvatarStylesFlow() {
    final String _sql = "SELECT * FROM AvatarStyleDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the AvatarStyleDb table means every committed change to it runs this callable again
    // and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"AvatarStyleDb"}, new Callable<List<AvatarStyleDb>>() {
      @Override
      @NonNull
      public List<AvatarStyleDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "styleId");
          final int _cursorIndexOfIsPoseControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoseControlled");
          final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final List<AvatarStyleDb> _result = new ArrayList<AvatarStyleDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AvatarStyleDb _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStyleId;
            _tmpStyleId = _cursor.getString(_cursorIndexOfStyleId);
            final Boolean _tmpIsPoseControlled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPoseControlled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPoseControlled);
            }
            _tmpIsPoseControlled = _tmp == null ? null : _tmp != 0;
            final String _tmpPreviewPath;
            _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _item = new AvatarStyleDb(_tmpId,_tmpStyleId,_tmpIsPoseControlled,_tmpPreviewPath,_tmpTitle,_tmpInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same statement is reused for every
          // emission of the flow.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage-collected, which is after
        // the flow can no longer re-run the query.
        _statement.release();
      }
    });
  }

  @Override
  public Object saveAvatarStyles(final List<AvatarStyleDb> list,
      final Continuation<? super Unit> $completion) {
    // Runs the inherited implementation inside a database transaction
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AvatarStyleDao_Impl.super.saveAvatarStyles(list, __cont), $completion);
  }

  // Returns an empty list because the Boolean column is converted inline above, so no type
  // converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
