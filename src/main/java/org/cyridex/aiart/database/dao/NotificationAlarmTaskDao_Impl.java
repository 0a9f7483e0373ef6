/*
 * Keeps notification alarm tasks in the NotificationAlarmTaskDb table through Room. Single or
 * batch inserts go through one reusable insert adapter that replaces conflicting rows. Deletes by
 * id run as a suspending call through a shared prepared statement. The three blocking queries each
 * bind an optional bound, walk a cursor and build one NotificationAlarmTaskDb per row. Writes and
 * reads share one NotificationTypeConverter, which maps the type to and from its stored text, so
 * both directions must stay in step.
 */
package org.cyridex.aiart.database.dao;
import androidx.room.util.DBUtil;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;


import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;


import org.cyridex.aiart.database.converters.NotificationTypeConverter;
import org.cyridex.aiart.database.model.NotificationAlarmTaskDb;


@SuppressWarnings("unchecked")
public final class NotificationAlarmTaskDao_Impl extends NotificationAlarmTaskDao {
  /**
   * Database handle used by every method here; all statements are compiled against it and every
   * transaction begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert statement whose bind indices 1 to 8 must follow the column order written in
   * its SQL.
   */
  private final EntityInsertionAdapter<NotificationAlarmTaskDb> __insertionAdapterOfNotificationAlarmTaskDb;

  /**
   * The same converter instance is used when binding notificationType on insert and when
   * rebuilding it from the cursor in every query.
   */
  private final NotificationTypeConverter __notificationTypeConverter = new NotificationTypeConverter();

  /**
   * Shared delete-by-id statement; each acquire must be paired with a release so later deletes can
   * reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public NotificationAlarmTaskDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationAlarmTaskDb = new EntityInsertionAdapter<NotificationAlarmTaskDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that breaks a unique or primary key constraint is removed and the
        // new one written, instead of the insert failing.
        return "INSERT OR REPLACE INTO `NotificationAlarmTaskDb` (`notificationId`,`createTime`,`startTime`,`interval`,`windowLength`,`endTime`,`notificationType`,`isSentToAnalytics`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotificationAlarmTaskDb entity) {
        statement.bindLong(1, entity.getNotificationId());
        statement.bindLong(2, entity.getCreateTime());
        statement.bindLong(3, entity.getStartTime());
        statement.bindLong(4, entity.getInterval());
        statement.bindLong(5, entity.getWindowLength());
        statement.bindLong(6, entity.getEndTime());
        // The type is stored as text; a null from the converter is written as SQL NULL rather than
        // passed to bindString.
        final String _tmp = __notificationTypeConverter.fromType(entity.getNotificationType());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the queries read any
        // nonzero value back as true.
        statement.bindLong(8, entity.isSentToAnalytics() ? 1L : 0L);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NotificationAlarmTaskDb WHERE notificationId == ?";
        return _query;
      }
    };
  }

  /**
   * Suspends the caller while Room runs the delete on its own executor, with the true argument
   * asking for transactional execution. Deleting an id that has no row changes nothing and still
   * returns Unit.
   */
  @Override
  public Object delete(final int notificationId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          @NonNull
          public Unit call() throws Exception {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
            // Bound before the transaction opens; the int id is widened to long, so id 42 binds as
            // 42L.
            _stmt.bindLong(1, notificationId);
            try {
              __db.beginTransaction();
              try {
                _stmt.executeUpdateDelete();
                // Marks the transaction for commit; if executeUpdateDelete throws, this line is
                // skipped and endTransaction rolls the delete back.
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
              } finally {
                __db.endTransaction();
              }
            } finally {
              // Released in the outer finally so the shared statement is returned even when the
              // transaction fails.
              __preparedStmtOfDelete.release(_stmt);
            }
          }
        }, continuation);
  }

  @Override
  public void insert(final NotificationAlarmTaskDb task) {
    // Blocking write; Room's check fails fast if this is called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A task whose key collides with a stored row replaces that row, through the adapter's OR
      // REPLACE.
      __insertionAdapterOfNotificationAlarmTaskDb.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only when setTransactionSuccessful was reached; otherwise the insert is rolled
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<NotificationAlarmTaskDb> taskList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any insert throws, none of the list is kept;
      // an empty list commits nothing.
      __insertionAdapterOfNotificationAlarmTaskDb.insert(taskList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every task whose endTime is at or after endTimeFrom, inclusive: with endTimeFrom 1000,
   * rows with endTime 1000 or 1500 come back and 999 does not. Blocks the calling thread and gives
   * an empty list, never null, when nothing matches.
   */
  @Override
  public List<NotificationAlarmTaskDb> getActiveTasks(final long endTimeFrom) {
    final String _sql = "SELECT * FROM NotificationAlarmTaskDb WHERE endTime >= ?";
    // Pooled query object sized for one argument; it is released in the finally below so the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, endTimeFrom);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once before the loop, so a missing column throws here
      // instead of partway through the rows.
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfWindowLength = CursorUtil.getColumnIndexOrThrow(_cursor, "windowLength");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
      final int _cursorIndexOfIsSentToAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentToAnalytics");
      // Presized to the row count so the list does not grow while it is filled.
      final List<NotificationAlarmTaskDb> _result = new ArrayList<NotificationAlarmTaskDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationAlarmTaskDb _item;
        final int _tmpNotificationId;
        _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final long _tmpWindowLength;
        _tmpWindowLength = _cursor.getLong(_cursorIndexOfWindowLength);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final NotificationAlarmTaskDb.NotificationType _tmpNotificationType;
        final String _tmp;
        // A NULL type column is handed to the converter as null rather than read with getString.
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNotificationType);
        }
        _tmpNotificationType = __notificationTypeConverter.toType(_tmp);
        final boolean _tmpIsSentToAnalytics;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSentToAnalytics);
        _tmpIsSentToAnalytics = _tmp_1 != 0;
        _item = new NotificationAlarmTaskDb(_tmpNotificationId,_tmpCreateTime,_tmpStartTime,_tmpInterval,_tmpWindowLength,_tmpEndTime,_tmpNotificationType,_tmpIsSentToAnalytics);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query object are freed on every path, including when a row fails to convert.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as getActiveTasks but with no WHERE clause, so every stored task is returned;
   * an empty table gives an empty list.
   */
  @Override
  public List<NotificationAlarmTaskDb> getAllTasks() {
    final String _sql = "SELECT * FROM NotificationAlarmTaskDb";
    // Zero arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfWindowLength = CursorUtil.getColumnIndexOrThrow(_cursor, "windowLength");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
      final int _cursorIndexOfIsSentToAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentToAnalytics");
      final List<NotificationAlarmTaskDb> _result = new ArrayList<NotificationAlarmTaskDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationAlarmTaskDb _item;
        final int _tmpNotificationId;
        _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final long _tmpWindowLength;
        _tmpWindowLength = _cursor.getLong(_cursorIndexOfWindowLength);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final NotificationAlarmTaskDb.NotificationType _tmpNotificationType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNotificationType);
        }
        _tmpNotificationType = __notificationTypeConverter.toType(_tmp);
        final boolean _tmpIsSentToAnalytics;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSentToAnalytics);
        _tmpIsSentToAnalytics = _tmp_1 != 0;
        _item = new NotificationAlarmTaskDb(_tmpNotificationId,_tmpCreateTime,_tmpStartTime,_tmpInterval,_tmpWindowLength,_tmpEndTime,_tmpNotificationType,_tmpIsSentToAnalytics);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns tasks whose startTime is at or before startTimeTo, inclusive: with startTimeTo 1000,
   * startTimes 400 and 1000 match and 1001 does not. One task can appear both here and in
   * getActiveTasks when its startTime and endTime satisfy both bounds.
   */
  @Override
  public List<NotificationAlarmTaskDb> getCompletedTasks(final long startTimeTo) {
    final String _sql = "SELECT * FROM NotificationAlarmTaskDb WHERE startTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimeTo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfWindowLength = CursorUtil.getColumnIndexOrThrow(_cursor, "windowLength");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
      final int _cursorIndexOfIsSentToAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentToAnalytics");
      final List<NotificationAlarmTaskDb> _result = new ArrayList<NotificationAlarmTaskDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationAlarmTaskDb _item;
        final int _tmpNotificationId;
        _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final long _tmpWindowLength;
        _tmpWindowLength = _cursor.getLong(_cursorIndexOfWindowLength);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final NotificationAlarmTaskDb.NotificationType _tmpNotificationType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNotificationType);
        }
        _tmpNotificationType = __notificationTypeConverter.toType(_tmp);
        final boolean _tmpIsSentToAnalytics;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSentToAnalytics);
        _tmpIsSentToAnalytics = _tmp_1 != 0;
        _item = new NotificationAlarmTaskDb(_tmpNotificationId,_tmpCreateTime,_tmpStartTime,_tmpInterval,_tmpWindowLength,_tmpEndTime,_tmpNotificationType,_tmpIsSentToAnalytics);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because the one converter this class uses is created directly in its own field.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
