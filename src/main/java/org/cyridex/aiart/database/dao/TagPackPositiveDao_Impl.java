/*
 * Persists TagPackPositiveDb records in one Room table, flattening each record's title and prompt
 * TextLangDb values into twelve language columns apiece, for 26 columns with id and previewPath.
 * The constructor builds three statement holders on the shared database, which the write methods
 * reuse; insert, update and removeAllTagPacks each run in their own transaction through
 * CoroutinesRoom.execute. saveTagPacks instead opens a suspending transaction through
 * RoomDatabaseKt.withTransaction and runs SaveListFunction, which calls back through
 * invokeSaveTagPacks into the superclass's saveTagPacks. Reads either stream the whole table as a
 * Flow or fetch one row by id on the calling thread.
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
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;




import org.cyridex.aiart.database.model.TagPackPositiveDb;
import org.cyridex.aiart.database.model.dynamic_style.TextLangDb;


public final class TagPackPositiveDao_Impl extends TagPackPositiveDao {
    /**
     * Every query, transaction and statement holder in this class is tied to this one database
     * instance.
     */
    private final RoomDatabase __db;
    /**
     * Uses INSERT OR REPLACE, so inserting a pack whose id already exists overwrites that row
     * instead of failing.
     */
    private final EntityInsertionAdapter<TagPackPositiveDb> __insertionAdapterOfTagPackPositiveDb;
    /**
     * Matches rows by id through the trailing WHERE parameter, which its bind method fills last.
     */
    private final EntityDeletionOrUpdateAdapter<TagPackPositiveDb> __updateAdapterOfTagPackPositiveDb;
    /**
     * Holds one reusable compiled DELETE. Each use must acquire it and release it afterwards so
     * later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllTagPacks;

    /**
     * The three holders are created once here and live as long as the DAO.
     */
    public TagPackPositiveDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTagPackPositiveDb = new EntityInsertionAdapter<TagPackPositiveDb>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder order fixes the bind indexes: 1 is id, 2 is previewPath, 3 to 14 are
                // the title languages and 15 to 26 the prompt languages, in the order en, de, es,
                // pt, fr, ja, it, ko, hi, th, tr, ar. Adding or reordering a column means changing
                // this list and bind together.
                return "INSERT OR REPLACE INTO `TagPackPositiveDb` (`id`,`previewPath`,`title_en`,`title_de`,`title_es`,`title_pt`,`title_fr`,`title_ja`,`title_it`,`title_ko`,`title_hi`,`title_th`,`title_tr`,`title_ar`,`prompt_en`,`prompt_de`,`prompt_es`,`prompt_pt`,`prompt_fr`,`prompt_ja`,`prompt_it`,`prompt_ko`,`prompt_hi`,`prompt_th`,`prompt_tr`,`prompt_ar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final TagPackPositiveDb entity) {
                // Every field goes through bindString with no null branch, so each string on the
                // entity and on its two TextLangDb values is expected to be present.
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getPreviewPath());
                final TextLangDb _tmpTitle = entity.getTitle();
                // Index 3 is title_en, the first of twelve title columns, which end with title_ar
                // at 14.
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
                // Prompt indexes are the title ones plus 12; for example, de is 4 for the title
                // and 16 for the prompt.
                final TextLangDb _tmpPrompt = entity.getPrompt();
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
        // Shares the insert's bind layout for indexes 1 to 26 and adds one more for the WHERE id.
        this.__updateAdapterOfTagPackPositiveDb = new EntityDeletionOrUpdateAdapter<TagPackPositiveDb>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Twenty-seven placeholders: the same 26 SET values as the insert, plus the id in
                // the WHERE clause. OR REPLACE makes a constraint conflict replace the conflicting
                // row rather than abort.
                return "UPDATE OR REPLACE `TagPackPositiveDb` SET `id` = ?,`previewPath` = ?,`title_en` = ?,`title_de` = ?,`title_es` = ?,`title_pt` = ?,`title_fr` = ?,`title_ja` = ?,`title_it` = ?,`title_ko` = ?,`title_hi` = ?,`title_th` = ?,`title_tr` = ?,`title_ar` = ?,`prompt_en` = ?,`prompt_de` = ?,`prompt_es` = ?,`prompt_pt` = ?,`prompt_fr` = ?,`prompt_ja` = ?,`prompt_it` = ?,`prompt_ko` = ?,`prompt_hi` = ?,`prompt_th` = ?,`prompt_tr` = ?,`prompt_ar` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final TagPackPositiveDb entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getPreviewPath());
                final TextLangDb _tmpTitle = entity.getTitle();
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
                final TextLangDb _tmpPrompt = entity.getPrompt();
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
                // Index 27 fills the WHERE clause with the same id as index 1, so the row updated
                // is the one already holding this id, and the id itself stays unchanged.
                statement.bindString(27, entity.getId());
            }
        };
        // The DELETE has no WHERE clause, so each run empties the whole table.
        this.__preparedStmtOfRemoveAllTagPacks = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM TagPackPositiveDb";
                return _query;
            }
        };
    }

    /**
     * Inserts the whole list inside one transaction, so a failure on any item leaves none of them
     * stored. An empty list commits with no rows written.
     */
    @Override
    public Object insert(final List<TagPackPositiveDb> tagPacks,
            final Continuation<? super Unit> uCont) {
        // The true flag asks Room to run the callable on its transaction executor, suspending the
        // caller instead of blocking it.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The explicit transaction turns the adapter's per-row inserts into a single
                // commit.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTagPackPositiveDb.insert(tagPacks);
                    // Marked successful only after every insert returns; an exception skips this
                    // line, and the finally block then rolls the transaction back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on every path; without the success mark it rolls back, so a partly
                    // inserted list is not kept.
                    __db.endTransaction();
                }
            }
        }, uCont);
    }

    @Override
    public Object removeAllTagPacks(final Continuation<? super Unit> uCont) {
        // Same executor choice as insert; the whole-table delete runs in its own transaction.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement is acquired outside the transaction and released in the outer
                // finally, so it goes back to the holder even when the delete or the commit
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllTagPacks.acquire();
                try {
                    // The transaction opens after acquire, so it is ended before the statement is
                    // released.
                    __db.beginTransaction();
                    try {
                        // The number of deleted rows is discarded; the method completes with Unit
                        // even when the table was already empty.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfRemoveAllTagPacks.release(_stmt);
                }
            }
        }, uCont);
    }

    /**
     * Runs the superclass's saveTagPacks logic within a single suspending transaction.
     * withTransaction invokes SaveListFunction, which reaches invokeSaveTagPacks and then
     * super.saveTagPacks, so everything done there on this database commits or rolls back
     * together.
     */
    @Override
    public Object saveTagPacks(final List<TagPackPositiveDb> tagPacks,
            final Continuation<? super Unit> uCont) {
        // this is passed as owner so the lambda can reach this instance's inherited method.
        return RoomDatabaseKt.withTransaction(__db, new SaveListFunction(this, tagPacks, 4), uCont);
    }

    // Called from SaveListFunction to run the inherited save logic inside the transaction.
    public static Object invokeSaveTagPacks(TagPackPositiveDao_Impl impl, List tagPacks,
            Continuation $completion) {
        // Static bridge: outside code cannot invoke super.saveTagPacks on another object, so
        // SaveListFunction calls this method, which forwards to the private helper that can.
        return impl.saveTagPacksFromLambda(tagPacks, $completion);
    }

    private Object saveTagPacksFromLambda(final List tagPacks,
            final Continuation $completion) {
        // super targets TagPackPositiveDao's own body, not the override above. Calling
        // saveTagPacks here would open withTransaction again and loop back into this helper
        // without end.
        return super.saveTagPacks(tagPacks, $completion);
    }

    /**
     * Updates one pack by id in its own transaction. If no row holds that id, the UPDATE matches
     * nothing and the call still completes normally.
     */
    @Override
    public Object update(final TagPackPositiveDb tagPack,
            final Continuation<? super Unit> uCont) {
        // Runs on Room's transaction executor like the other writes, suspending the caller.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle returns the number of rows changed, which is ignored here.
                    __updateAdapterOfTagPackPositiveDb.handle(tagPack);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, uCont);
    }

    /**
     * Streams the full table: Room re-runs the callable and emits a new list each time the
     * TagPackPositiveDb table is reported changed. The false argument means each read runs outside
     * a transaction.
     */
    @Override
    public Flow getTagPacksFlow() {
        final String _sql = "SELECT * FROM TagPackPositiveDb";
        // Acquired once with zero arguments and shared by every re-run of the flow. It is released
        // only in finalize, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"TagPackPositiveDb"}, new Callable<List<TagPackPositiveDb>>() {
            @Override
            @NonNull
            public List<TagPackPositiveDb> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column indexes are looked up by name once per run; a missing column throws
                    // here rather than letting the code read the wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
                    final int _cursorIndexOfTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "title_en");
                    final int _cursorIndexOfTitleDe = CursorUtil.getColumnIndexOrThrow(_cursor, "title_de");
                    final int _cursorIndexOfTitleEs = CursorUtil.getColumnIndexOrThrow(_cursor, "title_es");
                    final int _cursorIndexOfTitlePt = CursorUtil.getColumnIndexOrThrow(_cursor, "title_pt");
                    final int _cursorIndexOfTitleFr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_fr");
                    final int _cursorIndexOfTitleJa = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ja");
                    final int _cursorIndexOfTitleIt = CursorUtil.getColumnIndexOrThrow(_cursor, "title_it");
                    final int _cursorIndexOfTitleKo = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ko");
                    final int _cursorIndexOfTitleHi = CursorUtil.getColumnIndexOrThrow(_cursor, "title_hi");
                    final int _cursorIndexOfTitleTh = CursorUtil.getColumnIndexOrThrow(_cursor, "title_th");
                    final int _cursorIndexOfTitleTr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_tr");
                    final int _cursorIndexOfTitleAr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ar");
                    final int _cursorIndexOfPromptEn = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_en");
                    final int _cursorIndexOfPromptDe = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_de");
                    final int _cursorIndexOfPromptEs = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_es");
                    final int _cursorIndexOfPromptPt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_pt");
                    final int _cursorIndexOfPromptFr = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_fr");
                    final int _cursorIndexOfPromptJa = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ja");
                    final int _cursorIndexOfPromptIt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_it");
                    final int _cursorIndexOfPromptKo = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ko");
                    final int _cursorIndexOfPromptHi = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_hi");
                    final int _cursorIndexOfPromptTh = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_th");
                    final int _cursorIndexOfPromptTr = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_tr");
                    final int _cursorIndexOfPromptAr = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ar");
                    // Sized to the row count; an empty table yields an empty list, never null.
                    final List<TagPackPositiveDb> _result = new ArrayList<TagPackPositiveDb>(_cursor.getCount());
                    // Walks rows in cursor order; each row yields one new TagPackPositiveDb with
                    // two freshly built TextLangDb values.
                    while (_cursor.moveToNext()) {
                        final TagPackPositiveDb _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpPreviewPath;
                        _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
                        final TextLangDb _tmpTitle;
                        final String _tmpEn;
                        _tmpEn = _cursor.getString(_cursorIndexOfTitleEn);
                        final String _tmpDe;
                        _tmpDe = _cursor.getString(_cursorIndexOfTitleDe);
                        final String _tmpEs;
                        _tmpEs = _cursor.getString(_cursorIndexOfTitleEs);
                        final String _tmpPt;
                        _tmpPt = _cursor.getString(_cursorIndexOfTitlePt);
                        final String _tmpFr;
                        _tmpFr = _cursor.getString(_cursorIndexOfTitleFr);
                        final String _tmpJa;
                        _tmpJa = _cursor.getString(_cursorIndexOfTitleJa);
                        final String _tmpIt;
                        _tmpIt = _cursor.getString(_cursorIndexOfTitleIt);
                        final String _tmpKo;
                        _tmpKo = _cursor.getString(_cursorIndexOfTitleKo);
                        final String _tmpHi;
                        _tmpHi = _cursor.getString(_cursorIndexOfTitleHi);
                        final String _tmpTh;
                        _tmpTh = _cursor.getString(_cursorIndexOfTitleTh);
                        final String _tmpTr;
                        _tmpTr = _cursor.getString(_cursorIndexOfTitleTr);
                        final String _tmpAr;
                        _tmpAr = _cursor.getString(_cursorIndexOfTitleAr);
                        // TextLangDb arguments go in the fixed language order, en to ar, that the
                        // column list uses.
                        _tmpTitle = new TextLangDb(_tmpEn,_tmpDe,_tmpEs,_tmpPt,_tmpFr,_tmpJa,_tmpIt,_tmpKo,_tmpHi,_tmpTh,_tmpTr,_tmpAr);
                        final TextLangDb _tmpPrompt;
                        final String _tmpEn_1;
                        _tmpEn_1 = _cursor.getString(_cursorIndexOfPromptEn);
                        final String _tmpDe_1;
                        _tmpDe_1 = _cursor.getString(_cursorIndexOfPromptDe);
                        final String _tmpEs_1;
                        _tmpEs_1 = _cursor.getString(_cursorIndexOfPromptEs);
                        final String _tmpPt_1;
                        _tmpPt_1 = _cursor.getString(_cursorIndexOfPromptPt);
                        final String _tmpFr_1;
                        _tmpFr_1 = _cursor.getString(_cursorIndexOfPromptFr);
                        final String _tmpJa_1;
                        _tmpJa_1 = _cursor.getString(_cursorIndexOfPromptJa);
                        final String _tmpIt_1;
                        _tmpIt_1 = _cursor.getString(_cursorIndexOfPromptIt);
                        final String _tmpKo_1;
                        _tmpKo_1 = _cursor.getString(_cursorIndexOfPromptKo);
                        final String _tmpHi_1;
                        _tmpHi_1 = _cursor.getString(_cursorIndexOfPromptHi);
                        final String _tmpTh_1;
                        _tmpTh_1 = _cursor.getString(_cursorIndexOfPromptTh);
                        final String _tmpTr_1;
                        _tmpTr_1 = _cursor.getString(_cursorIndexOfPromptTr);
                        final String _tmpAr_1;
                        _tmpAr_1 = _cursor.getString(_cursorIndexOfPromptAr);
                        // The _1 names keep the prompt strings apart from the title strings read
                        // just above for the same row.
                        _tmpPrompt = new TextLangDb(_tmpEn_1,_tmpDe_1,_tmpEs_1,_tmpPt_1,_tmpFr_1,_tmpJa_1,_tmpIt_1,_tmpKo_1,_tmpHi_1,_tmpTh_1,_tmpTr_1,_tmpAr_1);
                        // Constructor order is id, preview path, title, prompt.
                        _item = new TagPackPositiveDb(_tmpId,_tmpPreviewPath,_tmpTitle,_tmpPrompt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, even when a column lookup throws,
                    // while the statement stays for the next re-run.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled query when the callable is garbage-collected, tying its
                // lifetime to the flow rather than to one read.
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup of one pack by id on the calling thread; returns null when no row matches.
     */
    @Override
    public TagPackPositiveDb getById(final String id) {
        // SQLite treats == as =, so this matches the id exactly.
        final String _sql = "SELECT * FROM TagPackPositiveDb WHERE TagPackPositiveDb.id == ?";
        // One argument slot, filled by the id at index 1 below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        // Room's check that this blocking call is not made from inside a suspending transaction,
        // such as the one saveTagPacks opens.
        __db.assertNotSuspendingTransaction();
        // The read runs in a transaction that is marked successful only after the row is built,
        // and is ended in the outer finally.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
                final int _cursorIndexOfTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "title_en");
                final int _cursorIndexOfTitleDe = CursorUtil.getColumnIndexOrThrow(_cursor, "title_de");
                final int _cursorIndexOfTitleEs = CursorUtil.getColumnIndexOrThrow(_cursor, "title_es");
                final int _cursorIndexOfTitlePt = CursorUtil.getColumnIndexOrThrow(_cursor, "title_pt");
                final int _cursorIndexOfTitleFr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_fr");
                final int _cursorIndexOfTitleJa = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ja");
                final int _cursorIndexOfTitleIt = CursorUtil.getColumnIndexOrThrow(_cursor, "title_it");
                final int _cursorIndexOfTitleKo = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ko");
                final int _cursorIndexOfTitleHi = CursorUtil.getColumnIndexOrThrow(_cursor, "title_hi");
                final int _cursorIndexOfTitleTh = CursorUtil.getColumnIndexOrThrow(_cursor, "title_th");
                final int _cursorIndexOfTitleTr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_tr");
                final int _cursorIndexOfTitleAr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ar");
                final int _cursorIndexOfPromptEn = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_en");
                final int _cursorIndexOfPromptDe = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_de");
                final int _cursorIndexOfPromptEs = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_es");
                final int _cursorIndexOfPromptPt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_pt");
                final int _cursorIndexOfPromptFr = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_fr");
                final int _cursorIndexOfPromptJa = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ja");
                final int _cursorIndexOfPromptIt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_it");
                final int _cursorIndexOfPromptKo = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ko");
                final int _cursorIndexOfPromptHi = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_hi");
                final int _cursorIndexOfPromptTh = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_th");
                final int _cursorIndexOfPromptTr = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_tr");
                final int _cursorIndexOfPromptAr = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_ar");
                final TagPackPositiveDb _result;
                // Only the first row is read; an absent id skips to the null branch.
                if(_cursor.moveToFirst()) {
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final String _tmpPreviewPath;
                    _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
                    final TextLangDb _tmpTitle;
                    final String _tmpEn;
                    _tmpEn = _cursor.getString(_cursorIndexOfTitleEn);
                    final String _tmpDe;
                    _tmpDe = _cursor.getString(_cursorIndexOfTitleDe);
                    final String _tmpEs;
                    _tmpEs = _cursor.getString(_cursorIndexOfTitleEs);
                    final String _tmpPt;
                    _tmpPt = _cursor.getString(_cursorIndexOfTitlePt);
                    final String _tmpFr;
                    _tmpFr = _cursor.getString(_cursorIndexOfTitleFr);
                    final String _tmpJa;
                    _tmpJa = _cursor.getString(_cursorIndexOfTitleJa);
                    final String _tmpIt;
                    _tmpIt = _cursor.getString(_cursorIndexOfTitleIt);
                    final String _tmpKo;
                    _tmpKo = _cursor.getString(_cursorIndexOfTitleKo);
                    final String _tmpHi;
                    _tmpHi = _cursor.getString(_cursorIndexOfTitleHi);
                    final String _tmpTh;
                    _tmpTh = _cursor.getString(_cursorIndexOfTitleTh);
                    final String _tmpTr;
                    _tmpTr = _cursor.getString(_cursorIndexOfTitleTr);
                    final String _tmpAr;
                    _tmpAr = _cursor.getString(_cursorIndexOfTitleAr);
                    _tmpTitle = new TextLangDb(_tmpEn,_tmpDe,_tmpEs,_tmpPt,_tmpFr,_tmpJa,_tmpIt,_tmpKo,_tmpHi,_tmpTh,_tmpTr,_tmpAr);
                    final TextLangDb _tmpPrompt;
                    final String _tmpEn_1;
                    _tmpEn_1 = _cursor.getString(_cursorIndexOfPromptEn);
                    final String _tmpDe_1;
                    _tmpDe_1 = _cursor.getString(_cursorIndexOfPromptDe);
                    final String _tmpEs_1;
                    _tmpEs_1 = _cursor.getString(_cursorIndexOfPromptEs);
                    final String _tmpPt_1;
                    _tmpPt_1 = _cursor.getString(_cursorIndexOfPromptPt);
                    final String _tmpFr_1;
                    _tmpFr_1 = _cursor.getString(_cursorIndexOfPromptFr);
                    final String _tmpJa_1;
                    _tmpJa_1 = _cursor.getString(_cursorIndexOfPromptJa);
                    final String _tmpIt_1;
                    _tmpIt_1 = _cursor.getString(_cursorIndexOfPromptIt);
                    final String _tmpKo_1;
                    _tmpKo_1 = _cursor.getString(_cursorIndexOfPromptKo);
                    final String _tmpHi_1;
                    _tmpHi_1 = _cursor.getString(_cursorIndexOfPromptHi);
                    final String _tmpTh_1;
                    _tmpTh_1 = _cursor.getString(_cursorIndexOfPromptTh);
                    final String _tmpTr_1;
                    _tmpTr_1 = _cursor.getString(_cursorIndexOfPromptTr);
                    final String _tmpAr_1;
                    _tmpAr_1 = _cursor.getString(_cursorIndexOfPromptAr);
                    _tmpPrompt = new TextLangDb(_tmpEn_1,_tmpDe_1,_tmpEs_1,_tmpPt_1,_tmpFr_1,_tmpJa_1,_tmpIt_1,_tmpKo_1,_tmpHi_1,_tmpTh_1,_tmpTr_1,_tmpAr_1);
                    _result = new TagPackPositiveDb(_tmpId,_tmpPreviewPath,_tmpTitle,_tmpPrompt);
                } else {
                    // A missing id produces null rather than an exception, so callers must check
                    // the result.
                    _result = null;
                }
                // Reached only after the cursor has been read, whether it held a row or not.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Unlike the flow, this statement serves a single read, so it goes back to the
                // pool right after the cursor closes.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Ends the transaction even when reading throws; it commits only if the success mark
            // above was reached.
            __db.endTransaction();
        }
    }

    /**
     * Returns an empty list, so this DAO declares no type converters; every column is read and
     * written as a plain string.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
