/*
 * Maps the dynamic-style tables to Room and back: one style table, plus info, prompt and
 * aspect-ratio rows that point at a style through dynamicStyleId. Writes go through insertion,
 * update and shared delete statements, each run as a suspending call inside its own transaction.
 * Every read runs in two passes over the style rows. The first pass collects each serverIdName
 * into three maps, and the fetch helpers fill those maps with the child rows. The second pass then
 * builds one DynamicStyleWithInfoRelation per row. The one-shot, Flow and blocking reads share
 * this path and differ only in how they are started and in how many rows they return.
 */
package org.cyridex.aiart.database.dao;

import androidx.collection.ArrayMap;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;



import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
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

import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleAspectRatioDb;
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleDb;
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleInfoDb;
import org.cyridex.aiart.database.model.dynamic_style.DynamicStylePromptsDb;
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleWithInfoRelation;


/**
 * Concrete DAO over one RoomDatabase; every adapter and shared statement below is bound to that
 * same database, so all writes and reads share its transactions and invalidation tracking.
 */
@SuppressWarnings("unchecked")
public final class DynamicStylesDao_Impl extends DynamicStylesDao {
  /**
   * Database that owns every statement and transaction here; the fetch helpers also query it
   * directly and rely on the caller having already opened a transaction.
   */
  private final RoomDatabase __db;

  /**
   * Batch-capable insert for style rows; the same adapter handles one entity or a whole list in a
   * single call.
   */
  private final EntityInsertionAdapter<DynamicStyleDb> __insertionAdapterOfDynamicStyleDb;

  private final EntityInsertionAdapter<DynamicStyleInfoDb> __insertionAdapterOfDynamicStyleInfoDb;

  private final EntityInsertionAdapter<DynamicStylePromptsDb> __insertionAdapterOfDynamicStylePromptsDb;

  private final EntityInsertionAdapter<DynamicStyleAspectRatioDb> __insertionAdapterOfDynamicStyleAspectRatioDb;

  /**
   * Update keyed on serverIdName; handle() returns without changes when no row matches, so it
   * cannot create a missing style.
   */
  private final EntityDeletionOrUpdateAdapter<DynamicStyleDb> __updateAdapterOfDynamicStyleDb;

  /**
   * Reusable compiled DELETE statements; acquire() hands out the cached statement and release()
   * must return it, which is why each delete wraps its use in try/finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAspectRatios;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllStyles;

  /**
   * Builds every adapter eagerly, but only their SQL text is defined here; compilation happens on
   * first use against __db.
   */
  public DynamicStylesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDynamicStyleDb = new EntityInsertionAdapter<DynamicStyleDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // On a constraint conflict SQLite deletes the existing row and inserts this one, so
        // re-inserting a style with an existing key overwrites all six columns instead of failing.
        return "INSERT OR REPLACE INTO `DynamicStyleDb` (`serverIdName`,`folderId`,`isPrem`,`previewPath`,`optimizedInputImageWidth`,`title`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DynamicStyleDb entity) {
        statement.bindString(1, entity.getServerIdName());
        statement.bindString(2, entity.getFolderId());
        // Booleans are stored as integers: true binds 1 and false binds 0, matching the nonzero
        // test used when rows are read back.
        final int _tmp = entity.isPrem() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindString(4, entity.getPreviewPath());
        // Nullable Boolean becomes a nullable integer: null binds SQL NULL, true binds 1 and false
        // binds 0, which keeps three distinct states in column 5.
        final Integer _tmp_1;
        if (entity.getOptimizedInputImageWidth() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getOptimizedInputImageWidth() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        statement.bindString(6, entity.getTitle());
      }
    };
    this.__insertionAdapterOfDynamicStyleInfoDb = new EntityInsertionAdapter<DynamicStyleInfoDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is still 0 is
        // inserted without an explicit key value; any other id is written as given and may replace
        // an existing row.
        return "INSERT OR REPLACE INTO `DynamicStyleInfoDb` (`id`,`dynamicStyleId`,`previewPath`,`subtitle`,`description`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DynamicStyleInfoDb entity) {
        // Binds the raw id; the nullif in the SQL, not this code, decides whether 0 becomes NULL.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDynamicStyleId());
        statement.bindString(3, entity.getPreviewPath());
        statement.bindString(4, entity.getSubtitle());
        statement.bindString(5, entity.getDescription());
      }
    };
    this.__insertionAdapterOfDynamicStylePromptsDb = new EntityInsertionAdapter<DynamicStylePromptsDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DynamicStylePromptsDb` (`id`,`dynamicStyleId`,`prompts`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DynamicStylePromptsDb entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDynamicStyleId());
        statement.bindString(3, entity.getPrompts());
      }
    };
    this.__insertionAdapterOfDynamicStyleAspectRatioDb = new EntityInsertionAdapter<DynamicStyleAspectRatioDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DynamicStyleAspectRatioDb` (`id`,`dynamicStyleId`,`aspectRatio`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DynamicStyleAspectRatioDb entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDynamicStyleId());
        statement.bindString(3, entity.getAspectRatio());
      }
    };
    this.__updateAdapterOfDynamicStyleDb = new EntityDeletionOrUpdateAdapter<DynamicStyleDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets serverIdName to itself because the same getter feeds both SET and WHERE; with OR
        // REPLACE, a uniqueness clash on another column removes the conflicting row instead of
        // aborting.
        return "UPDATE OR REPLACE `DynamicStyleDb` SET `serverIdName` = ?,`folderId` = ?,`isPrem` = ?,`previewPath` = ?,`optimizedInputImageWidth` = ?,`title` = ? WHERE `serverIdName` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DynamicStyleDb entity) {
        statement.bindString(1, entity.getServerIdName());
        statement.bindString(2, entity.getFolderId());
        final int _tmp = entity.isPrem() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindString(4, entity.getPreviewPath());
        final Integer _tmp_1;
        if (entity.getOptimizedInputImageWidth() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getOptimizedInputImageWidth() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        statement.bindString(6, entity.getTitle());
        // Seventh placeholder is the WHERE key; it must equal parameter 1, or the row's key would
        // change during the update.
        statement.bindString(7, entity.getServerIdName());
      }
    };
    this.__preparedStmtOfDeleteAspectRatios = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: this clears aspect ratios for every style, not for one style.
        final String _query = "DELETE FROM DynamicStyleAspectRatioDb";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllStyles = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM DynamicStyleDb";
        return _query;
      }
    };
  }

  /**
   * Runs on Room's transaction dispatcher; the whole list goes into one transaction, so if any row
   * throws, setTransactionSuccessful is skipped and endTransaction rolls back every row of the
   * batch.
   */
  @Override
  public Object insert(final List<DynamicStyleDb> dynamicStyle,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Begin, then mark success only after the write, then end in finally: this order is what
        // makes a thrown exception roll back instead of commit.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDynamicStyleDb.insert(dynamicStyle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts a single prompts row; an id of 0 lets the table assign the key through nullif, and a
   * conflicting row is replaced.
   */
  @Override
  public Object insertPrompts(final DynamicStylePromptsDb dynamicStyle,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDynamicStylePromptsDb.insert(dynamicStyle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAspectRatios(final List<DynamicStyleAspectRatioDb> dynamicStyle,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDynamicStyleAspectRatioDb.insert(dynamicStyle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes all aspect-ratio rows in one transaction; the returned Unit carries no row count.
   */
  @Override
  public Object deleteAspectRatios(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Statement is acquired outside the transaction and released in the outer finally, so it
        // goes back to the shared pool even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAspectRatios.acquire();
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
          __preparedStmtOfDeleteAspectRatios.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Clears the whole style table; child tables are not touched by this statement, so info, prompt
   * and aspect rows stay unless something else removes them.
   */
  @Override
  public Object removeAllStyles(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllStyles.acquire();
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
          __preparedStmtOfRemoveAllStyles.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Updates the row whose serverIdName equals the entity's; with no matching row nothing is
   * written and no error is raised.
   */
  @Override
  public Object update(final DynamicStyleDb dynamicStyle, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfDynamicStyleDb.handle(dynamicStyle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same transaction pattern as insertPrompts, for the single info row attached to a style.
   */
  @Override
  public Object insertAdditionalInfo(final DynamicStyleInfoDb dynamicStyle,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDynamicStyleInfoDb.insert(dynamicStyle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the inherited saveStyleWithInfo inside Room's withTransaction, so the style, info and
   * prompt writes it makes commit or roll back together; the lambda passes the transaction's
   * continuation through.
   */
  @Override
  public Object saveStyleWithInfo(final DynamicStyleDb style, final DynamicStyleInfoDb info,
      final DynamicStylePromptsDb prompts, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DynamicStylesDao_Impl.super.saveStyleWithInfo(style, info, prompts, __cont), $completion);
  }

  /**
   * Wraps the inherited saveStyles in one transaction, so the style list and the aspect-ratio list
   * become visible together or not at all.
   */
  @Override
  public Object saveStyles(final List<DynamicStyleDb> styles,
      final List<DynamicStyleAspectRatioDb> aspectRatios, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DynamicStylesDao_Impl.super.saveStyles(styles, aspectRatios, __cont), $completion);
  }

  /**
   * One-shot suspending read of every style with its relations; it returns an empty list when the
   * table is empty, because the fetch helpers exit early on an empty key set.
   */
  @Override
  public Object getStyles(final Continuation<? super List<DynamicStyleWithInfoRelation>> $completion) {
    final String _sql = "SELECT * FROM DynamicStyleDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets coroutine cancellation interrupt the running query; the cursor and statement are still
    // released in the finally blocks.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DynamicStyleWithInfoRelation>>(
        ) {
      @Override
      @NonNull
      public List<DynamicStyleWithInfoRelation> call() throws Exception {
        // The parent query and the three child queries run in one transaction, so the children
        // match the same snapshot of styles that the cursor sees.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfServerIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverIdName");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfIsPrem = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrem");
            final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
            final int _cursorIndexOfOptimizedInputImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizedInputImageWidth");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            // One map per relation, keyed by serverIdName; the maps start empty and are filled
            // only with keys seen in the first pass.
            final ArrayMap _collectionInfo = new ArrayMap(0);
            final ArrayMap _collectionPrompts = new ArrayMap(0);
            final ArrayMap _collectionAspectRatios = new ArrayMap(0);
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfServerIdName);
              // Seeds the key with null; after fetchInfo runs, a key with no matching info row
              // still maps to null.
              _collectionInfo.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfServerIdName);
              _collectionPrompts.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfServerIdName);
              // List-valued relation: the key is seeded once with an empty list, so a repeated
              // serverIdName shares one list and a style without aspect rows gets an empty list
              // instead of null.
              if (!_collectionAspectRatios.containsKey(_tmpKey_2)) {
                _collectionAspectRatios.put(_tmpKey_2, new ArrayList<DynamicStyleAspectRatioDb>());
              }
            }
            // Rewinds to before the first row, so the second loop's first moveToNext lands on row
            // 0 again.
            _cursor.moveToPosition(-1);
            // Children must be loaded before the second pass, which only reads from the filled
            // maps; each helper issues one IN query per chunk of keys instead of one query per
            // style.
            DynamicStylesDao_Impl.this.fetchInfo(_collectionInfo);
            DynamicStylesDao_Impl.this.fetchPrompts(_collectionPrompts);
            DynamicStylesDao_Impl.this.fetchAspectRatios(_collectionAspectRatios);
            // Sized to the row count, because the second pass adds exactly one item per style row.
            final List<DynamicStyleWithInfoRelation> _result = new ArrayList<DynamicStyleWithInfoRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DynamicStyleWithInfoRelation _item;
              final DynamicStyleDb _tmpDynamicStyleDb;
              final String _tmpServerIdName;
              _tmpServerIdName = _cursor.getString(_cursorIndexOfServerIdName);
              final String _tmpFolderId;
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
              final boolean _tmpIsPrem;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsPrem);
              // Any nonzero stored value reads as true, e.g. 1 or 2 → true, 0 → false.
              _tmpIsPrem = _tmp != 0;
              final String _tmpPreviewPath;
              _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
              final Boolean _tmpOptimizedInputImageWidth;
              final Integer _tmp_1;
              // A NULL column becomes a null Boolean; 0 becomes false and any other integer
              // becomes true.
              if (_cursor.isNull(_cursorIndexOfOptimizedInputImageWidth)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfOptimizedInputImageWidth);
              }
              if (_tmp_1 == null) {
                _tmpOptimizedInputImageWidth = null;
              } else {
                _tmpOptimizedInputImageWidth = _tmp_1 != 0;
              }
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _tmpDynamicStyleDb = new DynamicStyleDb(_tmpServerIdName,_tmpFolderId,_tmpIsPrem,_tmpPreviewPath,_tmpOptimizedInputImageWidth,_tmpTitle);
              final DynamicStyleInfoDb _tmpDynamicStyleInfoDb;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfServerIdName);
              // May be null when the style has no info row; the cast relies on fetchInfo putting
              // only DynamicStyleInfoDb values into this map.
              _tmpDynamicStyleInfoDb = (DynamicStyleInfoDb) _collectionInfo.get(_tmpKey_3);
              final DynamicStylePromptsDb _tmpDynamicStylePromptsDb;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfServerIdName);
              _tmpDynamicStylePromptsDb = (DynamicStylePromptsDb) _collectionPrompts.get(_tmpKey_4);
              final ArrayList<DynamicStyleAspectRatioDb> _tmpAspectRatiosCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfServerIdName);
              // The list object seeded in the first pass, now holding whatever fetchAspectRatios
              // appended for this key.
              _tmpAspectRatiosCollection = (ArrayList<DynamicStyleAspectRatioDb>) _collectionAspectRatios.get(_tmpKey_5);
              _item = new DynamicStyleWithInfoRelation(_tmpDynamicStyleDb,_tmpDynamicStyleInfoDb,_tmpDynamicStylePromptsDb,_tmpAspectRatiosCollection);
              _result.add(_item);
            }
            // Marked successful only after every item is built, so an exception while mapping ends
            // the transaction without the success flag.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Returns the pooled query object; it is acquired per call, so it is released per
            // call, unlike in the Flow variant.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Cold Flow that re-runs the same two-pass read whenever any of the four listed tables is
   * invalidated and emits a fresh list each time.
   */
  @Override
  public Flow getStylesFlow() {
    final String _sql = "SELECT * FROM DynamicStyleDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // All four tables are observed because the result joins them; a write to info, prompts or
    // aspect ratios alone also triggers a new emission.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"DynamicStyleInfoDb",
        "DynamicStylePromptsDb", "DynamicStyleAspectRatioDb", "DynamicStyleDb"}, new Callable<List<DynamicStyleWithInfoRelation>>(
        ) {
      @Override
      @NonNull
      public List<DynamicStyleWithInfoRelation> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfServerIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverIdName");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfIsPrem = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrem");
            final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
            final int _cursorIndexOfOptimizedInputImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizedInputImageWidth");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final ArrayMap _collectionInfo = new ArrayMap(0);
            final ArrayMap _collectionPrompts = new ArrayMap(0);
            final ArrayMap _collectionAspectRatios = new ArrayMap(0);
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfServerIdName);
              _collectionInfo.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfServerIdName);
              _collectionPrompts.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfServerIdName);
              if (!_collectionAspectRatios.containsKey(_tmpKey_2)) {
                _collectionAspectRatios.put(_tmpKey_2, new ArrayList<DynamicStyleAspectRatioDb>());
              }
            }
            _cursor.moveToPosition(-1);
            DynamicStylesDao_Impl.this.fetchInfo(_collectionInfo);
            DynamicStylesDao_Impl.this.fetchPrompts(_collectionPrompts);
            DynamicStylesDao_Impl.this.fetchAspectRatios(_collectionAspectRatios);
            final List<DynamicStyleWithInfoRelation> _result = new ArrayList<DynamicStyleWithInfoRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DynamicStyleWithInfoRelation _item;
              final DynamicStyleDb _tmpDynamicStyleDb;
              final String _tmpServerIdName;
              _tmpServerIdName = _cursor.getString(_cursorIndexOfServerIdName);
              final String _tmpFolderId;
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
              final boolean _tmpIsPrem;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsPrem);
              _tmpIsPrem = _tmp != 0;
              final String _tmpPreviewPath;
              _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
              final Boolean _tmpOptimizedInputImageWidth;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfOptimizedInputImageWidth)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfOptimizedInputImageWidth);
              }
              if (_tmp_1 == null) {
                _tmpOptimizedInputImageWidth = null;
              } else {
                _tmpOptimizedInputImageWidth = _tmp_1 != 0;
              }
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _tmpDynamicStyleDb = new DynamicStyleDb(_tmpServerIdName,_tmpFolderId,_tmpIsPrem,_tmpPreviewPath,_tmpOptimizedInputImageWidth,_tmpTitle);
              final DynamicStyleInfoDb _tmpDynamicStyleInfoDb;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfServerIdName);
              _tmpDynamicStyleInfoDb = (DynamicStyleInfoDb) _collectionInfo.get(_tmpKey_3);
              final DynamicStylePromptsDb _tmpDynamicStylePromptsDb;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfServerIdName);
              _tmpDynamicStylePromptsDb = (DynamicStylePromptsDb) _collectionPrompts.get(_tmpKey_4);
              final ArrayList<DynamicStyleAspectRatioDb> _tmpAspectRatiosCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfServerIdName);
              _tmpAspectRatiosCollection = (ArrayList<DynamicStyleAspectRatioDb>) _collectionAspectRatios.get(_tmpKey_5);
              _item = new DynamicStyleWithInfoRelation(_tmpDynamicStyleDb,_tmpDynamicStyleInfoDb,_tmpDynamicStylePromptsDb,_tmpAspectRatiosCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run; the statement stays acquired because every re-run
            // of the Flow reuses it.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The shared query object is released when the callable is finalized rather than after each
      // emission, since emissions keep reusing it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup by serverIdName on the calling thread; it returns null when no style has that
   * id.
   */
  @Override
  public DynamicStyleWithInfoRelation getById(final String styleId) {
    final String _sql = "SELECT * FROM DynamicStyleDb WHERE DynamicStyleDb.serverIdName == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, styleId);
    // Fails fast when called from inside a suspending transaction, where a blocking transaction on
    // this thread would conflict with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true);
      try {
        final int _cursorIndexOfServerIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverIdName");
        final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
        final int _cursorIndexOfIsPrem = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrem");
        final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
        final int _cursorIndexOfOptimizedInputImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizedInputImageWidth");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final ArrayMap _collectionInfo = new ArrayMap(0);
        final ArrayMap _collectionPrompts = new ArrayMap(0);
        final ArrayMap _collectionAspectRatios = new ArrayMap(0);
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfServerIdName);
          _collectionInfo.put(_tmpKey, null);
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfServerIdName);
          _collectionPrompts.put(_tmpKey_1, null);
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfServerIdName);
          if (!_collectionAspectRatios.containsKey(_tmpKey_2)) {
            _collectionAspectRatios.put(_tmpKey_2, new ArrayList<DynamicStyleAspectRatioDb>());
          }
        }
        _cursor.moveToPosition(-1);
        DynamicStylesDao_Impl.this.fetchInfo(_collectionInfo);
        DynamicStylesDao_Impl.this.fetchPrompts(_collectionPrompts);
        DynamicStylesDao_Impl.this.fetchAspectRatios(_collectionAspectRatios);
        final DynamicStyleWithInfoRelation _result;
        // Only the first row is mapped; the relation maps were still filled for every returned
        // row, which costs at most one row's worth here because the WHERE clause matches one key
        // value.
        if (_cursor.moveToFirst()) {
          final DynamicStyleDb _tmpDynamicStyleDb;
          final String _tmpServerIdName;
          _tmpServerIdName = _cursor.getString(_cursorIndexOfServerIdName);
          final String _tmpFolderId;
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
          final boolean _tmpIsPrem;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsPrem);
          _tmpIsPrem = _tmp != 0;
          final String _tmpPreviewPath;
          _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
          final Boolean _tmpOptimizedInputImageWidth;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfOptimizedInputImageWidth)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfOptimizedInputImageWidth);
          }
          if (_tmp_1 == null) {
            _tmpOptimizedInputImageWidth = null;
          } else {
            _tmpOptimizedInputImageWidth = _tmp_1 != 0;
          }
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          _tmpDynamicStyleDb = new DynamicStyleDb(_tmpServerIdName,_tmpFolderId,_tmpIsPrem,_tmpPreviewPath,_tmpOptimizedInputImageWidth,_tmpTitle);
          final DynamicStyleInfoDb _tmpDynamicStyleInfoDb;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfServerIdName);
          _tmpDynamicStyleInfoDb = (DynamicStyleInfoDb) _collectionInfo.get(_tmpKey_3);
          final DynamicStylePromptsDb _tmpDynamicStylePromptsDb;
          final String _tmpKey_4;
          _tmpKey_4 = _cursor.getString(_cursorIndexOfServerIdName);
          _tmpDynamicStylePromptsDb = (DynamicStylePromptsDb) _collectionPrompts.get(_tmpKey_4);
          final ArrayList<DynamicStyleAspectRatioDb> _tmpAspectRatiosCollection;
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(_cursorIndexOfServerIdName);
          _tmpAspectRatiosCollection = (ArrayList<DynamicStyleAspectRatioDb>) _collectionAspectRatios.get(_tmpKey_5);
          _result = new DynamicStyleWithInfoRelation(_tmpDynamicStyleDb,_tmpDynamicStyleInfoDb,_tmpDynamicStylePromptsDb,_tmpAspectRatiosCollection);
        } else {
          // Empty cursor: the null result is still committed and returned normally, with no
          // exception.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports that no type converters are needed; every column maps to a string, integer or boolean
   * directly.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each key's value with the info row whose dynamicStyleId matches; it must run inside the
   * caller's transaction, because it opens none of its own.
   */
  private void fetchInfo(@NonNull final ArrayMap _map) {
      final java.util.Set styleIds = (java.util.Set) _map.keySet();
      // Nothing to look up; it also avoids building an empty IN () clause.
      if (styleIds.isEmpty()) return;

      // Large key sets are split so that each IN list binds at most 999 values; the helper calls
      // back into fetchInfo once per chunk, and false marks these map values as single entities,
      // not lists.
      if (_map.size() > 999) {
          RelationUtil.recursiveFetchArrayMap(
              _map,
              false,
              it -> {
                  fetchInfo((ArrayMap) it); return Unit.INSTANCE;
              }
          );

          return;
      }
      // Column order in this SELECT fixes the indices used below; with 3 keys the statement ends
      // in IN (?,?,?).
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`dynamicStyleId`,`previewPath`,`subtitle`,`description` FROM `DynamicStyleInfoDb` WHERE `dynamicStyleId` IN (");
      final int _inputSize = styleIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
      int _argIndex = 1;
      // Bind indices start at 1 and follow key-set iteration order; the placeholder count equals
      // the key count, so the two always line up.
      for (Object _item : styleIds) {
          _stmt.bindString(_argIndex, (String) _item);
          _argIndex ++;
      }
      // No cancellation signal and no own transaction: the query runs within the caller's
      // transaction on the same connection.
      final Cursor _cursor = DBUtil.query(__db, _stmt, false);
      try {
        final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dynamicStyleId");
        // If the key column is missing from the result, the method returns with the seeded nulls
        // left in place.
        if (_itemKeyIndex == -1) {
          return;
        }
        // Hard-coded positions match the explicit column list in the SELECT above, so reordering
        // that list requires updating these.
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfDynamicStyleId = 1;
        final int _cursorIndexOfPreviewPath = 2;
        final int _cursorIndexOfSubtitle = 3;
        final int _cursorIndexOfDescription = 4;
        while(_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows whose key is not in this map are skipped, so only the requested styles are
          // filled.
          if (_map.containsKey(_tmpKey)) {
            final DynamicStyleInfoDb _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDynamicStyleId;
            _tmpDynamicStyleId = _cursor.getString(_cursorIndexOfDynamicStyleId);
            final String _tmpPreviewPath;
            _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item_1 = new DynamicStyleInfoDb(_tmpId,_tmpDynamicStyleId,_tmpPreviewPath,_tmpSubtitle,_tmpDescription);
            // Single-valued relation: if two info rows share a dynamicStyleId, the later row in
            // cursor order overwrites the earlier one.
            _map.put(_tmpKey, _item_1);
          }
        }
      } finally {
        _cursor.close();
      }
  }

  /**
   * Same chunked IN lookup as fetchInfo, filling each style key with its prompts row.
   */
  private void fetchPrompts(@NonNull final ArrayMap _map) {
    final java.util.Set styleIds = (java.util.Set) _map.keySet();
    if(styleIds.isEmpty())return;

    // Splits maps above 999 keys into chunks; false again marks single-entity values.
    if (_map.size() > 999) {
        RelationUtil.recursiveFetchArrayMap(
            _map,
            false,
            it -> { fetchPrompts((ArrayMap) it); return Unit.INSTANCE; }
        );

        return;
    }

    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`dynamicStyleId`,`prompts` FROM `DynamicStylePromptsDb` WHERE `dynamicStyleId` IN (");
    final int _inputSize = styleIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Object _item : styleIds) {
        _stmt.bindString(_argIndex, (String) _item);
        _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dynamicStyleId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDynamicStyleId = 1;
      final int _cursorIndexOfPrompts = 2;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final DynamicStylePromptsDb _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpDynamicStyleId;
          _tmpDynamicStyleId = _cursor.getString(_cursorIndexOfDynamicStyleId);
          final String _tmpPrompts;
          _tmpPrompts = _cursor.getString(_cursorIndexOfPrompts);
          _item_1 = new DynamicStylePromptsDb(_tmpId,_tmpDynamicStyleId,_tmpPrompts);
          // Last matching row wins, e.g. two prompt rows for style "a" leave only the one the
          // cursor returned second.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * List-valued counterpart: appends every matching aspect-ratio row to the list already stored
   * under its key.
   */
  private void fetchAspectRatios(@NonNull final ArrayMap _map) {
    final java.util.Set styleIds = (java.util.Set) _map.keySet();

    if (styleIds.isEmpty()) return;
    if (_map.size() > 999) {
        // true marks the values as collections, so each chunk works on the list objects already
        // seeded in the map.
        RelationUtil.recursiveFetchArrayMap(
            _map,
            true,
            it -> { fetchAspectRatios((ArrayMap) it); return Unit.INSTANCE;}
        );

        return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`dynamicStyleId`,`aspectRatio` FROM `DynamicStyleAspectRatioDb` WHERE `dynamicStyleId` IN (");
    final int _inputSize = styleIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Object _item : styleIds) {
        _stmt.bindString(_argIndex, (String) _item);
        _argIndex ++;
    }

    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dynamicStyleId");
      if (_itemKeyIndex == -1) return;

      while(_cursor.moveToNext()) {
        String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A null result means the key was not requested, and that row is skipped.
        ArrayList<DynamicStyleAspectRatioDb> _tmpRelation = (ArrayList<DynamicStyleAspectRatioDb>) _map.get(_tmpKey);
        if (_tmpRelation != null) {
            long _tmpId = _cursor.getLong(0);
            String _tmpDynamicStyleId = _cursor.getString(1);
            String _tmpAspectRatio = _cursor.getString(2);
            DynamicStyleAspectRatioDb _item_1 = new DynamicStyleAspectRatioDb(_tmpId,_tmpDynamicStyleId,_tmpAspectRatio);
            // Rows are appended in cursor order; the query has no ORDER BY, so the list order
            // follows whatever order SQLite returns.
            _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
