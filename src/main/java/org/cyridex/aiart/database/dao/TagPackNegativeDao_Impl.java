/*
 * Stores and reads rows of the TagPackNegativeDb table through one RoomDatabase passed in at
 * construction. Each row holds an id, a preview path and two sets of twelve language strings,
 * flattened into title_* and prompt_* columns and rebuilt into TextLangDb objects on read. The
 * insert, update, remove-all and save operations are suspending calls, each run in its own
 * transaction. getById reads one row on the calling thread, and getTagPacksFlow returns a Flow
 * that re-runs its query whenever the table changes. The SQL text, the bind positions and the
 * column names read back must stay in step, so adding a language means changing all three
 * together.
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


import org.cyridex.aiart.database.model.TagPackNegativeDb;
import org.cyridex.aiart.database.model.dynamic_style.TextLangDb;


/**
 * Implements the abstract queries of TagPackNegativeDao against the table; saveTagPacks keeps the
 * base class body and only adds a transaction around it.
 */
@SuppressWarnings("unchecked")
public final class TagPackNegativeDao_Impl extends TagPackNegativeDao {
  /**
   * Every statement, cursor and transaction in this class runs on this database. Sharing it lets
   * the writes made by saveTagPacks join one transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE. A row whose key is already stored overwrites the
   * old row instead of failing the insert.
   */
  private final EntityInsertionAdapter<TagPackNegativeDb> __insertionAdapterOfTagPackNegativeDb;

  /**
   * Rewrites all columns of an existing row, matched by id.
   */
  private final EntityDeletionOrUpdateAdapter<TagPackNegativeDb> __updateAdapterOfTagPackNegativeDb;

  /**
   * A single compiled DELETE statement that is reused across calls. Each use must pair acquire
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllTagPacks;

  /**
   * Only builds the three statement holders. No SQL runs until a DAO method is called.
   */
  public TagPackNegativeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagPackNegativeDb = new EntityInsertionAdapter<TagPackNegativeDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are 26 columns and 26 placeholders: id, previewPath, the twelve title columns and
        // then the twelve prompt columns. The positions in bind below follow this exact order.
        return "INSERT OR REPLACE INTO `TagPackNegativeDb` (`id`,`previewPath`,`title_en`,`title_de`,`title_es`,`title_pt`,`title_fr`,`title_ja`,`title_it`,`title_ko`,`title_hi`,`title_th`,`title_tr`,`title_ar`,`prompt_en`,`prompt_de`,`prompt_es`,`prompt_pt`,`prompt_fr`,`prompt_ja`,`prompt_it`,`prompt_ko`,`prompt_hi`,`prompt_th`,`prompt_tr`,`prompt_ar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Slots 1–2 take id and previewPath, slots 3–14 take the title languages and slots 15–26
      // take the prompt languages, in the same en…ar order. For example, prompt_fr is the fifth
      // prompt language, so it lands in slot 14 + 5 = 19.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TagPackNegativeDb entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getPreviewPath());
        // The title object is fetched once and then split across twelve columns. Its getters must
        // return strings for every language, because each slot is bound with bindString.
        final org.cyridex.aiart.database.model.dynamic_style.TextLangDb _tmpTitle = entity.getTitle();
        statement.bindString(3, _tmpTitle.getEn());
        statement.bindString(4, _tmpTitle.getDe());
        statement.bindString(5, _tmpTitle.getEs());
        statement.bindString(6, _tmpTitle.getPt());
        statement.bindString(7, _tmpTitle.getFr());
        statement.bindString(8, _tmpTitle.getJa());
        statement.bindString(9, _tmpTitle.getIt());
        statement.bindString(10, _tmpTitle.getKo());
        statement.bindString(11, _tmpTitle.getHi());
        statement.bindString(12, _tmpTitle.getTh());
        statement.bindString(13, _tmpTitle.getTr());
        statement.bindString(14, _tmpTitle.getAr());
        // The prompt uses the same language order as the title, offset by twelve slots.
        final org.cyridex.aiart.database.model.dynamic_style.TextLangDb _tmpPrompt = entity.getPrompt();
        statement.bindString(15, _tmpPrompt.getEn());
        statement.bindString(16, _tmpPrompt.getDe());
        statement.bindString(17, _tmpPrompt.getEs());
        statement.bindString(18, _tmpPrompt.getPt());
        statement.bindString(19, _tmpPrompt.getFr());
        statement.bindString(20, _tmpPrompt.getJa());
        statement.bindString(21, _tmpPrompt.getIt());
        statement.bindString(22, _tmpPrompt.getKo());
        statement.bindString(23, _tmpPrompt.getHi());
        statement.bindString(24, _tmpPrompt.getTh());
        statement.bindString(25, _tmpPrompt.getTr());
        statement.bindString(26, _tmpPrompt.getAr());
      }
    };
    this.__updateAdapterOfTagPackNegativeDb = new EntityDeletionOrUpdateAdapter<TagPackNegativeDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are 27 placeholders: 26 new values and the id in the WHERE clause. If a unique
        // constraint conflicts with another row, OR REPLACE makes SQLite delete that other row
        // instead of aborting. An entity whose id is not stored changes nothing.
        return "UPDATE OR REPLACE `TagPackNegativeDb` SET `id` = ?,`previewPath` = ?,`title_en` = ?,`title_de` = ?,`title_es` = ?,`title_pt` = ?,`title_fr` = ?,`title_ja` = ?,`title_it` = ?,`title_ko` = ?,`title_hi` = ?,`title_th` = ?,`title_tr` = ?,`title_ar` = ?,`prompt_en` = ?,`prompt_de` = ?,`prompt_es` = ?,`prompt_pt` = ?,`prompt_fr` = ?,`prompt_ja` = ?,`prompt_it` = ?,`prompt_ko` = ?,`prompt_hi` = ?,`prompt_th` = ?,`prompt_tr` = ?,`prompt_ar` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TagPackNegativeDb entity) {
        // Slots 1–26 are bound exactly as in the insert adapter. Changing one column order without
        // the other would silently write values to the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getPreviewPath());
        final org.cyridex.aiart.database.model.dynamic_style.TextLangDb _tmpTitle = entity.getTitle();
        statement.bindString(3, _tmpTitle.getEn());
        statement.bindString(4, _tmpTitle.getDe());
        statement.bindString(5, _tmpTitle.getEs());
        statement.bindString(6, _tmpTitle.getPt());
        statement.bindString(7, _tmpTitle.getFr());
        statement.bindString(8, _tmpTitle.getJa());
        statement.bindString(9, _tmpTitle.getIt());
        statement.bindString(10, _tmpTitle.getKo());
        statement.bindString(11, _tmpTitle.getHi());
        statement.bindString(12, _tmpTitle.getTh());
        statement.bindString(13, _tmpTitle.getTr());
        statement.bindString(14, _tmpTitle.getAr());
        final org.cyridex.aiart.database.model.dynamic_style.TextLangDb _tmpPrompt = entity.getPrompt();
        statement.bindString(15, _tmpPrompt.getEn());
        statement.bindString(16, _tmpPrompt.getDe());
        statement.bindString(17, _tmpPrompt.getEs());
        statement.bindString(18, _tmpPrompt.getPt());
        statement.bindString(19, _tmpPrompt.getFr());
        statement.bindString(20, _tmpPrompt.getJa());
        statement.bindString(21, _tmpPrompt.getIt());
        statement.bindString(22, _tmpPrompt.getKo());
        statement.bindString(23, _tmpPrompt.getHi());
        statement.bindString(24, _tmpPrompt.getTh());
        statement.bindString(25, _tmpPrompt.getTr());
        statement.bindString(26, _tmpPrompt.getAr());
        // Slot 27 is the WHERE id. Slot 1 sets id to the same value, so the key of the matched row
        // is rewritten unchanged.
        statement.bindString(27, entity.getId());
      }
    };
    // The DELETE has no WHERE clause, so each call empties the whole table.
    this.__preparedStmtOfRemoveAllTagPacks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM TagPackNegativeDb";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because TextLangDb is stored as plain string columns rather
    // than converted to one value.
    return Collections.emptyList();
  }

  /**
   * Seen from Java, this is a suspend function: the Continuation resumes the caller, and the
   * Object result is either Unit or the coroutine suspension marker. The true flag tells
   * CoroutinesRoom that the work is transactional.
   */
  @Override
  public Object insert(final List<TagPackNegativeDb> tagPacks,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)new Callable<Unit>() {
          @Override
          @NonNull
          public Unit call() throws Exception {
            // The whole list goes in under one transaction, so either every entity is committed or
            // none is. An empty list inserts nothing and still commits.
            __db.beginTransaction();
            try {
              __insertionAdapterOfTagPackNegativeDb.insert(tagPacks);
              // If any insert throws, this line is skipped, and endTransaction in the finally
              // block rolls back the rows already written.
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              // endTransaction runs on both success and failure. Without it the database would be
              // left with an open transaction.
              __db.endTransaction();
            }
          }
        }, continuation);
  }

  /**
   * Updates one entity as a suspending call, using the same transaction pattern as insert.
   */
  @Override
  public Object update(final TagPackNegativeDb tagPack, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)new Callable<Unit>() {
          @Override
          @NonNull
          public Unit call() throws Exception {
            __db.beginTransaction();
            try {
              // Runs the UPDATE bound with this entity. The count of affected rows is discarded,
              // so a missing id is not reported.
              __updateAdapterOfTagPackNegativeDb.handle(tagPack);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          }
        }, continuation);
  }

  /**
   * Clears the table as a suspending call. The shared DELETE statement is borrowed for the
   * duration.
   */
  @Override
  public Object removeAllTagPacks(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)new Callable<Unit>() {
          @Override
          @NonNull
          public Unit call() throws Exception {
            // The statement is acquired before the transaction begins. The outer finally returns
            // it even when the delete or the commit fails.
            final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllTagPacks.acquire();
            try {
              __db.beginTransaction();
              try {
                // executeUpdateDelete returns the number of rows removed. That count is dropped,
                // so an already empty table gives the same Unit result.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
              } finally {
                __db.endTransaction();
              }
            } finally {
              // Releasing here, after endTransaction, lets the next caller reuse the compiled
              // DELETE.
              __preparedStmtOfRemoveAllTagPacks.release(_stmt);
            }
          }
        }, continuation);
  }

  /**
   * Any DAO writes made by the base method join the same transaction. They commit together when it
   * returns normally and are all rolled back if it throws.
   */
  @Override
  public Object saveTagPacks(final List<TagPackNegativeDb> tagPacks,
      final Continuation<? super Unit> continuation) {
    // Runs the base implementation inside a database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TagPackNegativeDao_Impl.super.saveTagPacks(tagPacks, __cont), continuation);
  }

  /**
   * Runs synchronously on the calling thread, so it blocks until the query finishes. It returns
   * null when no row has the given id.
   */
  @Override
  public TagPackNegativeDb getById(final String id) {
    // In SQLite, == means the same as =. The single placeholder receives the id.
    final String _sql = "SELECT * FROM TagPackNegativeDb WHERE TagPackNegativeDb.id == ?";
    // The query object is taken from a pool sized for one argument. It goes back to the pool in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Throws if the calling thread is inside a suspending transaction, where this blocking read is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    // The read is wrapped in its own transaction. The result is marked successful before returning
    // even though nothing is written.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // SELECT * does not fix column positions, so each column is found by name. A renamed or
        // missing column throws here instead of reading the wrong data.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
        final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "title_en");
        final int _cursorIndexOfDe = CursorUtil.getColumnIndexOrThrow(_cursor, "title_de");
        final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "title_es");
        final int _cursorIndexOfPt = CursorUtil.getColumnIndexOrThrow(_cursor, "title_pt");
        final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_fr");
        final int _cursorIndexOfJa = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ja");
        final int _cursorIndexOfIt = CursorUtil.getColumnIndexOrThrow(_cursor, "title_it");
        final int _cursorIndexOfKo = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ko");
        final int _cursorIndexOfHi = CursorUtil.getColumnIndexOrThrow(_cursor, "title_hi");
        final int _cursorIndexOfTh = CursorUtil.getColumnIndexOrThrow(_cursor, "title_th");
        final int _cursorIndexOfTr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_tr");
        final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ar");
        final int _cursorIndexOfEn_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_en");
        final int _cursorIndexOfDe_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_de");
        final int _cursorIndexOfEs_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_es");
        final int _cursorIndexOfPt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_pt");
        final int _cursorIndexOfFr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_fr");
        final int _cursorIndexOfJa_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ja");
        final int _cursorIndexOfIt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_it");
        final int _cursorIndexOfKo_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ko");
        final int _cursorIndexOfHi_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_hi");
        final int _cursorIndexOfTh_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_th");
        final int _cursorIndexOfTr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_tr");
        final int _cursorIndexOfAr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ar");
        final TagPackNegativeDb _result;
        // Only the first row is used. If several rows shared the id, the rest would be ignored; an
        // empty cursor yields null.
        if (_cursor.moveToFirst()) {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpPreviewPath;
          _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
          final org.cyridex.aiart.database.model.dynamic_style.TextLangDb _tmpTitle;
          final String _tmpEn;
          _tmpEn = _cursor.getString(_cursorIndexOfEn);
          final String _tmpDe;
          _tmpDe = _cursor.getString(_cursorIndexOfDe);
          final String _tmpEs;
          _tmpEs = _cursor.getString(_cursorIndexOfEs);
          final String _tmpPt;
          _tmpPt = _cursor.getString(_cursorIndexOfPt);
          final String _tmpFr;
          _tmpFr = _cursor.getString(_cursorIndexOfFr);
          final String _tmpJa;
          _tmpJa = _cursor.getString(_cursorIndexOfJa);
          final String _tmpIt;
          _tmpIt = _cursor.getString(_cursorIndexOfIt);
          final String _tmpKo;
          _tmpKo = _cursor.getString(_cursorIndexOfKo);
          final String _tmpHi;
          _tmpHi = _cursor.getString(_cursorIndexOfHi);
          final String _tmpTh;
          _tmpTh = _cursor.getString(_cursorIndexOfTh);
          final String _tmpTr;
          _tmpTr = _cursor.getString(_cursorIndexOfTr);
          final String _tmpAr;
          _tmpAr = _cursor.getString(_cursorIndexOfAr);
          // The constructor arguments follow the order en, de, es, pt, fr, ja, it, ko, hi, th, tr,
          // ar. Swapping any two would put one language's text under another language.
          _tmpTitle = new org.cyridex.aiart.database.model.dynamic_style.TextLangDb(_tmpEn,_tmpDe,_tmpEs,_tmpPt,_tmpFr,_tmpJa,_tmpIt,_tmpKo,_tmpHi,_tmpTh,_tmpTr,_tmpAr);
          final org.cyridex.aiart.database.model.dynamic_style.TextLangDb _tmpPrompt;
          final String _tmpEn_1;
          _tmpEn_1 = _cursor.getString(_cursorIndexOfEn_1);
          final String _tmpDe_1;
          _tmpDe_1 = _cursor.getString(_cursorIndexOfDe_1);
          final String _tmpEs_1;
          _tmpEs_1 = _cursor.getString(_cursorIndexOfEs_1);
          final String _tmpPt_1;
          _tmpPt_1 = _cursor.getString(_cursorIndexOfPt_1);
          final String _tmpFr_1;
          _tmpFr_1 = _cursor.getString(_cursorIndexOfFr_1);
          final String _tmpJa_1;
          _tmpJa_1 = _cursor.getString(_cursorIndexOfJa_1);
          final String _tmpIt_1;
          _tmpIt_1 = _cursor.getString(_cursorIndexOfIt_1);
          final String _tmpKo_1;
          _tmpKo_1 = _cursor.getString(_cursorIndexOfKo_1);
          final String _tmpHi_1;
          _tmpHi_1 = _cursor.getString(_cursorIndexOfHi_1);
          final String _tmpTh_1;
          _tmpTh_1 = _cursor.getString(_cursorIndexOfTh_1);
          final String _tmpTr_1;
          _tmpTr_1 = _cursor.getString(_cursorIndexOfTr_1);
          final String _tmpAr_1;
          _tmpAr_1 = _cursor.getString(_cursorIndexOfAr_1);
          // The prompt is rebuilt from the prompt_* columns in the same language order as the
          // title.
          _tmpPrompt = new org.cyridex.aiart.database.model.dynamic_style.TextLangDb(_tmpEn_1,_tmpDe_1,_tmpEs_1,_tmpPt_1,_tmpFr_1,_tmpJa_1,_tmpIt_1,_tmpKo_1,_tmpHi_1,_tmpTh_1,_tmpTr_1,_tmpAr_1);
          // The entity takes id, previewPath, title and prompt in that order, mirroring bind slots
          // 1, 2, 3–14 and 15–26.
          _result = new TagPackNegativeDb(_tmpId,_tmpPreviewPath,_tmpTitle,_tmpPrompt);
        } else {
          _result = null;
        }
        // Marking success here means endTransaction commits rather than rolls back, which is
        // harmless because nothing was written.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and query are freed before endTransaction runs in the outer finally. This
        // holds even if a column lookup threw.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The Flow first emits the full table, then re-queries and emits a fresh list after each change
   * to TagPackNegativeDb. The query object is acquired once, when the Flow is built, and reused
   * for every emission.
   */
  @Override
  public Flow getTagPacksFlow() {
    final String _sql = "SELECT * FROM TagPackNegativeDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs each query outside a transaction. The table-name array tells Room which
    // table changes should trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TagPackNegativeDb"}, new Callable<List<TagPackNegativeDb>>() {
          @Override
          @NonNull
          public List<TagPackNegativeDb> call() throws Exception {
            // The same statement is run again on each emission. For that reason the cursor is
            // closed after every pass but the statement is not released here.
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
              final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
              final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "title_en");
              final int _cursorIndexOfDe = CursorUtil.getColumnIndexOrThrow(_cursor, "title_de");
              final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "title_es");
              final int _cursorIndexOfPt = CursorUtil.getColumnIndexOrThrow(_cursor, "title_pt");
              final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_fr");
              final int _cursorIndexOfJa = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ja");
              final int _cursorIndexOfIt = CursorUtil.getColumnIndexOrThrow(_cursor, "title_it");
              final int _cursorIndexOfKo = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ko");
              final int _cursorIndexOfHi = CursorUtil.getColumnIndexOrThrow(_cursor, "title_hi");
              final int _cursorIndexOfTh = CursorUtil.getColumnIndexOrThrow(_cursor, "title_th");
              final int _cursorIndexOfTr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_tr");
              final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ar");
              final int _cursorIndexOfEn_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_en");
              final int _cursorIndexOfDe_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_de");
              final int _cursorIndexOfEs_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_es");
              final int _cursorIndexOfPt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_pt");
              final int _cursorIndexOfFr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_fr");
              final int _cursorIndexOfJa_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ja");
              final int _cursorIndexOfIt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_it");
              final int _cursorIndexOfKo_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ko");
              final int _cursorIndexOfHi_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_hi");
              final int _cursorIndexOfTh_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_th");
              final int _cursorIndexOfTr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_tr");
              final int _cursorIndexOfAr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ar");
              // The list is sized to the row count so it never grows while being filled.
              final List<TagPackNegativeDb> _result = new ArrayList<TagPackNegativeDb>(_cursor.getCount());
              // The cursor starts before the first row, so moveToNext visits every row once. An
              // empty table yields an empty list, not null.
              while (_cursor.moveToNext()) {
                final TagPackNegativeDb _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpPreviewPath;
                _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
                final org.cyridex.aiart.database.model.dynamic_style.TextLangDb _tmpTitle;
                final String _tmpEn;
                _tmpEn = _cursor.getString(_cursorIndexOfEn);
                final String _tmpDe;
                _tmpDe = _cursor.getString(_cursorIndexOfDe);
                final String _tmpEs;
                _tmpEs = _cursor.getString(_cursorIndexOfEs);
                final String _tmpPt;
                _tmpPt = _cursor.getString(_cursorIndexOfPt);
                final String _tmpFr;
                _tmpFr = _cursor.getString(_cursorIndexOfFr);
                final String _tmpJa;
                _tmpJa = _cursor.getString(_cursorIndexOfJa);
                final String _tmpIt;
                _tmpIt = _cursor.getString(_cursorIndexOfIt);
                final String _tmpKo;
                _tmpKo = _cursor.getString(_cursorIndexOfKo);
                final String _tmpHi;
                _tmpHi = _cursor.getString(_cursorIndexOfHi);
                final String _tmpTh;
                _tmpTh = _cursor.getString(_cursorIndexOfTh);
                final String _tmpTr;
                _tmpTr = _cursor.getString(_cursorIndexOfTr);
                final String _tmpAr;
                _tmpAr = _cursor.getString(_cursorIndexOfAr);
                _tmpTitle = new org.cyridex.aiart.database.model.dynamic_style.TextLangDb(_tmpEn,_tmpDe,_tmpEs,_tmpPt,_tmpFr,_tmpJa,_tmpIt,_tmpKo,_tmpHi,_tmpTh,_tmpTr,_tmpAr);
                final org.cyridex.aiart.database.model.dynamic_style.TextLangDb _tmpPrompt;
                final String _tmpEn_1;
                _tmpEn_1 = _cursor.getString(_cursorIndexOfEn_1);
                final String _tmpDe_1;
                _tmpDe_1 = _cursor.getString(_cursorIndexOfDe_1);
                final String _tmpEs_1;
                _tmpEs_1 = _cursor.getString(_cursorIndexOfEs_1);
                final String _tmpPt_1;
                _tmpPt_1 = _cursor.getString(_cursorIndexOfPt_1);
                final String _tmpFr_1;
                _tmpFr_1 = _cursor.getString(_cursorIndexOfFr_1);
                final String _tmpJa_1;
                _tmpJa_1 = _cursor.getString(_cursorIndexOfJa_1);
                final String _tmpIt_1;
                _tmpIt_1 = _cursor.getString(_cursorIndexOfIt_1);
                final String _tmpKo_1;
                _tmpKo_1 = _cursor.getString(_cursorIndexOfKo_1);
                final String _tmpHi_1;
                _tmpHi_1 = _cursor.getString(_cursorIndexOfHi_1);
                final String _tmpTh_1;
                _tmpTh_1 = _cursor.getString(_cursorIndexOfTh_1);
                final String _tmpTr_1;
                _tmpTr_1 = _cursor.getString(_cursorIndexOfTr_1);
                final String _tmpAr_1;
                _tmpAr_1 = _cursor.getString(_cursorIndexOfAr_1);
                _tmpPrompt = new org.cyridex.aiart.database.model.dynamic_style.TextLangDb(_tmpEn_1,_tmpDe_1,_tmpEs_1,_tmpPt_1,_tmpFr_1,_tmpJa_1,_tmpIt_1,_tmpKo_1,_tmpHi_1,_tmpTh_1,_tmpTr_1,_tmpAr_1);
                _item = new TagPackNegativeDb(_tmpId,_tmpPreviewPath,_tmpTitle,_tmpPrompt);
                // Rows are added in cursor order. Without an ORDER BY, the query sets no
                // particular order.
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          // The shared statement can only go back to its pool when the callable is garbage
          // collected. Releasing it after a single query would break the next emission.
          @Override
          public void finalize() {
            _statement.release();
          }
        });
  }

}
