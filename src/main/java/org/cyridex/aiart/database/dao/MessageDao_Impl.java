/*
 * Runs the message queries against a RoomDatabase. Writes go through CoroutinesRoom.execute inside
 * an explicit transaction. One-shot reads acquire a RoomSQLiteQuery, bind it and map the cursor
 * through readMessages. messagesFlow re-runs the same mapping each time the MessageItemDb table
 * changes. Both date columns pass through one NullableCalendarConverter instance, both when
 * binding and when reading. The readMessages overload that takes a statement also releases it, so
 * it only suits queries that run once; the flow keeps its statement until its callable is
 * finalized.
 */
package org.cyridex.aiart.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.cyridex.aiart.database.converters.NullableCalendarConverter;
import org.cyridex.aiart.database.model.MessageItemDb;
import org.cyridex.aiart.database.model.MessageTypeDb;

public final class MessageDao_Impl extends MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageItemDb> __insertionAdapterOfMessageItemDb;

  private final NullableCalendarConverter __nullableCalendarConverter = new NullableCalendarConverter();

  public MessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert statement is built once and reused by insertMessage; bind must fill the six
    // placeholders in the column order named in createQuery.
    this.__insertionAdapterOfMessageItemDb = new EntityInsertionAdapter<MessageItemDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns a messageId of 0 into NULL, so a new message with id 0 leaves the key to
        // the database rather than writing row 0; any other id replaces the row that already has
        // it, as OR REPLACE says.
        return "INSERT OR REPLACE INTO `MessageItemDb` (`messageId`,`messageType`,`date`,`dateUpdate`,`dataContent`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageItemDb entity) {
        statement.bindLong(1, entity.getMessageId());
        // The enum is stored by its string value; readMessages maps it back with
        // MessageTypeDb.Companion.fromString.
        statement.bindString(2, entity.getMessageType().getValue());
        statement.bindLong(3, __nullableCalendarConverter.fromCalendar(entity.getDate()));
        statement.bindLong(4, __nullableCalendarConverter.fromCalendar(entity.getDateUpdate()));
        statement.bindString(5, entity.getDataContent());
        // Stored as 1 or 0; readMessages treats any nonzero value as true.
        statement.bindLong(6, entity.isRead() ? 1 : 0);
      }
    };
  }

  @Override
  public Object insertMessage(final MessageItemDb message, final Continuation<? super Long> $completion) {
    // The true flag asks for a transaction context; the begin, successful and end calls below
    // decide whether the insert commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The row id of the inserted or replacing row is what the caller receives.
          final Long _result = __insertionAdapterOfMessageItemDb.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // If insertAndReturnId threw, the successful flag was never set, so endTransaction rolls
          // the insert back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getMessageById(final long messageId, final Continuation<? super MessageItemDb> $completion) {
    // Acquired before the coroutine runs and released by readMessages(cursor, statement) once the
    // query is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageItemDb WHERE messageId = ?", 1);
    _statement.bindLong(1, messageId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageItemDb>() {
      @Override
      @Nullable
      public MessageItemDb call() throws Exception {
        final List<MessageItemDb> _result = readMessages(DBUtil.query(__db, _statement, false), _statement);
        // First matching row, or null when no message has that id.
        return _result.isEmpty() ? null : _result.get(0);
      }
    }, $completion);
  }

  @Override
  public Object getMessages(final Continuation<? super List<MessageItemDb>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageItemDb ORDER BY date", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageItemDb>>() {
      @Override
      @NonNull
      public List<MessageItemDb> call() throws Exception {
        return readMessages(DBUtil.query(__db, _statement, false), _statement);
      }
    }, $completion);
  }

  @Override
  public Flow<List<MessageItemDb>> messagesFlow() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageItemDb ORDER BY date", 0);
    // The table list tells Room which invalidations re-run call(), so every write to MessageItemDb
    // emits a fresh list ordered by date.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"MessageItemDb"}, new Callable<List<MessageItemDb>>() {
      @Override
      @NonNull
      public List<MessageItemDb> call() throws Exception {
        // The cursor is closed after each emission, but the statement is kept because call() runs
        // again on the next change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readMessages(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement can only be returned once the callable is unreachable, because any later
        // run of the flow still needs it.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteMessagesByIds(final List<Long> messageIds, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM MessageItemDb WHERE messageId IN (");
        // One placeholder per id. For ids [3, 7] the SQL becomes DELETE FROM MessageItemDb WHERE
        // messageId IN (?,?), with 3 bound to index 1 and 7 to index 2.
        StringUtil.appendPlaceholders(_stringBuilder, messageIds.size());
        _stringBuilder.append(")");
        // Compiled on every call because the SQL text depends on the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : messageIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Used by the one-shot reads: the finally block closes the cursor and releases the pooled
   * statement even if mapping throws.
   */
  private List<MessageItemDb> readMessages(final Cursor _cursor, final RoomSQLiteQuery _statement) {
    try {
      return readMessages(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<MessageItemDb> readMessages(final Cursor _cursor) {
    // Column indexes are resolved once per cursor, and a missing column throws before any row is
    // read.
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfDateUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateUpdate");
    final int _cursorIndexOfDataContent = CursorUtil.getColumnIndexOrThrow(_cursor, "dataContent");
    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
    // getCount sizes the list up front; a query with no rows gives an empty list, not null.
    final List<MessageItemDb> _result = new ArrayList<MessageItemDb>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final MessageTypeDb _tmpMessageType = MessageTypeDb.Companion.fromString(_cursor.getString(_cursorIndexOfMessageType));
      // A stored type string that fromString does not recognise stops the whole read with this
      // exception instead of skipping the row.
      if (_tmpMessageType == null) {
        throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.MessageTypeDb', but it was NULL.");
      }
      // Both dates are read as longs and turned back into Calendar objects by the same converter
      // instance that bound them.
      final Calendar _tmpDate = __nullableCalendarConverter.toCalendar(_cursor.getLong(_cursorIndexOfDate));
      final Calendar _tmpDateUpdate = __nullableCalendarConverter.toCalendar(_cursor.getLong(_cursorIndexOfDateUpdate));
      _result.add(new MessageItemDb(_cursor.getLong(_cursorIndexOfMessageId), _tmpMessageType, _tmpDate, _tmpDateUpdate, _cursor.getString(_cursorIndexOfDataContent), _cursor.getInt(_cursorIndexOfIsRead) != 0));
    }
    return _result;
  }

  /**
   * Lists no converter classes; the NullableCalendarConverter used here is created by this class
   * itself.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
