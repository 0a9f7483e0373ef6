/*
 * Maps DynamicPromptDb rows to and from the SQLite table of the same name through Room. It offers
 * suspending writes, a suspending read, a blocking lookup by id, and a Flow that re-emits whenever
 * the table changes. Each write runs in its own transaction on Room's write path. The insert,
 * update and delete-all statements are built once in the constructor and shared by every call.
 * Reads turn each cursor row into a DynamicPromptDb, keeping SQL NULL as Java null for the prompt
 * and chanceOfGoodResult columns.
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



import org.cyridex.aiart.database.model.DynamicPromptDb;


public final class DynamicPromptsDao_Impl extends DynamicPromptsDao {
    /**
     * Every statement, transaction and query of this DAO goes through this database, and the
     * adapters below compile their SQL against it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DynamicPromptDb> __insertionAdapterOfDynamicPromptDb;
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllPrompts;
    private final EntityDeletionOrUpdateAdapter<DynamicPromptDb> __updateAdapterOfDynamicPromptDb;

    public DynamicPromptsDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        // The insert uses OR REPLACE, so a prompt whose id already exists replaces the stored row
        // instead of failing; inserting id "a" twice leaves one row holding the second values.
        this.__insertionAdapterOfDynamicPromptDb = new EntityInsertionAdapter<DynamicPromptDb>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DynamicPromptDb` (`id`,`styleServerId`,`previewPath`,`prompt`,`chanceOfGoodResult`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement __statement, @NonNull DynamicPromptDb entity) {
                // Parameters are 1-based and follow the column list; id, styleServerId and
                // previewPath are bound as non-null strings, while the two nullable columns below
                // get an explicit bindNull.
                __statement.bindString(1, entity.getId());
                __statement.bindString(2, entity.getStyleServerId());
                __statement.bindString(3, entity.getPreviewPath());
                if (entity.getPrompt() == null) {
                    __statement.bindNull(4);
                } else {
                    __statement.bindString(4, entity.getPrompt());
                }
                if (entity.getChanceOfGoodResult() == null) {
                    __statement.bindNull(5);
                } else {
                    // The Integer is stored as an SQLite integer through bindLong and read back
                    // with getInt in the query methods.
                    __statement.bindLong(5, entity.getChanceOfGoodResult().intValue());
                }
            }
        };
        // Rewrites every column of the row matched by the entity's id; OR REPLACE makes a clash on
        // a unique column replace the other row rather than abort.
        this.__updateAdapterOfDynamicPromptDb = new EntityDeletionOrUpdateAdapter<DynamicPromptDb>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE OR REPLACE `DynamicPromptDb` SET `id` = ?,`styleServerId` = ?,`previewPath` = ?,`prompt` = ?,`chanceOfGoodResult` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement __statement, @NonNull DynamicPromptDb entity) {
                __statement.bindString(1, entity.getId());
                __statement.bindString(2, entity.getStyleServerId());
                __statement.bindString(3, entity.getPreviewPath());
                if (entity.getPrompt() == null) {
                    __statement.bindNull(4);
                } else {
                    __statement.bindString(4, entity.getPrompt());
                }
                if (entity.getChanceOfGoodResult() == null) {
                    __statement.bindNull(5);
                } else {
                    __statement.bindLong(5, entity.getChanceOfGoodResult().intValue());
                }
                // The sixth parameter fills the WHERE clause with the same id as parameter 1, so
                // the entity's own row is targeted; an id with no stored row updates nothing.
                __statement.bindString(6, entity.getId());
            }
        };
        // Compiled once and handed out through acquire and release, so repeated delete-all calls
        // reuse one statement.
        this.__preparedStmtOfRemoveAllPrompts = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM DynamicPromptDb";
            }
        };
    }

    @Override
    public Object insertPrompt(final DynamicPromptDb promptDb, Continuation<? super Long> continuation) {
        // The true flag runs the Callable as a write on Room's transaction executor, and the
        // caller suspends until it finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                DynamicPromptsDao_Impl.this.__db.beginTransaction();
                try {
                    // Returns the SQLite rowid of the written row, not the string id.
                    Long id = DynamicPromptsDao_Impl.this.__insertionAdapterOfDynamicPromptDb.insertAndReturnId(promptDb);
                    // Success is marked before endTransaction so the write commits; if the insert
                    // throws, this line is skipped and endTransaction rolls back.
                    DynamicPromptsDao_Impl.this.__db.setTransactionSuccessful();
                    return id;
                } finally {
                    DynamicPromptsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertPrompts(final List<DynamicPromptDb> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                DynamicPromptsDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole list is written in one transaction, so an exception part-way rolls
                    // back the elements already stored; an empty list commits nothing.
                    DynamicPromptsDao_Impl.this.__insertionAdapterOfDynamicPromptDb.insert(list);
                    DynamicPromptsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DynamicPromptsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updatePrompt(final DynamicPromptDb promptDb, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                DynamicPromptsDao_Impl.this.__db.beginTransaction();
                try {
                    // handle runs the UPDATE for this single entity, and the number of changed
                    // rows is discarded.
                    DynamicPromptsDao_Impl.this.__updateAdapterOfDynamicPromptDb.handle(promptDb);
                    DynamicPromptsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DynamicPromptsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object removeAllPrompts(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement is acquired outside the transaction and released in the outer
                // finally, so it returns to the shared pool even when the delete or the commit
                // throws.
                SupportSQLiteStatement __stmt = DynamicPromptsDao_Impl.this.__preparedStmtOfRemoveAllPrompts.acquire();
                try {
                    DynamicPromptsDao_Impl.this.__db.beginTransaction();
                    try {
                        // Removes every row; on an empty table it succeeds and changes nothing.
                        __stmt.executeUpdateDelete();
                        DynamicPromptsDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        DynamicPromptsDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    DynamicPromptsDao_Impl.this.__preparedStmtOfRemoveAllPrompts.release(__stmt);
                }
            }
        }, continuation);
    }

    /**
     * Any database calls made inside the base method join that transaction, so an exception thrown
     * from it rolls back every change it made.
     */
    @Override
    public Object savePrompts(final List<DynamicPromptDb> list, Continuation<? super Unit> continuation) {
        // Runs the base implementation inside a single database transaction
        return RoomDatabaseKt.withTransaction(this.__db, (transactionContinuation) -> DynamicPromptsDao_Impl.super.savePrompts(list, transactionContinuation), continuation);
    }

    @Override
    public Object getAllPrompts(Continuation<? super List<DynamicPromptDb>> continuation) {
        // The query object comes from Room's shared pool and must be released once, which the
        // finally block does after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DynamicPromptDb", 0);
        // The false flag makes this a plain read outside a transaction, and the CancellationSignal
        // lets cancelling the calling coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<DynamicPromptDb>>() {
            @Override
            @NonNull
            public List<DynamicPromptDb> call() throws Exception {
                Cursor _cursor = DBUtil.query(DynamicPromptsDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfStyleServerId = CursorUtil.getColumnIndex(_cursor, "styleServerId");
                    int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndex(_cursor, "previewPath");
                    int _cursorIndexOfPrompt = CursorUtil.getColumnIndex(_cursor, "prompt");
                    int _cursorIndexOfChanceOfGoodResult = CursorUtil.getColumnIndex(_cursor, "chanceOfGoodResult");
                    // The list is sized to the row count up front; an empty table yields an empty
                    // list, never null.
                    List<DynamicPromptDb> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Values are read through the indexes looked up above, so the mapping does
                        // not depend on the column order of SELECT *.
                        DynamicPromptDb _item = new DynamicPromptDb(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfStyleServerId), _cursor.getString(_cursorIndexOfPreviewPath), _cursor.isNull(_cursorIndexOfPrompt) ? null : _cursor.getString(_cursorIndexOfPrompt), _cursor.isNull(_cursorIndexOfChanceOfGoodResult) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChanceOfGoodResult)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocking lookup that returns the row with this id, or null when there is none.
     */
    @Override
    public DynamicPromptDb getPromptsById(String id) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DynamicPromptDb WHERE id == ?", 1);
        _statement.bindString(1, id);
        // Fails fast when called inside a suspending Room transaction, where this blocking query
        // must not run.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfStyleServerId = CursorUtil.getColumnIndex(_cursor, "styleServerId");
            int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndex(_cursor, "previewPath");
            int _cursorIndexOfPrompt = CursorUtil.getColumnIndex(_cursor, "prompt");
            int _cursorIndexOfChanceOfGoodResult = CursorUtil.getColumnIndex(_cursor, "chanceOfGoodResult");
            DynamicPromptDb _result = null;
            // Only the first row is mapped and any further rows are ignored; an empty cursor
            // leaves the result null.
            if (_cursor.moveToFirst()) {
                _result = new DynamicPromptDb(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfStyleServerId), _cursor.getString(_cursorIndexOfPreviewPath), _cursor.isNull(_cursorIndexOfPrompt) ? null : _cursor.getString(_cursorIndexOfPrompt), _cursor.isNull(_cursorIndexOfChanceOfGoodResult) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChanceOfGoodResult)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow getPromptsFlow() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DynamicPromptDb", 0);
        // Room watches the DynamicPromptDb table and re-runs the Callable after each committed
        // change to it, emitting a fresh full list every time.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"DynamicPromptDb"}, new Callable<List<DynamicPromptDb>>() {
            @Override
            @NonNull
            public List<DynamicPromptDb> call() throws Exception {
                Cursor _cursor = DBUtil.query(DynamicPromptsDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfStyleServerId = CursorUtil.getColumnIndex(_cursor, "styleServerId");
                    int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndex(_cursor, "previewPath");
                    int _cursorIndexOfPrompt = CursorUtil.getColumnIndex(_cursor, "prompt");
                    int _cursorIndexOfChanceOfGoodResult = CursorUtil.getColumnIndex(_cursor, "chanceOfGoodResult");
                    List<DynamicPromptDb> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        DynamicPromptDb _item = new DynamicPromptDb(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfStyleServerId), _cursor.getString(_cursorIndexOfPreviewPath), _cursor.isNull(_cursorIndexOfPrompt) ? null : _cursor.getString(_cursorIndexOfPrompt), _cursor.isNull(_cursorIndexOfChanceOfGoodResult) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChanceOfGoodResult)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, unlike the one-shot reads, because the same
                    // query object serves every later emission.
                    _cursor.close();
                }
            }

            // The query is re-run on every emission, so it is released only once the callable is collected
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Empty because every column here maps directly to a string or integer, so no type converter
     * is required.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
