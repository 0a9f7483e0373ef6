/*
 * Stores and reads avatar examples, their categories and their images in a Room SQLite database
 * through suspend functions and Flows. Writes go through insertion and update adapters or shared
 * prepared DELETE statements, and each write runs inside its own transaction on Room's coroutine
 * executor. Reads take a pooled RoomSQLiteQuery, map cursor rows into AvatarExampleDb,
 * AvatarExampleCategoryDb or AvatarExampleImageDb objects, and give the query back afterwards.
 * Relation reads first collect parent keys into an ArrayMap, then a private helper fills each
 * key's list from one IN query, splitting the keys when there are more than 999. Three multi-step
 * operations run the superclass bodies under withTransaction so their steps commit or roll back
 * together.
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
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.cyridex.aiart.database.converters.AvatarExampleClassNameConverter;
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleCategoryDb;
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleDb;
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleImageDb;
import org.cyridex.aiart.database.model.avatars.examples.relationships.AvatarCategoryWithExampleRelation;
import org.cyridex.aiart.database.model.avatars.examples.relationships.AvatarExampleWithExampleImageRelation;



public final class AvatarExampleDao_Impl extends AvatarExampleDao {
    /**
     * Database that every adapter, shared statement, query and transaction in this class runs
     * against; each adapter receives it in the constructor.
     */
    private final RoomDatabase __db;
    /**
     * One converter instance shared by every AvatarExampleDb bind and row mapping; it turns the
     * className value into the text stored in the className column and back again.
     */
    private final AvatarExampleClassNameConverter __avatarExampleClassNameConverter = new AvatarExampleClassNameConverter();
    /**
     * Upserts example rows: because of INSERT OR REPLACE, a row that clashes on a unique or
     * primary key is replaced instead of raising a constraint error.
     */
    private final EntityInsertionAdapter<AvatarExampleDb> __insertionAdapterOfAvatarExampleDb;
    private final EntityInsertionAdapter<AvatarExampleCategoryDb> __insertionAdapterOfAvatarExampleCategoryDb;
    private final EntityInsertionAdapter<AvatarExampleImageDb> __insertionAdapterOfAvatarExampleImageDb;
    /**
     * Updates an example row found by its id; it is used only by updateAvatarExample.
     */
    private final EntityDeletionOrUpdateAdapter<AvatarExampleDb> __updateAdapterOfAvatarExampleDb;
    /**
     * Each SharedSQLiteStatement here is reused across calls: a caller acquires it, binds its
     * arguments, executes it and must release it before another caller can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveAvatarExample;
    private final SharedSQLiteStatement __preparedStmtOfRemoveAvatarExampleImages;
    private final SharedSQLiteStatement __preparedStmtOfRemoveCategory;
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllCategories;
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllExamples;
    private final SharedSQLiteStatement __preparedStmtOfRemoveExamplesByCategoryId;

    /**
     * Only builds the adapters and statements, each holding its SQL text and bind logic; nothing
     * touches the database until a DAO method runs.
     */
    public AvatarExampleDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAvatarExampleDb = new EntityInsertionAdapter<AvatarExampleDb>(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                // The bind indices 1 to 7 in bind() follow this column order, so the column list
                // and the bind calls must change together.
                return "INSERT OR REPLACE INTO `AvatarExampleDb` (`id`,`categoryId`,`styleId`,`title`,`previewPath`,`isPortrait`,`className`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull AvatarExampleDb avatarExampleDb) {
                supportSQLiteStatement.bindString(1, avatarExampleDb.getId());
                supportSQLiteStatement.bindString(2, avatarExampleDb.getCategoryId());
                supportSQLiteStatement.bindString(3, avatarExampleDb.getStyleId());
                supportSQLiteStatement.bindString(4, avatarExampleDb.getTitle());
                supportSQLiteStatement.bindString(5, avatarExampleDb.getPreviewPath());
                // Booleans are stored as INTEGER 1 or 0; the readers turn any nonzero value back
                // into true.
                supportSQLiteStatement.bindLong(6, avatarExampleDb.isPortrait() ? 1L : 0L);
                // When the converter returns null the column gets SQL NULL, and readers hand that
                // NULL back to toStatus as null.
                String fromStatus = AvatarExampleDao_Impl.this.__avatarExampleClassNameConverter.fromStatus(avatarExampleDb.getClassName());
                if (fromStatus == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, fromStatus);
                }
            }
        };
        this.__insertionAdapterOfAvatarExampleImageDb = new EntityInsertionAdapter<AvatarExampleImageDb>(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                // Image rows hold only a path and the packId that links them to an example; the
                // relation helpers and packId deletes match on the packId column.
                return "INSERT OR REPLACE INTO `AvatarExampleImageDb` (`path`,`packId`) VALUES (?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull AvatarExampleImageDb avatarExampleImageDb) {
                supportSQLiteStatement.bindString(1, avatarExampleImageDb.getPath());
                supportSQLiteStatement.bindString(2, avatarExampleImageDb.getPackId());
            }
        };
        this.__insertionAdapterOfAvatarExampleCategoryDb = new EntityInsertionAdapter<AvatarExampleCategoryDb>(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                // Category rows are upserted the same way as examples: a row that clashes on a key
                // is replaced.
                return "INSERT OR REPLACE INTO `AvatarExampleCategoryDb` (`id`,`title`,`isPortrait`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull AvatarExampleCategoryDb avatarExampleCategoryDb) {
                supportSQLiteStatement.bindString(1, avatarExampleCategoryDb.getId());
                supportSQLiteStatement.bindString(2, avatarExampleCategoryDb.getTitle());
                supportSQLiteStatement.bindLong(3, avatarExampleCategoryDb.isPortrait() ? 1L : 0L);
            }
        };
        this.__updateAdapterOfAvatarExampleDb = new EntityDeletionOrUpdateAdapter<AvatarExampleDb>(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE lets the update overwrite any other row it would clash with on a
                // unique key instead of failing; arguments 1 to 7 are the new values and argument
                // 8 picks the row.
                return "UPDATE OR REPLACE `AvatarExampleDb` SET `id` = ?,`categoryId` = ?,`styleId` = ?,`title` = ?,`previewPath` = ?,`isPortrait` = ?,`className` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull AvatarExampleDb avatarExampleDb) {
                supportSQLiteStatement.bindString(1, avatarExampleDb.getId());
                supportSQLiteStatement.bindString(2, avatarExampleDb.getCategoryId());
                supportSQLiteStatement.bindString(3, avatarExampleDb.getStyleId());
                supportSQLiteStatement.bindString(4, avatarExampleDb.getTitle());
                supportSQLiteStatement.bindString(5, avatarExampleDb.getPreviewPath());
                supportSQLiteStatement.bindLong(6, avatarExampleDb.isPortrait() ? 1L : 0L);
                String fromStatus = AvatarExampleDao_Impl.this.__avatarExampleClassNameConverter.fromStatus(avatarExampleDb.getClassName());
                if (fromStatus == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, fromStatus);
                }
                // The WHERE id takes the same getId() value as the SET clause, so this update
                // never changes a row's id; if no row has that id, nothing changes and nothing is
                // inserted.
                supportSQLiteStatement.bindString(8, avatarExampleDb.getId());
            }
        };
        this.__preparedStmtOfRemoveAvatarExample = new SharedSQLiteStatement(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                // One placeholder, bound by removeAvatarExample with a numeric value before each
                // run.
                return "DELETE FROM AvatarExampleDb WHERE id == ?";
            }
        };
        this.__preparedStmtOfRemoveAvatarExampleImages = new SharedSQLiteStatement(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                // Shared by removeAvatarExampleImages, which binds a long, and
                // removeImagesByExampleId, which binds a String; both take the same acquire and
                // release path.
                return "DELETE FROM AvatarExampleImageDb WHERE packId == ?";
            }
        };
        this.__preparedStmtOfRemoveCategory = new SharedSQLiteStatement(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM AvatarExampleCategoryDb WHERE id == ?";
            }
        };
        this.__preparedStmtOfRemoveAllCategories = new SharedSQLiteStatement(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                // Clears the whole category table; it has no arguments, so callers execute it
                // without binding.
                return "DELETE FROM AvatarExampleCategoryDb";
            }
        };
        this.__preparedStmtOfRemoveAllExamples = new SharedSQLiteStatement(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                // Clears the whole example table; image rows are left alone.
                return "DELETE FROM AvatarExampleDb";
            }
        };
        this.__preparedStmtOfRemoveExamplesByCategoryId = new SharedSQLiteStatement(roomDatabase) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes every example in one category; removeExamplesByCategoryId binds the
                // category id as text.
                return "DELETE FROM AvatarExampleDb WHERE categoryId == ?";
            }
        };
    }

    /**
     * Returns an empty list because the one converter this class needs is created in its own field
     * initializer, so the database does not have to supply any converter instance.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs through CoroutinesRoom.execute with the transaction flag set, so the caller suspends
     * while the insert runs off the calling thread; the result is the SQLite row id of the
     * inserted row.
     */
    @Override
    public Object insertAvatarExample(final AvatarExampleDb avatarExampleDb, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally block rolls the transaction back before the exception reaches the
                // caller.
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    Long insertAndReturnId = AvatarExampleDao_Impl.this.__insertionAdapterOfAvatarExampleDb.insertAndReturnId(avatarExampleDb);
                    AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Has the same body as insertAvatarExample: one upsert of the row and its row id returned.
     */
    @Override
    public Object insertExample(final AvatarExampleDb avatarExampleDb, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    Long insertAndReturnId = AvatarExampleDao_Impl.this.__insertionAdapterOfAvatarExampleDb.insertAndReturnId(avatarExampleDb);
                    AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Upserts the whole list in a single transaction, so one failing row rolls back the rows
     * already written; an empty list just commits an empty transaction.
     */
    @Override
    public Object insertExamples(final List<AvatarExampleDb> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    AvatarExampleDao_Impl.this.__insertionAdapterOfAvatarExampleDb.insert(list);
                    AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns one row id per input element, in the same order as the list; the whole batch commits
     * or rolls back as one unit.
     */
    @Override
    public Object insertAvatarExampleImages(final List<AvatarExampleImageDb> list, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<List<Long>>() {
            @Override
            @NonNull
            public List<Long> call() throws Exception {
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    List<Long> insertAndReturnIdsList = AvatarExampleDao_Impl.this.__insertionAdapterOfAvatarExampleImageDb.insertAndReturnIdsList(list);
                    AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the superclass body under withTransaction with a transaction-bound continuation, so
     * every DAO call that body makes joins one transaction and is rolled back if any step throws.
     */
    @Override
    public Object insertAvatarExampleImages(long packId, List<AvatarExampleImageDb> list, Continuation<? super List<Long>> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> super.insertAvatarExampleImages(packId, list, transactionContinuation), continuation);
    }

    /**
     * Same batch upsert as the list overload of insertAvatarExampleImages, but the row ids are
     * dropped and Unit is returned.
     */
    @Override
    public Object insertImages(final List<AvatarExampleImageDb> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    AvatarExampleDao_Impl.this.__insertionAdapterOfAvatarExampleImageDb.insert(list);
                    AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Upserts one category and returns its SQLite row id.
     */
    @Override
    public Object insertCategory(final AvatarExampleCategoryDb avatarExampleCategoryDb, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    Long insertAndReturnId = AvatarExampleDao_Impl.this.__insertionAdapterOfAvatarExampleCategoryDb.insertAndReturnId(avatarExampleCategoryDb);
                    AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Upserts every category in one transaction; a failure part-way rolls back the whole batch.
     */
    @Override
    public Object insertCategories(final List<AvatarExampleCategoryDb> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    AvatarExampleDao_Impl.this.__insertionAdapterOfAvatarExampleCategoryDb.insert(list);
                    AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * handle() returns the number of rows changed, which is dropped here, so an example whose id
     * is not stored passes silently without an insert or an error.
     */
    @Override
    public Object updateAvatarExample(final AvatarExampleDb avatarExampleDb, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    AvatarExampleDao_Impl.this.__updateAdapterOfAvatarExampleDb.handle(avatarExampleDb);
                    AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Binds id as an integer into the shared DELETE; no return value shows whether a row was
     * removed.
     */
    @Override
    public Object removeAvatarExample(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Acquire comes before the transaction and release comes after endTransaction in
                // the outer finally, so the shared statement is given back even when the delete or
                // the commit throws.
                SupportSQLiteStatement acquire = AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAvatarExample.acquire();
                acquire.bindLong(1, id);
                try {
                    AvatarExampleDao_Impl.this.__db.beginTransaction();
                    try {
                        // The count of deleted rows is not used; a delete that matches nothing
                        // still commits normally.
                        acquire.executeUpdateDelete();
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AvatarExampleDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAvatarExample.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Uses the same shared packId statement as removeImagesByExampleId but binds packId as an
     * integer.
     */
    @Override
    public Object removeAvatarExampleImages(final long packId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAvatarExampleImages.acquire();
                // Bound before the try block, so an exception from binding would skip the release
                // in the finally below.
                acquire.bindLong(1, packId);
                try {
                    AvatarExampleDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AvatarExampleDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAvatarExampleImages.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Deletes image rows by packId bound as text; the same shared statement is acquired and
     * released as in removeAvatarExampleImages.
     */
    @Override
    public Object removeImagesByExampleId(final String packId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAvatarExampleImages.acquire();
                acquire.bindString(1, packId);
                try {
                    AvatarExampleDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AvatarExampleDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAvatarExampleImages.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Removes every example row whose categoryId matches; categories and image rows are not
     * touched.
     */
    @Override
    public Object removeExamplesByCategoryId(final String categoryId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = AvatarExampleDao_Impl.this.__preparedStmtOfRemoveExamplesByCategoryId.acquire();
                acquire.bindString(1, categoryId);
                try {
                    AvatarExampleDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AvatarExampleDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    AvatarExampleDao_Impl.this.__preparedStmtOfRemoveExamplesByCategoryId.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Deletes only the category row; examples that point to it through categoryId stay stored
     * unless removeExamplesByCategoryId is also called.
     */
    @Override
    public Object removeCategory(final String categoryId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = AvatarExampleDao_Impl.this.__preparedStmtOfRemoveCategory.acquire();
                acquire.bindString(1, categoryId);
                try {
                    AvatarExampleDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AvatarExampleDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    AvatarExampleDao_Impl.this.__preparedStmtOfRemoveCategory.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Deletes every example row in one statement; the image and category tables are not part of
     * this statement.
     */
    @Override
    public Object removeAllExamples(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAllExamples.acquire();
                try {
                    AvatarExampleDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AvatarExampleDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAllExamples.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Empties the category table in one statement and leaves examples in place.
     */
    @Override
    public Object removeAllCategories(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAllCategories.acquire();
                try {
                    AvatarExampleDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AvatarExampleDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    AvatarExampleDao_Impl.this.__preparedStmtOfRemoveAllCategories.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Prepares and binds the pooled query on the calling thread, then runs the read through
     * CoroutinesRoom.execute without a transaction; the result is the first row found, or null
     * when no example has that styleId.
     */
    @Override
    public Object getAvatarExampleByStyleId(String styleId, Continuation<? super AvatarExampleDb> continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleDb WHERE styleId = ?", 1);
        acquire.bindString(1, styleId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<AvatarExampleDb>() {
            @Override
            @Nullable
            public AvatarExampleDb call() throws Exception {
                AvatarExampleDb avatarExampleDb;
                // The cursor reads plain columns only, so it is taken without the copy option that
                // the relation reads use.
                Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, false);
                try {
                    // Columns are found by name once before any row is read, so the mapping does
                    // not depend on the column order of SELECT *; a missing column throws here.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "styleId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "previewPath");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isPortrait");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "className");
                    // Only the first row is used; with no ORDER BY, which row comes first when
                    // several share a styleId is up to SQLite.
                    if (cursor.moveToFirst()) {
                        String string = cursor.getString(columnIndexOrThrow);
                        String string2 = cursor.getString(columnIndexOrThrow2);
                        String string3 = cursor.getString(columnIndexOrThrow3);
                        String string4 = cursor.getString(columnIndexOrThrow4);
                        String string5 = cursor.getString(columnIndexOrThrow5);
                        boolean isPortrait = cursor.getInt(columnIndexOrThrow6) != 0;
                        // A NULL className stays null and is passed on to toStatus, matching the
                        // bindNull path used on write.
                        String className = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        avatarExampleDb = new AvatarExampleDb(string, string2, string3, string4, string5, isPortrait, AvatarExampleDao_Impl.this.__avatarExampleClassNameConverter.toStatus(className));
                    } else {
                        avatarExampleDb = null;
                    }
                    return avatarExampleDb;
                } finally {
                    // The cursor is closed and the pooled query is released in finally, so both go
                    // back even when mapping throws; the query object must not be used after
                    // release.
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up one example by its text id and maps it the same way as getAvatarExampleByStyleId,
     * returning null when the id is absent.
     */
    @Override
    public Object getAvatarExampleById(String id, Continuation<? super AvatarExampleDb> continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleDb WHERE id = ?", 1);
        acquire.bindString(1, id);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<AvatarExampleDb>() {
            @Override
            @Nullable
            public AvatarExampleDb call() throws Exception {
                AvatarExampleDb avatarExampleDb;
                Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "styleId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "previewPath");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isPortrait");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "className");
                    if (cursor.moveToFirst()) {
                        String string = cursor.getString(columnIndexOrThrow);
                        String string2 = cursor.getString(columnIndexOrThrow2);
                        String string3 = cursor.getString(columnIndexOrThrow3);
                        String string4 = cursor.getString(columnIndexOrThrow4);
                        String string5 = cursor.getString(columnIndexOrThrow5);
                        boolean isPortrait = cursor.getInt(columnIndexOrThrow6) != 0;
                        String className = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        avatarExampleDb = new AvatarExampleDb(string, string2, string3, string4, string5, isPortrait, AvatarExampleDao_Impl.this.__avatarExampleClassNameConverter.toStatus(className));
                    } else {
                        avatarExampleDb = null;
                    }
                    return avatarExampleDb;
                } finally {
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads in two passes: the first collects example ids as keys, the helper then loads every
     * image whose packId matches a key, and the second pass builds the result from the first row;
     * returns null when no example matches.
     */
    @Override
    public Object getAvatarExampleWithInfoById(String id, Continuation<? super AvatarExampleWithExampleImageRelation> continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleDb WHERE id == ?", 1);
        acquire.bindString(1, id);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<AvatarExampleWithExampleImageRelation>() {
            @Override
            @Nullable
            public AvatarExampleWithExampleImageRelation call() throws Exception {
                // Taken with the copy flag set, as in the other relation reads, because the same
                // cursor is walked twice around the helper's query.
                Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, true);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "styleId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "previewPath");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isPortrait");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "className");
                    // Maps each example id to the list of its images; the helper fills these lists
                    // in place.
                    ArrayMap imagesByExampleId = new ArrayMap(0);
                    // containsKey keeps one list per id even if the id appears in more than one
                    // row.
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(columnIndexOrThrow);
                        if (!imagesByExampleId.containsKey(key)) {
                            imagesByExampleId.put(key, new ArrayList<>());
                        }
                    }
                    // Moves the cursor back to before the first row after the key-collecting pass.
                    cursor.moveToPosition(-1);
                    AvatarExampleDao_Impl.this.__fetchRelationshipAvatarExampleImageDbAsorgAibyAiartDatabaseModelAvatarsExamplesAvatarExampleImageDb(imagesByExampleId);
                    AvatarExampleWithExampleImageRelation avatarExampleWithExampleImageRelation = null;
                    if (cursor.moveToFirst()) {
                        String string = cursor.getString(columnIndexOrThrow);
                        String string2 = cursor.getString(columnIndexOrThrow2);
                        String string3 = cursor.getString(columnIndexOrThrow3);
                        String string4 = cursor.getString(columnIndexOrThrow4);
                        String string5 = cursor.getString(columnIndexOrThrow5);
                        boolean isPortrait = cursor.getInt(columnIndexOrThrow6) != 0;
                        String className = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        AvatarExampleDb avatarExampleDb = new AvatarExampleDb(string, string2, string3, string4, string5, isPortrait, AvatarExampleDao_Impl.this.__avatarExampleClassNameConverter.toStatus(className));
                        // The key was added in the first pass, so the list is not null; an example
                        // with no images gets an empty list, and one with two image rows gets
                        // both.
                        ArrayList images = (ArrayList) imagesByExampleId.get(cursor.getString(columnIndexOrThrow));
                        avatarExampleWithExampleImageRelation = new AvatarExampleWithExampleImageRelation(avatarExampleDb, images);
                    }
                    return avatarExampleWithExampleImageRelation;
                } finally {
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Binds packId as an integer and returns every matching image, or an empty list when none
     * match; the list is presized from the row count.
     */
    @Override
    public Object getAvatarExampleImagesByPackId(long packId, Continuation<? super List<AvatarExampleImageDb>> continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleImageDb WHERE packId = ?", 1);
        acquire.bindLong(1, packId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<AvatarExampleImageDb>>() {
            @Override
            @NonNull
            public List<AvatarExampleImageDb> call() throws Exception {
                Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "packId");
                    ArrayList<AvatarExampleImageDb> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are passed in the order path, packId, matching the constructor
                        // order used by the relation helper.
                        arrayList.add(new AvatarExampleImageDb(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every example in the given category, or an empty list when there are none; there is
     * no ORDER BY, so the order is up to SQLite.
     */
    @Override
    public Object getAvatarExamplesByCategoryId(String categoryId, Continuation<? super List<AvatarExampleDb>> continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleDb WHERE categoryId == ?", 1);
        acquire.bindString(1, categoryId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<AvatarExampleDb>>() {
            @Override
            @NonNull
            public List<AvatarExampleDb> call() throws Exception {
                Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "styleId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "previewPath");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isPortrait");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "className");
                    ArrayList<AvatarExampleDb> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(columnIndexOrThrow);
                        String string2 = cursor.getString(columnIndexOrThrow2);
                        String string3 = cursor.getString(columnIndexOrThrow3);
                        String string4 = cursor.getString(columnIndexOrThrow4);
                        String string5 = cursor.getString(columnIndexOrThrow5);
                        boolean isPortrait = cursor.getInt(columnIndexOrThrow6) != 0;
                        String string6 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        arrayList.add(new AvatarExampleDb(string, string2, string3, string4, string5, isPortrait, AvatarExampleDao_Impl.this.__avatarExampleClassNameConverter.toStatus(string6)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads the whole example table into a list presized from the cursor count, using the same row
     * mapping as the single-row lookups.
     */
    @Override
    public Object getAllAvatarExamples(Continuation<? super List<AvatarExampleDb>> continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleDb", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<AvatarExampleDb>>() {
            @Override
            @NonNull
            public List<AvatarExampleDb> call() throws Exception {
                Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "styleId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "previewPath");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isPortrait");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "className");
                    ArrayList<AvatarExampleDb> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(columnIndexOrThrow);
                        String string2 = cursor.getString(columnIndexOrThrow2);
                        String string3 = cursor.getString(columnIndexOrThrow3);
                        String string4 = cursor.getString(columnIndexOrThrow4);
                        String string5 = cursor.getString(columnIndexOrThrow5);
                        boolean isPortrait = cursor.getInt(columnIndexOrThrow6) != 0;
                        String string6 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        arrayList.add(new AvatarExampleDb(string, string2, string3, string4, string5, isPortrait, AvatarExampleDao_Impl.this.__avatarExampleClassNameConverter.toStatus(string6)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads the whole category table; isPortrait becomes true for any nonzero stored value.
     */
    @Override
    public Object getAllCategories(Continuation<? super List<AvatarExampleCategoryDb>> continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleCategoryDb", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<AvatarExampleCategoryDb>>() {
            @Override
            @NonNull
            public List<AvatarExampleCategoryDb> call() throws Exception {
                Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "isPortrait");
                    ArrayList<AvatarExampleCategoryDb> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new AvatarExampleCategoryDb(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3) != 0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Builds a Flow that runs the callable again whenever the AvatarExampleImageDb or
     * AvatarExampleDb table changes; each run emits a new list of examples with their images.
     */
    @Override
    public Flow avatarExamplesFlow() {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // This one query object is acquired once and reused for every run of the Flow, which is
        // why it is released in finalize instead of after each run.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleDb", 0);
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"AvatarExampleImageDb", "AvatarExampleDb"}, new Callable<List<AvatarExampleWithExampleImageRelation>>() {
            @Override
            @NonNull
            public List<AvatarExampleWithExampleImageRelation> call() throws Exception {
                // Wraps both reads in one transaction so the example rows and the image rows come
                // from the same database state.
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, true);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "styleId");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "previewPath");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isPortrait");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "className");
                        // Maps each example id to the list of its images, filled by the helper
                        // before the second pass.
                        ArrayMap imagesByExampleId = new ArrayMap(0);
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(columnIndexOrThrow);
                            if (!imagesByExampleId.containsKey(key)) {
                                imagesByExampleId.put(key, new ArrayList<>());
                            }
                        }
                        // After this rewind the moveToNext loop below starts again from the first
                        // row.
                        cursor.moveToPosition(-1);
                        AvatarExampleDao_Impl.this.__fetchRelationshipAvatarExampleImageDbAsorgAibyAiartDatabaseModelAvatarsExamplesAvatarExampleImageDb(imagesByExampleId);
                        // Presized from getCount because each example row yields exactly one list
                        // element.
                        ArrayList<AvatarExampleWithExampleImageRelation> arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String string = cursor.getString(columnIndexOrThrow);
                            String string2 = cursor.getString(columnIndexOrThrow2);
                            String string3 = cursor.getString(columnIndexOrThrow3);
                            String string4 = cursor.getString(columnIndexOrThrow4);
                            String string5 = cursor.getString(columnIndexOrThrow5);
                            boolean isPortrait = cursor.getInt(columnIndexOrThrow6) != 0;
                            String className = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                            AvatarExampleDb avatarExampleDb = new AvatarExampleDb(string, string2, string3, string4, string5, isPortrait, AvatarExampleDao_Impl.this.__avatarExampleClassNameConverter.toStatus(className));
                            ArrayList images = (ArrayList) imagesByExampleId.get(cursor.getString(columnIndexOrThrow));
                            arrayList.add(new AvatarExampleWithExampleImageRelation(avatarExampleDb, images));
                        }
                        // Marks the transaction successful only after every row is mapped; if
                        // mapping throws, endTransaction ends it without success.
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }

            // The pooled query is released only when the callable object is finalized, since every
            // run of the Flow uses the same bound query.
            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Builds a Flow for one category, bound to its id once, that runs again when the example or
     * category table changes; image table changes do not start a new run.
     */
    @Override
    public Flow categoryWithExamples(String id) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleCategoryDb WHERE id = ?", 1);
        acquire.bindString(1, id);
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"AvatarExampleDb", "AvatarExampleCategoryDb"}, new Callable<AvatarCategoryWithExampleRelation>() {
            @Override
            @NonNull
            public AvatarCategoryWithExampleRelation call() throws Exception {
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    // Stays null when no category has the id, so the Flow emits null in that case.
                    AvatarCategoryWithExampleRelation avatarCategoryWithExampleRelation;
                    Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, true);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "isPortrait");
                        // Maps each category id to the list of examples whose categoryId equals
                        // it.
                        ArrayMap examplesByCategoryId = new ArrayMap(0);
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(columnIndexOrThrow);
                            if (!examplesByCategoryId.containsKey(key)) {
                                examplesByCategoryId.put(key, new ArrayList<>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        // Fills each list with examples from one IN query on categoryId before the
                        // category row is built.
                        AvatarExampleDao_Impl.this.__fetchRelationshipAvatarExampleDbAsorgAibyAiartDatabaseModelAvatarsExamplesAvatarExampleDb(examplesByCategoryId);
                        if (cursor.moveToFirst()) {
                            AvatarExampleCategoryDb avatarExampleCategoryDb = new AvatarExampleCategoryDb(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3) != 0);
                            // An existing category with no examples gets an empty list, not null,
                            // because its key was added in the first pass.
                            ArrayList examples = (ArrayList) examplesByCategoryId.get(cursor.getString(columnIndexOrThrow));
                            avatarCategoryWithExampleRelation = new AvatarCategoryWithExampleRelation(avatarExampleCategoryDb, examples);
                        } else {
                            avatarCategoryWithExampleRelation = null;
                        }
                        // Runs before the cursor is closed and before the return, so a mapping
                        // failure leaves the transaction unsuccessful.
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                    return avatarCategoryWithExampleRelation;
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Builds a Flow of all categories, each with its examples, that runs again whenever the
     * example or category table changes.
     */
    @Override
    public Flow categoriesWithExamplesFlow() {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AvatarExampleCategoryDb", 0);
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"AvatarExampleDb", "AvatarExampleCategoryDb"}, new Callable<List<AvatarCategoryWithExampleRelation>>() {
            @Override
            @NonNull
            public List<AvatarCategoryWithExampleRelation> call() throws Exception {
                AvatarExampleDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(AvatarExampleDao_Impl.this.__db, acquire, true);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "isPortrait");
                        // Maps each category id to its example list; the helper fills these lists
                        // in place before the rows are built.
                        ArrayMap examplesByCategoryId = new ArrayMap(0);
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(columnIndexOrThrow);
                            if (!examplesByCategoryId.containsKey(key)) {
                                examplesByCategoryId.put(key, new ArrayList<>());
                            }
                        }
                        // After the rewind, the loop below visits each category row once more to
                        // build the results.
                        cursor.moveToPosition(-1);
                        AvatarExampleDao_Impl.this.__fetchRelationshipAvatarExampleDbAsorgAibyAiartDatabaseModelAvatarsExamplesAvatarExampleDb(examplesByCategoryId);
                        // One result per category row, so the list is presized from the cursor
                        // count.
                        ArrayList<AvatarCategoryWithExampleRelation> arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            AvatarExampleCategoryDb avatarExampleCategoryDb = new AvatarExampleCategoryDb(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3) != 0);
                            ArrayList examples = (ArrayList) examplesByCategoryId.get(cursor.getString(columnIndexOrThrow));
                            arrayList.add(new AvatarCategoryWithExampleRelation(avatarExampleCategoryDb, examples));
                        }
                        // Success is marked only once every category and its examples are built.
                        AvatarExampleDao_Impl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    AvatarExampleDao_Impl.this.__db.endTransaction();
                }
            }

            // Releases the query that was bound once and shared by every run of this Flow.
            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Runs the superclass's save logic for categories and examples inside withTransaction, so all
     * of its DAO calls commit together or are rolled back together.
     */
    @Override
    public Object saveAvatarExamples(List<AvatarExampleCategoryDb> categories, List<AvatarExampleDb> examples, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> super.saveAvatarExamples(categories, examples, transactionContinuation), continuation);
    }

    /**
     * Wraps the superclass body in withTransaction so that writing the example and its image list
     * either fully succeeds or leaves the database unchanged.
     */
    @Override
    public Object saveAvatarExamplesWithInfo(AvatarExampleDb avatarExampleDb, List<AvatarExampleImageDb> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> super.saveAvatarExamplesWithInfo(avatarExampleDb, list, transactionContinuation), continuation);
    }

    /**
     * Fills each list in examplesByCategoryId with the examples whose categoryId equals that key;
     * an empty map returns without querying, and rows whose categoryId is not a key are skipped.
     */
    private void __fetchRelationshipAvatarExampleDbAsorgAibyAiartDatabaseModelAvatarsExamplesAvatarExampleDb(@NonNull ArrayMap examplesByCategoryId) {
        java.util.Set keySet = (java.util.Set) examplesByCategoryId.keySet();
        java.util.Set keys = keySet;
        if (keys.isEmpty()) {
            return;
        }
        // Too many keys for one query's bind arguments: fetch in smaller batches.
        if (examplesByCategoryId.size() > 999) {
            // recursiveFetchArrayMap splits the map into smaller maps and passes each one back
            // into this method, which then takes the single-query path below for it.
            RelationUtil.recursiveFetchArrayMap(examplesByCategoryId, true, batch -> {
                __fetchRelationshipAvatarExampleDbAsorgAibyAiartDatabaseModelAvatarsExamplesAvatarExampleDb((ArrayMap) batch);
                return Unit.INSTANCE;
            });
            return;
        }
        // The column order listed here is what the positional reads below depend on.
        StringBuilder stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`categoryId`,`styleId`,`title`,`previewPath`,`isPortrait`,`className` FROM `AvatarExampleDb` WHERE `categoryId` IN (");
        int size = keys.size();
        // Adds one comma-separated placeholder per key; for three keys the SQL ends in "IN
        // (?,?,?)".
        StringUtil.appendPlaceholders(stringBuilder, size);
        String sql = stringBuilder.append(")").toString();
        TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // The query is acquired with exactly one argument slot per key.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, size);
        int argIndex = 1;
        // Binds the keys in keySet order with 1-based indices, matching the placeholders one for
        // one.
        for (Object key : keySet) {
            roomSQLiteQuery.bindString(argIndex, (String) key);
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false);
        try {
            // getColumnIndex returns -1 instead of throwing; in that case the method returns early
            // and every list stays as it was.
            int columnIndex = CursorUtil.getColumnIndex(cursor, "categoryId");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // The null check skips any row whose categoryId has no list in the map.
                ArrayList arrayList = (ArrayList) examplesByCategoryId.get(cursor.getString(columnIndex));
                if (arrayList != null) {
                    // Reads by position 0 to 6, which follow the explicit SELECT column list above
                    // instead of a name lookup.
                    String string = cursor.getString(0);
                    String string2 = cursor.getString(1);
                    String string3 = cursor.getString(2);
                    String string4 = cursor.getString(3);
                    String string5 = cursor.getString(4);
                    boolean isPortrait = cursor.getInt(5) != 0;
                    String className = cursor.isNull(6) ? null : cursor.getString(6);
                    arrayList.add(new AvatarExampleDb(string, string2, string3, string4, string5, isPortrait, this.__avatarExampleClassNameConverter.toStatus(className)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills each list in imagesByExampleId with the images whose packId equals that key; an empty
     * map returns without querying, and the result lists are changed in place.
     */
    private void __fetchRelationshipAvatarExampleImageDbAsorgAibyAiartDatabaseModelAvatarsExamplesAvatarExampleImageDb(@NonNull ArrayMap imagesByExampleId) {
        java.util.Set keySet = (java.util.Set) imagesByExampleId.keySet();
        java.util.Set keys = keySet;
        if (keys.isEmpty()) {
            return;
        }
        // Too many keys for one query's bind arguments: fetch in smaller batches.
        if (imagesByExampleId.size() > 999) {
            // Each smaller map from recursiveFetchArrayMap comes back through this method and is
            // fetched with its own IN query.
            RelationUtil.recursiveFetchArrayMap(imagesByExampleId, true, batch -> {
                __fetchRelationshipAvatarExampleImageDbAsorgAibyAiartDatabaseModelAvatarsExamplesAvatarExampleImageDb((ArrayMap) batch);
                return Unit.INSTANCE;
            });
            return;
        }
        // Selects only path and packId, in the order that the positional reads at the end depend
        // on.
        StringBuilder stringBuilder = StringUtil.newStringBuilder().append("SELECT `path`,`packId` FROM `AvatarExampleImageDb` WHERE `packId` IN (");
        int size = keys.size();
        // One placeholder per key; for example, two example ids produce "IN (?,?)".
        StringUtil.appendPlaceholders(stringBuilder, size);
        String sql = stringBuilder.append(")").toString();
        TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, size);
        int argIndex = 1;
        for (Object key : keySet) {
            // Keys are bound as text in keySet order, starting at index 1.
            roomSQLiteQuery.bindString(argIndex, (String) key);
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false);
        try {
            // If the packId column is not found, the method returns early and every list stays
            // empty.
            int columnIndex = CursorUtil.getColumnIndex(cursor, "packId");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList arrayList = (ArrayList) imagesByExampleId.get(cursor.getString(columnIndex));
                if (arrayList != null) {
                    // Position 0 is path and position 1 is packId, as in the SELECT list; rows
                    // whose packId is not a key are skipped by the null check above.
                    arrayList.add(new AvatarExampleImageDb(cursor.getString(0), cursor.getString(1)));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
