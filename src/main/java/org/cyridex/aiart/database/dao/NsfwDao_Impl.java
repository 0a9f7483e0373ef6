/*
 * Keeps a word list in the NsfwDb table: insert adds or replaces words, deleteAll empties the
 * table, and search returns each stored word containing the given text. Every call blocks the
 * calling thread, and the two writes each run inside a transaction, so a failure leaves the table
 * as it was.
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


import org.cyridex.aiart.database.model.NsfwDb;

@SuppressWarnings("unchecked")
public final class NsfwDao_Impl extends NsfwDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NsfwDb> __insertionAdapterOfNsfwDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NsfwDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNsfwDb = new EntityInsertionAdapter<NsfwDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is written without an explicit
        // id, while a nonzero id such as 7 is kept and, through OR REPLACE, can replace a
        // conflicting row.
        return "INSERT OR REPLACE INTO `NsfwDb` (`id`,`word`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NsfwDb entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getWord());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NsfwDb";
        return _query;
      }
    };
  }

  /**
   * Removes every row inside one transaction; the shared statement is released in the outer
   * finally even if the delete throws.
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
  public void insert(final List<NsfwDb> nsfwDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failing row keeps none of the list.
      __insertionAdapterOfNsfwDb.insert(nsfwDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NsfwDb> search(final String text) {
    // Substring match: the text is wrapped in % on both sides, so searching for cat finds a stored
    // word such as concatenate; any % or _ inside the text also acts as a LIKE wildcard.
    final String _sql = "SELECT * FROM NsfwDb WHERE word LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, text);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final List<NsfwDb> _result = new ArrayList<NsfwDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NsfwDb _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        // The id is read back as a long, so rows written with id 0 return whatever id the database
        // stored in its place.
        _item = new NsfwDb(_tmpId,_tmpWord);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converters are needed because both columns map straight to a long and a String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
