/*
 * Keeps a second word list in the NsfwNegativeDb table, with the same three operations as the
 * other word tables: insert adds or replaces words in one transaction, deleteAll clears the table
 * in one transaction, and search returns the rows whose word contains the given text. All three
 * block the calling thread.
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


import org.cyridex.aiart.database.model.NsfwNegativeDb;

@SuppressWarnings("unchecked")
public final class NsfwNegativeDao_Impl extends NsfwNegativeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NsfwNegativeDb> __insertionAdapterOfNsfwNegativeDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NsfwNegativeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNsfwNegativeDb = new EntityInsertionAdapter<NsfwNegativeDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An id of 0 is turned into NULL by nullif, so such a row is inserted without an explicit
        // id; any other id, say 12, is written as given and OR REPLACE lets it replace a
        // conflicting row.
        return "INSERT OR REPLACE INTO `NsfwNegativeDb` (`id`,`word`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NsfwNegativeDb entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getWord());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NsfwNegativeDb";
        return _query;
      }
    };
  }

  /**
   * Runs the shared DELETE in a transaction; if executeUpdateDelete throws,
   * setTransactionSuccessful is skipped and nothing is removed.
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
  public void insert(final List<NsfwNegativeDb> nsfwNegativeDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so either every word is stored or, if any insert
      // throws, none are.
      __insertionAdapterOfNsfwNegativeDb.insert(nsfwNegativeDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NsfwNegativeDb> search(final String text) {
    // Both ends are padded with %, so the text can match anywhere inside a word; SQLite's LIKE
    // ignores ASCII case by default, so Cat also finds cat.
    final String _sql = "SELECT * FROM NsfwNegativeDb WHERE word LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, text);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      // Starts sized to the number of matches; when no word matches, the method returns this empty
      // list rather than null.
      final List<NsfwNegativeDb> _result = new ArrayList<NsfwNegativeDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NsfwNegativeDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item = new NsfwNegativeDb(_tmpId,_tmpWord);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converters are required, since id and word map straight to a long and a String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
