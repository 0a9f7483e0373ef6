/*
 * Keeps a third word list in the NsfwRiskyDb table: insert adds or replaces words, deleteAll
 * clears every row, and search finds the words containing a piece of text. The two writes each run
 * inside one transaction, and every method blocks the calling thread.
 */
package org.cyridex.aiart.database.dao;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import org.cyridex.aiart.database.model.NsfwRiskyDb;

@SuppressWarnings("unchecked")
public final class NsfwRiskyDao_Impl extends NsfwRiskyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NsfwRiskyDb> __insertionAdapterOfNsfwRiskyDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NsfwRiskyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNsfwRiskyDb = new EntityInsertionAdapter<NsfwRiskyDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so that row is written without an explicit id; a nonzero
        // id like 3 is kept and OR REPLACE overwrites a row it conflicts with.
        return "INSERT OR REPLACE INTO `NsfwRiskyDb` (`id`,`word`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NsfwRiskyDb entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getWord());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NsfwRiskyDb";
        return _query;
      }
    };
  }

  /**
   * Empties the table in one transaction and returns the shared statement in the outer finally on
   * every path.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final List<NsfwRiskyDb> nsfwRiskyDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every word in the list is inserted within a single transaction, so a failure partway
      // through rolls back all of them.
      __insertionAdapterOfNsfwRiskyDb.insert(nsfwRiskyDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NsfwRiskyDb> search(final String text) {
    // The search text is placed between two % wildcards, so searching for ab matches words such as
    // cab or abc; a % or _ typed in the text widens the match.
    final String _sql = "SELECT * FROM NsfwRiskyDb WHERE word LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, text);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final List<NsfwRiskyDb> _result = new ArrayList<NsfwRiskyDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NsfwRiskyDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item = new NsfwRiskyDb(_tmpId,_tmpWord);
        _result.add(_item);
      }
      // The list holds one NsfwRiskyDb per matching row in cursor order and is empty when nothing
      // matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because neither column needs a type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
