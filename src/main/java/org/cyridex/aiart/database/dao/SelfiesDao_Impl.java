/*
 * Implements SelfiesDao on a RoomDatabase. Category rows are written and read through small
 * adapters. Selfie rows share one binding routine, bindSelfie, between insert and update, and one
 * reading routine, readSelfies, between getSelfies and getSelfie. Each write runs in its own
 * transaction. saveCategories wraps the inherited delete-then-insert body in an outer
 * withTransaction, so those nested writes commit or roll back together. One-shot reads release
 * their RoomSQLiteQuery when the cursor is done, whereas categoriesFlow keeps its statement for as
 * long as its callable lives. The helper methods map Kotlin null to SQL NULL and back.
 */
package org.cyridex.aiart.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.cyridex.aiart.database.model.selfie.SelfieCategoryDb;
import org.cyridex.aiart.database.model.selfie.SelfieDb;

public final class SelfiesDao_Impl extends SelfiesDao {
  /**
   * The column order here fixes the placeholder numbers used by bindSelfie: id is 1 and title is
   * 20. Adding a column means changing this list, the twenty placeholders in the insert, the SET
   * list and every index in bindSelfie together.
   */
  private static final String SELFIE_COLUMNS = "`id`,`categoryId`,`styleId`,`originalPreviewPath`,`transformedPreviewPath`,"
      + "`promptMan`,`promptWoman`,`negativePromptMan`,`negativePromptWoman`,`strength`,`isPairSelfie`,`isFaceSwap`,"
      + "`condScale`,`refinerStrength`,`selfieFidelity`,`inputImageSize`,`adapterScale`,`type`,`premium`,`title`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SelfieCategoryDb> __insertionAdapterOfSelfieCategoryDb;

  private final EntityInsertionAdapter<SelfieDb> __insertionAdapterOfSelfieDb;

  private final EntityDeletionOrUpdateAdapter<SelfieDb> __updateAdapterOfSelfieDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategories;

  /**
   * All adapters and the shared delete statement are built here against the same database, before
   * any DAO method can use them.
   */
  public SelfiesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelfieCategoryDb = new EntityInsertionAdapter<SelfieCategoryDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT: a category id that already exists fails the statement. Because
        // insertCategories runs the whole list in one transaction, no row from that list is kept.
        return "INSERT OR ABORT INTO `SelfieCategoryDb` (`id`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SelfieCategoryDb entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
      }
    };
    this.__insertionAdapterOfSelfieDb = new EntityInsertionAdapter<SelfieDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Twenty placeholders, one per name in SELFIE_COLUMNS, filled by bindSelfie in the same
        // order.
        return "INSERT OR ABORT INTO `SelfieDb` (" + SELFIE_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SelfieDb entity) {
        bindSelfie(statement, entity);
      }
    };
    this.__updateAdapterOfSelfieDb = new EntityDeletionOrUpdateAdapter<SelfieDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET rewrites every column including id, but the WHERE id is bound from the same entity
        // id. The update therefore never moves a row to a new id; it finds the row whose id
        // matches and overwrites its other nineteen values.
        return "UPDATE OR ABORT `SelfieDb` SET `id` = ?,`categoryId` = ?,`styleId` = ?,`originalPreviewPath` = ?,"
            + "`transformedPreviewPath` = ?,`promptMan` = ?,`promptWoman` = ?,`negativePromptMan` = ?,`negativePromptWoman` = ?,"
            + "`strength` = ?,`isPairSelfie` = ?,`isFaceSwap` = ?,`condScale` = ?,`refinerStrength` = ?,`selfieFidelity` = ?,"
            + "`inputImageSize` = ?,`adapterScale` = ?,`type` = ?,`premium` = ?,`title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SelfieDb entity) {
        bindSelfie(statement, entity);
        // Placeholder 21 is the WHERE id, while 1 to 20 are the SET values shared with the insert.
        // If no row has that id, nothing changes and no error is raised.
        statement.bindString(21, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteCategories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Compiled once and lent out through acquire and release in deleteCategories.
        return "DELETE FROM SelfieCategoryDb";
      }
    };
  }

  @Override
  public Flow<List<SelfieCategoryDb>> categoriesFlow() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SelfieCategoryDb ORDER BY rowid", 0);
    // Re-queries whenever SelfieCategoryDb is invalidated. Because only that table is watched, a
    // write that touches only SelfieDb causes no new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"SelfieCategoryDb"}, new Callable<List<SelfieCategoryDb>>() {
      @Override
      @NonNull
      public List<SelfieCategoryDb> call() throws Exception {
        // Each run opens and closes its own cursor; the statement stays for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readCategories(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, because every invalidation re-runs this
        // same statement.
        _statement.release();
      }
    });
  }

  @Override
  public Object getCategories(final Continuation<? super List<SelfieCategoryDb>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SelfieCategoryDb ORDER BY rowid", 0);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<SelfieCategoryDb>>() {
      @Override
      @NonNull
      public List<SelfieCategoryDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readCategories(_cursor);
        } finally {
          _cursor.close();
          // This query runs once, so the statement goes back to the pool in the same finally block
          // as the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSelfies(final Continuation<? super List<SelfieDb>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SelfieDb ORDER BY rowid", 0);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<SelfieDb>>() {
      @Override
      @NonNull
      public List<SelfieDb> call() throws Exception {
        // readSelfies closes the cursor and releases the statement itself, so nothing is left to
        // clean up here.
        return readSelfies(_statement);
      }
    }, $completion);
  }

  @Override
  public Object getSelfie(final String id, final Continuation<? super SelfieDb> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SelfieDb WHERE id = ?", 1);
    _statement.bindString(1, id);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<SelfieDb>() {
      @Override
      @Nullable
      public SelfieDb call() throws Exception {
        final List<SelfieDb> _result = readSelfies(_statement);
        // No row with that id gives an empty list, and so null.
        return _result.isEmpty() ? null : _result.get(0);
      }
    }, $completion);
  }

  @Override
  public Object insertCategories(final List<SelfieCategoryDb> categories, final Continuation<? super Unit> $completion) {
    // The true flag asks for a transaction context; the explicit begin and end below decide
    // between commit and rollback.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All categories go in one transaction, so a duplicate anywhere in the list rolls back
          // the ones already inserted from it.
          __insertionAdapterOfSelfieCategoryDb.insert(categories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSelfies(final List<SelfieDb> selfies, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same all-or-nothing rule as for categories: one duplicate id under OR ABORT undoes the
          // whole list.
          __insertionAdapterOfSelfieDb.insert(selfies);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSelfie(final SelfieDb selfie, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the UPDATE once for this entity and touches at most the row whose id equals the
          // selfie's id.
          __updateAdapterOfSelfieDb.handle(selfie);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCategories(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The pooled statement is taken outside the transaction, so the outer finally returns it
        // even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategories.acquire();
        try {
          __db.beginTransaction();
          try {
            // There is no filter, so every category row goes; on an empty table this changes zero
            // rows and does not fail.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCategories.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveCategories(final List<SelfieCategoryDb> categories, final List<SelfieDb> selfies,
      final Continuation<? super Unit> $completion) {
    // The lambda runs the inherited SelfiesDao body, whose three suspend calls each open a
    // transaction nested inside this one. A failure in insertSelfies therefore also undoes the
    // delete and the category insert.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SelfiesDao_Impl.super.saveCategories(categories, selfies, __cont), $completion);
  }

  /**
   * Fills placeholders 1 to 20 in SELFIE_COLUMNS order. Non-null properties use the plain bind
   * calls, and nullable ones go through the helpers.
   */
  private static void bindSelfie(final SupportSQLiteStatement statement, final SelfieDb entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getCategoryId());
    bindText(statement, 3, entity.getStyleId());
    statement.bindString(4, entity.getOriginalPreviewPath());
    statement.bindString(5, entity.getTransformedPreviewPath());
    bindText(statement, 6, entity.getPromptMan());
    bindText(statement, 7, entity.getPromptWoman());
    bindText(statement, 8, entity.getNegativePromptMan());
    bindText(statement, 9, entity.getNegativePromptWoman());
    bindReal(statement, 10, entity.getStrength());
    // A nullable Boolean becomes NULL, 1 or 0: null stays null, true binds 1 and false binds 0.
    // readSelfies reverses this with != 0.
    bindInteger(statement, 11, entity.isPairSelfie() == null ? null : (entity.isPairSelfie() ? 1 : 0));
    bindInteger(statement, 12, entity.isFaceSwap() == null ? null : (entity.isFaceSwap() ? 1 : 0));
    bindReal(statement, 13, entity.getCondScale());
    bindReal(statement, 14, entity.getRefinerStrength());
    bindReal(statement, 15, entity.getSelfieFidelity());
    bindInteger(statement, 16, entity.getInputImageSize());
    bindReal(statement, 17, entity.getAdapterScale());
    bindText(statement, 18, entity.getType());
    // premium is a plain Boolean and is always written as 1 or 0.
    statement.bindLong(19, entity.getPremium() ? 1 : 0);
    statement.bindString(20, entity.getTitle());
  }

  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) statement.bindNull(index); else statement.bindString(index, value);
  }

  /**
   * The Float is widened to double for bindDouble, and real() narrows it back with getFloat when
   * reading.
   */
  private static void bindReal(final SupportSQLiteStatement statement, final int index, final Float value) {
    if (value == null) statement.bindNull(index); else statement.bindDouble(index, value);
  }

  private static void bindInteger(final SupportSQLiteStatement statement, final int index, final Integer value) {
    if (value == null) statement.bindNull(index); else statement.bindLong(index, value);
  }

  /**
   * Maps each row to a SelfieCategoryDb; the caller owns the cursor and closes it.
   */
  private List<SelfieCategoryDb> readCategories(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final List<SelfieCategoryDb> _result = new ArrayList<SelfieCategoryDb>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new SelfieCategoryDb(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle)));
    }
    return _result;
  }

  /**
   * Owns both the cursor and the statement and frees them in finally, so callers must not release
   * the statement again.
   */
  private List<SelfieDb> readSelfies(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SelfieDb> _result = new ArrayList<SelfieDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The two nullable flags are read as Integer first so that NULL stays null instead of
        // becoming false. For example, NULL gives null, 0 gives false and 5 gives true.
        final Integer _isPairSelfie = integer(_cursor, "isPairSelfie");
        final Integer _isFaceSwap = integer(_cursor, "isFaceSwap");
        // Each helper looks up its column by name on every row, so the physical column order
        // returned by SELECT * does not matter.
        _result.add(new SelfieDb(
            text(_cursor, "id"), text(_cursor, "categoryId"), text(_cursor, "styleId"),
            text(_cursor, "originalPreviewPath"), text(_cursor, "transformedPreviewPath"),
            text(_cursor, "promptMan"), text(_cursor, "promptWoman"),
            text(_cursor, "negativePromptMan"), text(_cursor, "negativePromptWoman"),
            real(_cursor, "strength"), _isPairSelfie == null ? null : _isPairSelfie != 0,
            _isFaceSwap == null ? null : _isFaceSwap != 0, real(_cursor, "condScale"),
            real(_cursor, "refinerStrength"), real(_cursor, "selfieFidelity"), integer(_cursor, "inputImageSize"),
            real(_cursor, "adapterScale"), text(_cursor, "type"), integer(_cursor, "premium") != 0, text(_cursor, "title")));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static String text(final Cursor _cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  /**
   * The isNull check keeps NULL as null rather than depending on what getFloat returns for a NULL
   * column.
   */
  private static Float real(final Cursor _cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getFloat(_index);
  }

  /**
   * Same NULL handling as real(); it is used for the nullable flags, inputImageSize and premium.
   */
  private static Integer integer(final Cursor _cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getInt(_index);
  }

  /**
   * No converter classes are listed; every column here is bound and read with built-in types.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
