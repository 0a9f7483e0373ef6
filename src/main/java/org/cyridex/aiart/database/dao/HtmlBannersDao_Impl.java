/*
 * Saves and looks up HTML banner records (id, type, url) in the HtmlBannerDb table through Room.
 * From Java's view each operation is a suspend function: its work is wrapped in a Callable and run
 * by CoroutinesRoom.execute, which delivers the result through the continuation argument. insert
 * runs in a write transaction and returns the row id. getAll and getByType read through a pooled
 * RoomSQLiteQuery and a CancellationSignal, mapping cursor columns by name into new HtmlBannerDb
 * objects. The only shared state is the database and the insertion adapter created in the
 * constructor.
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


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;



import org.cyridex.aiart.database.model.HtmlBannerDb;



public final class HtmlBannersDao_Impl extends HtmlBannersDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<HtmlBannerDb> insertionAdapterOfHtmlBannerDb;

  public HtmlBannersDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfHtmlBannerDb = new EntityInsertionAdapter<HtmlBannerDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so for a new banner SQLite picks the key itself
        // when id is the table's integer row key. For example, a banner with id 0 in a table whose
        // largest id is 4 is normally stored as 5. Because of OR REPLACE, a non-zero id that
        // already exists replaces the old row.
        return "INSERT OR REPLACE INTO `HtmlBannerDb` (`id`,`type`,`url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HtmlBannerDb entity) {
        statement.bindLong(1, entity.getId());
        // type and url are bound with bindString, which does not accept null, so both must be set
        // before insert.
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getUrl());
      }
    };
  }

  @Override
  public Object insert(final HtmlBannerDb htmlBannerDb,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // insertAndReturnId returns the row id of the written row, which is the key SQLite chose
          // when an id of 0 was passed in.
          final Long _result = insertionAdapterOfHtmlBannerDb.insertAndReturnId(htmlBannerDb);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          // If setTransactionSuccessful has not run, endTransaction rolls back, so a failed insert
          // leaves the table unchanged.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<HtmlBannerDb>> $completion) {
    // Touches the query pool so the query class is initialized before acquiring.
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * FROM HtmlBannerDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<HtmlBannerDb>>() {
      @Override
      @NonNull
      public List<HtmlBannerDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
          // The list is presized to the cursor's row count; an empty table yields an empty list,
          // never null.
          final List<HtmlBannerDb> _result = new ArrayList<HtmlBannerDb>(_cursor.getCount());
          // moveToNext starts before the first row, so each row is visited once, in whatever order
          // SQLite returns them, since no ORDER BY fixes it.
          while (_cursor.moveToNext()) {
            final HtmlBannerDb _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item = new HtmlBannerDb(_tmpId,_tmpType,_tmpUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByType(final String type, final Continuation<? super HtmlBannerDb> $completion) {
    // Touches the query pool so the query class is initialized before acquiring.
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // Matches type exactly. If several banners share a type, only the first row the cursor yields
    // is returned, and without ORDER BY which one that is is not fixed.
    final String _sql = "SELECT * FROM HtmlBannerDb WHERE type == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound before the query is handed to the coroutine, outside the Callable.
    _statement.bindString(_argIndex, type);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<HtmlBannerDb>() {
      @Override
      @Nullable
      public HtmlBannerDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
          final HtmlBannerDb _result;
          // When no row matches, the result is null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result = new HtmlBannerDb(_tmpId,_tmpType,_tmpUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Returning the pooled query after the cursor closes lets RoomSQLiteQuery reuse it for
          // later queries.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: the columns map to long and String.
    return Collections.emptyList();
  }
}
