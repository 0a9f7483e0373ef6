/*
 * Implements the avatar small-pack style DAO on top of Room, mapping each AvatarSmallPackStyleDb
 * to one row of the table of the same name. The constructor builds three reusable statements, for
 * upsert, update-by-id and delete-all, and every method then runs against the single database held
 * in __db. Reads come in three forms: a suspending lookup by styleId, a blocking full-table read,
 * and a Flow that re-queries when the table changes. Each write runs inside its own transaction.
 * saveAvatarSmallPackStyles wraps the parent class's implementation in one transaction so its
 * steps commit or roll back together.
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
import androidx.annotation.Nullable;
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



import org.cyridex.aiart.database.model.avatars.styles.AvatarSmallPackStyleDb;


public final class AvatarSmallPackStyleDao_Impl extends AvatarSmallPackStyleDao {
    /**
     * Shared by every query, adapter and transaction in this class; all statements below are
     * compiled against this same database.
     */
    private final RoomDatabase __db;
    /**
     * Reused for both insert overloads; because the SQL is INSERT OR REPLACE, inserting a row
     * whose id already exists overwrites it instead of failing.
     */
    private final EntityInsertionAdapter<AvatarSmallPackStyleDb> __insertionAdapterOfAvatarSmallPackStyleDb;
    /**
     * Reused by update; handle binds one entity and runs the UPDATE built below.
     */
    private final EntityDeletionOrUpdateAdapter<AvatarSmallPackStyleDb> __updateAdapterOfAvatarSmallPackStyleDb;
    /**
     * Kept as a shared statement so removeAll can acquire and release one compiled DELETE each
     * time instead of recompiling it.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

    public AvatarSmallPackStyleDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAvatarSmallPackStyleDb = new EntityInsertionAdapter<AvatarSmallPackStyleDb>(roomDatabase) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement sqlStatement, @NonNull AvatarSmallPackStyleDb avatarSmallPackStyleDb) {
                // Bind positions follow the column order in createQuery: 1 id, 2 isPoseControlled,
                // 3 avatarsCount, 4 previewPath, 5 styleId, 6 title.
                sqlStatement.bindString(1, avatarSmallPackStyleDb.getId());
                // The nullable Boolean is stored as an integer: true becomes 1, false becomes 0,
                // and null stays SQL NULL, so three states survive the round trip.
                Integer fromBoolean;
                if (avatarSmallPackStyleDb.isPoseControlled() == null) {
                    fromBoolean = null;
                } else {
                    fromBoolean = avatarSmallPackStyleDb.isPoseControlled().booleanValue() ? 1 : 0;
                }
                if (fromBoolean == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, fromBoolean.intValue());
                }
                // avatarsCount is bound as a long, so its getter must give a plain number;
                // previewPath, styleId and title go through bindString, which takes no null.
                sqlStatement.bindLong(3, avatarSmallPackStyleDb.getAvatarsCount());
                sqlStatement.bindString(4, avatarSmallPackStyleDb.getPreviewPath());
                sqlStatement.bindString(5, avatarSmallPackStyleDb.getStyleId());
                sqlStatement.bindString(6, avatarSmallPackStyleDb.getTitle());
            }

            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AvatarSmallPackStyleDb` (`id`,`isPoseControlled`,`avatarsCount`,`previewPath`,`styleId`,`title`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfAvatarSmallPackStyleDb = new EntityDeletionOrUpdateAdapter<AvatarSmallPackStyleDb>(roomDatabase) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement sqlStatement, @NonNull AvatarSmallPackStyleDb avatarSmallPackStyleDb) {
                // Positions 1 to 6 are the new column values, encoded the same way as in the
                // insert adapter.
                sqlStatement.bindString(1, avatarSmallPackStyleDb.getId());
                Integer fromBoolean;
                if (avatarSmallPackStyleDb.isPoseControlled() == null) {
                    fromBoolean = null;
                } else {
                    fromBoolean = avatarSmallPackStyleDb.isPoseControlled().booleanValue() ? 1 : 0;
                }
                if (fromBoolean == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, fromBoolean.intValue());
                }
                sqlStatement.bindLong(3, avatarSmallPackStyleDb.getAvatarsCount());
                sqlStatement.bindString(4, avatarSmallPackStyleDb.getPreviewPath());
                sqlStatement.bindString(5, avatarSmallPackStyleDb.getStyleId());
                sqlStatement.bindString(6, avatarSmallPackStyleDb.getTitle());
                // Position 7 fills the WHERE clause, so the row is found by the entity's own id.
                // An entity whose id has no row changes nothing and raises no error.
                sqlStatement.bindString(7, avatarSmallPackStyleDb.getId());
            }

            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE means that if the new values break a uniqueness constraint, the
                // clashing row is deleted rather than the update failing.
                return "UPDATE OR REPLACE `AvatarSmallPackStyleDb` SET `id` = ?,`isPoseControlled` = ?,`avatarsCount` = ?,`previewPath` = ?,`styleId` = ?,`title` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM AvatarSmallPackStyleDb";
            }
        };
    }

    /**
     * Returns an empty list because every column maps with built-in conversions; the Boolean
     * encoding is written out by hand above.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Calls the parent class's own saveAvatarSmallPackStyles. The override below cannot reach
     * super from inside its lambda, so it goes through this helper.
     */
    private Object invokeSaveAvatarSmallPackStyles(List list, Continuation continuation) {
        return super.saveAvatarSmallPackStyles(list, continuation);
    }

    @Override
    public Object getAvatarSmallPackStyle(String str, Continuation<? super AvatarSmallPackStyleDb> continuation) {
        // Acquires a pooled query with one argument slot; it must be released once, which the
        // finally block below does after the read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AvatarSmallPackStyleDb WHERE styleId = ?", 1);
        query.bindString(1, str);
        // false means no transaction is opened for this read. The CancellationSignal lets the
        // running query stop if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<AvatarSmallPackStyleDb>() {
            @Override
            @Nullable
            public AvatarSmallPackStyleDb call() throws Exception {
                AvatarSmallPackStyleDb avatarSmallPackStyleDb = null;
                Boolean valueOf2;
                Cursor cursorQuery = DBUtil.query(AvatarSmallPackStyleDao_Impl.this.__db, query, false);
                try {
                    int columnIndex = CursorUtil.getColumnIndex(cursorQuery, "id");
                    int columnIndex2 = CursorUtil.getColumnIndex(cursorQuery, "isPoseControlled");
                    int columnIndex3 = CursorUtil.getColumnIndex(cursorQuery, "avatarsCount");
                    int columnIndex4 = CursorUtil.getColumnIndex(cursorQuery, "previewPath");
                    int columnIndex5 = CursorUtil.getColumnIndex(cursorQuery, "styleId");
                    int columnIndex6 = CursorUtil.getColumnIndex(cursorQuery, "title");
                    // Only the first matching row is read. If several rows share the styleId, the
                    // others are ignored; if none match, the method returns null.
                    if (cursorQuery.moveToFirst()) {
                        String string = cursorQuery.getString(columnIndex);
                        // The stored integer is read back with NULL as null and any nonzero value
                        // as true. For example 1 gives true, 0 gives false and 5 also gives true.
                        Integer numValueOf = cursorQuery.isNull(columnIndex2) ? null : Integer.valueOf(cursorQuery.getInt(columnIndex2));
                        if (numValueOf == null) {
                            valueOf2 = null;
                        } else {
                            valueOf2 = Boolean.valueOf(numValueOf.intValue() != 0);
                        }
                        avatarSmallPackStyleDb = new AvatarSmallPackStyleDb(string, valueOf2, cursorQuery.getInt(columnIndex3), cursorQuery.getString(columnIndex4), cursorQuery.getString(columnIndex5), cursorQuery.getString(columnIndex6));
                    }
                    return avatarSmallPackStyleDb;
                } finally {
                    cursorQuery.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public List<AvatarSmallPackStyleDb> getAvatarSmallPackStyles() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AvatarSmallPackStyleDb", 0);
        // Throws if called inside a suspending transaction, because this blocking read would run
        // on a thread outside that transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.__db, query, false);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursorQuery, "id");
            int columnIndex2 = CursorUtil.getColumnIndex(cursorQuery, "isPoseControlled");
            int columnIndex3 = CursorUtil.getColumnIndex(cursorQuery, "avatarsCount");
            int columnIndex4 = CursorUtil.getColumnIndex(cursorQuery, "previewPath");
            int columnIndex5 = CursorUtil.getColumnIndex(cursorQuery, "styleId");
            int columnIndex6 = CursorUtil.getColumnIndex(cursorQuery, "title");
            // The list is sized from the row count up front. An empty table returns an empty list,
            // never null.
            ArrayList<AvatarSmallPackStyleDb> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                String string = cursorQuery.getString(columnIndex);
                Integer numValueOf = cursorQuery.isNull(columnIndex2) ? null : Integer.valueOf(cursorQuery.getInt(columnIndex2));
                // Column values are passed to the constructor in the same order as in the
                // single-row lookup, with the same integer-to-Boolean rule.
                arrayList.add(new AvatarSmallPackStyleDb(string, numValueOf == null ? null : Boolean.valueOf(numValueOf.intValue() != 0), cursorQuery.getInt(columnIndex3), cursorQuery.getString(columnIndex4), cursorQuery.getString(columnIndex5), cursorQuery.getString(columnIndex6)));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            query.release();
        }
    }

    @Override
    public Flow getAvatarSmallPackStylesFlow() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AvatarSmallPackStyleDb", 0);
        // The Flow runs this Callable again each time the AvatarSmallPackStyleDb table is marked
        // changed, so subscribers get a fresh full list after each write.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"AvatarSmallPackStyleDb"}, new Callable<List<AvatarSmallPackStyleDb>>() {
            @Override
            @NonNull
            public List<AvatarSmallPackStyleDb> call() throws Exception {
                // The same query object is reused on every emission, so only the cursor is closed
                // here. Releasing the query at this point would break later re-runs.
                Cursor cursorQuery = DBUtil.query(AvatarSmallPackStyleDao_Impl.this.__db, query, false);
                try {
                    int columnIndex = CursorUtil.getColumnIndex(cursorQuery, "id");
                    int columnIndex2 = CursorUtil.getColumnIndex(cursorQuery, "isPoseControlled");
                    int columnIndex3 = CursorUtil.getColumnIndex(cursorQuery, "avatarsCount");
                    int columnIndex4 = CursorUtil.getColumnIndex(cursorQuery, "previewPath");
                    int columnIndex5 = CursorUtil.getColumnIndex(cursorQuery, "styleId");
                    int columnIndex6 = CursorUtil.getColumnIndex(cursorQuery, "title");
                    ArrayList<AvatarSmallPackStyleDb> arrayList = new ArrayList<>(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        String string = cursorQuery.getString(columnIndex);
                        Integer numValueOf = cursorQuery.isNull(columnIndex2) ? null : Integer.valueOf(cursorQuery.getInt(columnIndex2));
                        arrayList.add(new AvatarSmallPackStyleDb(string, numValueOf == null ? null : Boolean.valueOf(numValueOf.intValue() != 0), cursorQuery.getInt(columnIndex3), cursorQuery.getString(columnIndex4), cursorQuery.getString(columnIndex5), cursorQuery.getString(columnIndex6)));
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                }
            }

            @Override
            public void finalize() {
                // The query goes back to the pool only when this Callable is garbage-collected,
                // that is once the Flow can no longer re-run it.
                query.release();
            }
        });
    }

    @Override
    public Object insert(final AvatarSmallPackStyleDb avatarSmallPackStyleDb, Continuation<? super Unit> continuation) {
        // true marks this as a write inside a transaction, so Room runs it on its transaction
        // executor rather than on the caller's thread.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                AvatarSmallPackStyleDao_Impl.this.__db.beginTransaction();
                try {
                    AvatarSmallPackStyleDao_Impl.this.__insertionAdapterOfAvatarSmallPackStyleDb.insert(avatarSmallPackStyleDb);
                    // Without this call, endTransaction rolls back. An exception from insert skips
                    // it, so nothing is written.
                    AvatarSmallPackStyleDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AvatarSmallPackStyleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object removeAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement is acquired before the transaction opens and released in the outer
                // finally. That returns it to the shared pool even when begin or commit throws.
                SupportSQLiteStatement sqlStatementAcquire = AvatarSmallPackStyleDao_Impl.this.__preparedStmtOfRemoveAll.acquire();
                try {
                    AvatarSmallPackStyleDao_Impl.this.__db.beginTransaction();
                    try {
                        // Deletes every row in one statement. An empty table is not an error, and
                        // any Flow from getAvatarSmallPackStylesFlow then emits an empty list.
                        sqlStatementAcquire.executeUpdateDelete();
                        AvatarSmallPackStyleDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AvatarSmallPackStyleDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    AvatarSmallPackStyleDao_Impl.this.__preparedStmtOfRemoveAll.release(sqlStatementAcquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object saveAvatarSmallPackStyles(final List<AvatarSmallPackStyleDb> list, Continuation<? super Unit> continuation) {
        // withTransaction runs the parent's implementation on one transaction context. Every DAO
        // call it makes shares that transaction, and an exception rolls all of them back.
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> invokeSaveAvatarSmallPackStyles(list, transactionContinuation), continuation);
    }

    @Override
    public Object update(final AvatarSmallPackStyleDb avatarSmallPackStyleDb, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                AvatarSmallPackStyleDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns an affected-row count, which is dropped here. The caller
                    // cannot tell whether any row matched the id.
                    AvatarSmallPackStyleDao_Impl.this.__updateAdapterOfAvatarSmallPackStyleDb.handle(avatarSmallPackStyleDb);
                    AvatarSmallPackStyleDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AvatarSmallPackStyleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final List<AvatarSmallPackStyleDb> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                AvatarSmallPackStyleDao_Impl.this.__db.beginTransaction();
                try {
                    // All rows of the list go in one transaction. If one fails, none are kept, and
                    // a duplicate id within the list leaves the later element's values.
                    AvatarSmallPackStyleDao_Impl.this.__insertionAdapterOfAvatarSmallPackStyleDb.insert(list);
                    AvatarSmallPackStyleDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AvatarSmallPackStyleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
