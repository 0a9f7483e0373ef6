/*
 * Stores and reads FeedInspireDb rows through Room, offering a suspending bulk insert, a
 * suspending delete-all, a paging source for list display and a suspending position lookup. Each
 * write runs in its own transaction, and the insert and delete statements are built once in the
 * constructor and reused. getPositionByPath ranks a row by its number column, giving the
 * zero-based count of rows with a smaller number.
 */
package org.cyridex.aiart.database.dao;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.paging.LimitOffsetPagingSource;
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
import java.util.concurrent.Callable;

import kotlin.Unit;



import org.cyridex.aiart.database.model.feed_inspire.FeedInspireDb;


public final class FeedInspireDao_Impl extends FeedInspireDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FeedInspireDb> __insertionAdapterOfFeedInspireDb;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public FeedInspireDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFeedInspireDb = new EntityInsertionAdapter<FeedInspireDb>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif(?, 0) sends NULL in place of a number of 0 and passes any other number
                // through, e.g. 0 becomes NULL while 12 stays 12. OR REPLACE makes a row that
                // clashes on a unique column replace the stored one instead of failing.
                return "INSERT OR REPLACE INTO `FeedInspireDb` (`number`,`previewPath`,`prompt`,`originalPrompt`,`negativePrompt`,`originalNegativePrompt`,`serverStyleName`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement __statement, @NonNull FeedInspireDb entity) {
                // The number is always bound, even when it is 0; the nullif in the SQL is what
                // converts 0.
                __statement.bindLong(1, entity.getNumber());
                __statement.bindString(2, entity.getPreviewPath());
                __statement.bindString(3, entity.getPrompt());
                __statement.bindString(4, entity.getOriginalPrompt());
                // Only the two negative-prompt columns may be null; every other text field is
                // bound as a non-null string.
                if (entity.getNegativePrompt() == null) {
                    __statement.bindNull(5);
                } else {
                    __statement.bindString(5, entity.getNegativePrompt());
                }
                if (entity.getOriginalNegativePrompt() == null) {
                    __statement.bindNull(6);
                } else {
                    __statement.bindString(6, entity.getOriginalNegativePrompt());
                }
                __statement.bindString(7, entity.getServerStyleName());
            }
        };
        // Deletes the whole feed table, and is reused through acquire and release on each delete
        // call.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM FeedInspireDb";
            }
        };
    }

    @Override
    public Object insertAll(final List<FeedInspireDb> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                FeedInspireDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole list is inserted in one transaction, so an exception part-way
                    // rolls back the rows already written by this call.
                    FeedInspireDao_Impl.this.__insertionAdapterOfFeedInspireDb.insert(list);
                    FeedInspireDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FeedInspireDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Acquired before the transaction and released in the outer finally, so the shared
                // statement is returned even if the delete or the commit throws.
                SupportSQLiteStatement __stmt = FeedInspireDao_Impl.this.__preparedStmtOfDelete.acquire();
                try {
                    FeedInspireDao_Impl.this.__db.beginTransaction();
                    try {
                        __stmt.executeUpdateDelete();
                        FeedInspireDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        FeedInspireDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    FeedInspireDao_Impl.this.__preparedStmtOfDelete.release(__stmt);
                }
            }
        }, continuation);
    }

    @Override
    public PagingSource<Integer, FeedInspireDb> pagingSource() {
        // The paging source takes over this statement, runs it with LIMIT and OFFSET for each
        // page, and invalidates itself when FeedInspireDb changes; with no ORDER BY, rows arrive
        // in the order SQLite returns them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FeedInspireDb", 0);
        return new LimitOffsetPagingSource<FeedInspireDb>(_statement, this.__db, "FeedInspireDb") {
            @Override
            @NonNull
            public List<FeedInspireDb> convertRows(@NonNull Cursor cursor) {
                int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "number");
                int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndex(cursor, "previewPath");
                int _cursorIndexOfPrompt = CursorUtil.getColumnIndex(cursor, "prompt");
                int _cursorIndexOfOriginalPrompt = CursorUtil.getColumnIndex(cursor, "originalPrompt");
                int _cursorIndexOfNegativePrompt = CursorUtil.getColumnIndex(cursor, "negativePrompt");
                int _cursorIndexOfOriginalNegativePrompt = CursorUtil.getColumnIndex(cursor, "originalNegativePrompt");
                int _cursorIndexOfServerStyleName = CursorUtil.getColumnIndex(cursor, "serverStyleName");
                List<FeedInspireDb> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // number is read with getInt, and both negative prompts stay null when their
                    // column is NULL.
                    FeedInspireDb _item = new FeedInspireDb(cursor.getInt(_cursorIndexOfNumber), cursor.getString(_cursorIndexOfPreviewPath), cursor.getString(_cursorIndexOfPrompt), cursor.getString(_cursorIndexOfOriginalPrompt), cursor.isNull(_cursorIndexOfNegativePrompt) ? null : cursor.getString(_cursorIndexOfNegativePrompt), cursor.isNull(_cursorIndexOfOriginalNegativePrompt) ? null : cursor.getString(_cursorIndexOfOriginalNegativePrompt), cursor.getString(_cursorIndexOfServerStyleName));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public Object getPositionByPath(String path, Continuation<? super Integer> continuation) {
        // Counts rows whose number is below that of the row with this preview path: with numbers
        // 3, 5 and 9 and the path on 9, the result is 2. If no row has the path, the subquery
        // yields NULL, no comparison holds and the count is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(number) FROM FeedInspireDb WHERE number < (SELECT number FROM FeedInspireDb WHERE previewPath = ?)", 1);
        _statement.bindString(1, path);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                Cursor _cursor = DBUtil.query(FeedInspireDao_Impl.this.__db, _statement, false);
                try {
                    // Defaults to 0 for an empty cursor, though COUNT without GROUP BY always
                    // returns one row.
                    Integer _result = 0;
                    if (_cursor.moveToFirst()) {
                        _result = Integer.valueOf(_cursor.getInt(0));
                    }
                    return _result;
                } finally {
                    // The cursor and the pooled query are both released here because this query
                    // runs only once.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Empty because each FeedInspireDb field maps directly to an integer or text column, so no
     * type converter is needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
