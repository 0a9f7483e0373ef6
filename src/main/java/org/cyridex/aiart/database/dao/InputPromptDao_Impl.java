/*
 * Keeps a table of prompt suggestions (id, weight, keyWord, prompt) and searches it by keyword
 * through a full-text table. insert and deleteAll are plain blocking calls that run on the
 * caller's thread, each inside its own transaction. searchFullText is a suspend function run
 * through CoroutinesRoom.execute with a CancellationSignal. The search joins InputPromptDb to
 * InputPromptFtsDb where id equals the FTS rowid, so a prompt is found only when the FTS table
 * holds a row with that rowid; this class writes only to InputPromptDb.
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
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;



import org.cyridex.aiart.database.model.InputPromptDb;



public final class InputPromptDao_Impl extends InputPromptDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<InputPromptDb> insertionAdapterOfInputPromptDb;

  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public InputPromptDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfInputPromptDb = new EntityInsertionAdapter<InputPromptDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif sends an id of 0 as NULL, letting SQLite assign the key, while a non-zero id that
        // already exists replaces the old row.
        return "INSERT OR REPLACE INTO `InputPromptDb` (`id`,`weight`,`keyWord`,`prompt`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InputPromptDb entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getWeight());
        statement.bindString(3, entity.getKeyWord());
        statement.bindString(4, entity.getPrompt());
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM InputPromptDb";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<InputPromptDb> list) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any item fails, endTransaction rolls
      // back every item; an empty list writes nothing.
      insertionAdapterOfInputPromptDb.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The reused delete statement is released in the outer finally, so it returns to its owner
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Object searchFullText(final String query,
      final Continuation<? super List<InputPromptDb>> $completion) {
    // Touches the query pool so the query class is initialized before acquiring.
    final TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // The argument is wrapped in asterisks by string concatenation, so a query of cat becomes the
    // match expression *cat*. Results come highest weight first, and rows of equal weight have no
    // fixed order.
    final String _sql = "SELECT * FROM InputPromptDb JOIN InputPromptFtsDb ON InputPromptDb.id == InputPromptFtsDb.rowid WHERE InputPromptFtsDb.keyWord MATCH '*' || ? || '*' ORDER BY weight DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<InputPromptDb>>() {
      @Override
      @NonNull
      public List<InputPromptDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
          final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndex(_cursor, "keyWord");
          final int _cursorIndexOfPrompt = CursorUtil.getColumnIndex(_cursor, "prompt");
          // Presized to the row count; when nothing matches, the result is an empty list.
          final List<InputPromptDb> _result = new ArrayList<InputPromptDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InputPromptDb _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            final String _tmpKeyWord;
            _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
            final String _tmpPrompt;
            _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
            _item = new InputPromptDb(_tmpId,_tmpWeight,_tmpKeyWord,_tmpPrompt);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: the columns map to long, int and String.
    return Collections.emptyList();
  }
}
