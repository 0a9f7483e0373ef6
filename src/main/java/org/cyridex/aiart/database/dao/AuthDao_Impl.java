/*
 * Room DAO for a CurrentUser table. The constructor builds three reusable statements on the given
 * database (insert-or-replace, update by id, delete-all), and insert, update and delete each run
 * one of them inside a transaction of their own. getCurrentUser reads the first row synchronously,
 * and currentUserUpdates wraps the same query in a Flow that Room reruns whenever CurrentUser
 * changes. Both readers map columns by name and return null when the table is empty.
 */
package org.cyridex.aiart.database.dao;
import kotlinx.coroutines.flow.Flow;
import androidx.room.util.DBUtil;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;



import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


import org.cyridex.aiart.database.model.CurrentUserDataDb;

public final class AuthDao_Impl extends AuthDao {
    /**
     * Every statement and query below runs on this database, and its transactions wrap each write.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused for every insert call.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCurrentUserDataDb;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCurrentUserDataDb;

    /**
     * Acquired and released on each delete call, so one compiled statement is reused across calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public AuthDao_Impl(@NonNull final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCurrentUserDataDb = new EntityInsertionAdapter<CurrentUserDataDb>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE makes a row that conflicts with an existing key overwrite it instead
                // of failing; nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0
                // never stores 0 literally.
                return "INSERT OR REPLACE INTO `CurrentUser` (`id`,`displayName`,`email`,`provider`,`avatarUri`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final CurrentUserDataDb entity) {
                // Indexes 1 to 5 follow the column order of the INSERT; each nullable string is
                // bound as SQL NULL when absent instead of going to bindString.
                statement.bindLong(1, entity.getId());
                if (entity.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDisplayName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEmail());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getProvider());
                }
                if (entity.getAvatarUri() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatarUri());
                }
            }
        };
        this.__updateAdapterOfCurrentUserDataDb = new EntityDeletionOrUpdateAdapter<CurrentUserDataDb>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement; the WHERE clause
                // matches on id, so when no row has that id nothing changes.
                return "UPDATE OR ABORT `CurrentUser` SET `id` = ?,`displayName` = ?,`email` = ?,`provider` = ?,`avatarUri` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final CurrentUserDataDb entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDisplayName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEmail());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getProvider());
                }
                if (entity.getAvatarUri() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatarUri());
                }
                // Parameter 6 is the WHERE id and gets the same value as parameter 1, so the row
                // is found by its current id and keeps it.
                statement.bindLong(6, entity.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // Removes every row, since there is no WHERE clause.
                final String _query = "DELETE FROM CurrentUser";
                return _query;
            }
        };
    }

    @Override
    public void insert(final CurrentUserDataDb d) {
        // Room checks the calling context before any blocking work starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCurrentUserDataDb.insert(d);
            // Marking success before endTransaction commits the insert; if insert throws,
            // endTransaction runs without it and the transaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final CurrentUserDataDb d) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of updated rows, which this method drops, so callers
            // cannot tell whether the id existed.
            __updateAdapterOfCurrentUserDataDb.handle(d);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        __db.assertNotSuspendingTransaction();
        // Acquired outside the transaction and released in the outer finally, so the statement is
        // handed back even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public CurrentUserDataDb getCurrentUser() {
        // LIMIT 1 keeps only the first row SQLite yields, so with several rows the result depends
        // on scan order.
        final String _sql = "SELECT * FROM CurrentUser LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are found by name, so SELECT * still maps correctly if column order changes;
            // a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfAvatarUri = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUri");
            final CurrentUserDataDb _result;
            // moveToFirst is false for an empty table, which makes the method return null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                // id is read without a null check because the entity takes a primitive long; the
                // four string columns below go through isNull so SQL NULL maps to null.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpProvider;
                if (_cursor.isNull(_cursorIndexOfProvider)) {
                    _tmpProvider = null;
                } else {
                    _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                }
                final String _tmpAvatarUri;
                if (_cursor.isNull(_cursorIndexOfAvatarUri)) {
                    _tmpAvatarUri = null;
                } else {
                    _tmpAvatarUri = _cursor.getString(_cursorIndexOfAvatarUri);
                }
                _result = new CurrentUserDataDb(_tmpId, _tmpDisplayName, _tmpEmail, _tmpProvider, _tmpAvatarUri);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every path, including when a column
            // lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<CurrentUserDataDb> currentUserUpdates() {
        final String _sql = "SELECT * FROM CurrentUser LIMIT 1";
        // The query object is created once per Flow and reused on every rerun, so it is released
        // in finalize rather than after each call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room reruns call() whenever the CurrentUser table is invalidated; false means the query
        // does not run inside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"CurrentUser"}, new Callable<CurrentUserDataDb>() {
            @Override
            @Nullable
            public CurrentUserDataDb call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfAvatarUri = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUri");
                    final CurrentUserDataDb _result;
                    // An empty table makes this emission null, so collectors see null after a
                    // delete.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        final String _tmpAvatarUri;
                        if (_cursor.isNull(_cursorIndexOfAvatarUri)) {
                            _tmpAvatarUri = null;
                        } else {
                            _tmpAvatarUri = _cursor.getString(_cursorIndexOfAvatarUri);
                        }
                        _result = new CurrentUserDataDb(_tmpId, _tmpDisplayName, _tmpEmail, _tmpProvider, _tmpAvatarUri);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, since the query object outlives each call.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releasing here ties the query object's lifetime to the Callable being
                // garbage-collected.
                _statement.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The DAO uses no type converters, so the list is empty.
        return Collections.emptyList();
    }
}
