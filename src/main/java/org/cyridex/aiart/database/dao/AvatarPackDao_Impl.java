/*
 * Reads and writes avatar packs and their raw and complete images in the AvatarPackDb,
 * AvatarRawImageDb and CompleteImageDb tables through Room. Inserts go through insertion adapters
 * that turn one entity into one INSERT OR REPLACE row, and targeted changes go through cached
 * UPDATE and DELETE statements, each wrapped in its own transaction. Reads turn cursor rows into
 * model objects column by column. The relation reads first collect pack ids, then fill one image
 * list per pack with a single IN query before building results. Some methods block the caller,
 * others suspend through CoroutinesRoom, and the Flow methods re-run when a listed table changes.
 */
package org.cyridex.aiart.database.dao;

import kotlinx.coroutines.flow.Flow;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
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
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;



import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.Unit;


import org.cyridex.aiart.database.converters.AvatarPackClassNameConverter;
import org.cyridex.aiart.database.converters.AvatarPackSkinConverter;
import org.cyridex.aiart.database.converters.AvatarPackStatusConverter;
import org.cyridex.aiart.database.converters.AvatarPackTypeConverter;
import org.cyridex.aiart.database.converters.NullableCalendarConverter;
import org.cyridex.aiart.database.model.avatars.AvatarPackDb;
import org.cyridex.aiart.database.model.avatars.CompleteImageDb;
import org.cyridex.aiart.database.model.avatars.RawImageDb;
import org.cyridex.aiart.database.model.avatars.relationships.AvatarPackWithCompleteImageRelation;
import org.cyridex.aiart.database.model.avatars.relationships.AvatarPackWithRawImageRelation;


/**
 * Every member works against the one RoomDatabase passed to the constructor. The insertion
 * adapters and the shared UPDATE/DELETE statements are built once there and reused for the life of
 * the object. Each converter field is a single instance used both when rows are written and when
 * they are read back, so the stored text or number for each enum and timestamp comes from the same
 * object in both directions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AvatarPackDao_Impl extends AvatarPackDao {

	// Returns an empty list because none of the converters used here has to be supplied from
	// outside; all five are constructed directly as fields of this class.
	@NonNull
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	// The database that every statement, query, transaction and Flow in this class runs against;
	// the constructor binds the insertion adapters and shared statements to it.
	@NonNull
	private final RoomDatabase __db;

	// Builds and binds the INSERT OR REPLACE for one pack row; insertPack uses it inside its own
	// transaction and reads back the row id it reports.
	@NonNull
	private final EntityInsertionAdapter<AvatarPackDb> __insertionAdapterOfAvatarPackDb;

	// Used by insertRawImages, which writes a whole list of raw images in one transaction and
	// collects one row id per entity, in list order.
	@NonNull
	private final EntityInsertionAdapter<RawImageDb> __insertionAdapterOfRawImageDb;

	// Used by insertCompleteImages in the same way as the raw-image adapter, one row per
	// CompleteImageDb and one returned id per row.
	@NonNull
	private final EntityInsertionAdapter<CompleteImageDb> __insertionAdapterOfCompleteImageDb;

	// Converts a pack's type to and from its stored string. fromStatus is used when inserts are
	// bound and toStatus when each pack row is read, so both directions go through this one
	// instance.
	@NonNull
	private final AvatarPackTypeConverter __avatarPackTypeConverter = new AvatarPackTypeConverter();

	// Turns the pack timestamp into a nullable Long for storage and back into a Calendar on reads.
	// Every reader here throws when toCalendar yields null, so a stored pack must hold a value
	// this converter can turn back into a Calendar.
	@NonNull
	private final NullableCalendarConverter __nullableCalendarConverter = new NullableCalendarConverter();

	// Used for className on inserts and reads, but updateClassName bypasses it and stores the
	// constant's name from __ClassName_enumToString instead, so this converter's toStatus must
	// accept those names for updated rows to read back correctly.
	@NonNull
	private final AvatarPackClassNameConverter __avatarPackClassNameConverter = new AvatarPackClassNameConverter();

	// Same split as for className: inserts and reads use this converter, while updateSkin stores
	// the name from __Skin_enumToString, so both must agree on the text of each skin.
	@NonNull
	private final AvatarPackSkinConverter __avatarPackSkinConverter = new AvatarPackSkinConverter();

	// Inserts and reads use this converter for status, but updateState, updatePacksStatus and the
	// three status-list queries use __Status_enumToString, and two Flow queries compare against
	// fixed status text; all of these must produce and accept the same strings.
	@NonNull
	private final AvatarPackStatusConverter __avatarPackStatusConverter = new AvatarPackStatusConverter();

	// Each SharedSQLiteStatement field holds one fixed UPDATE or DELETE. acquire hands out the
	// cached compiled statement, or a fresh one if another caller holds it, and release must
	// follow in a finally block so the cached statement becomes available again.
	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateState;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateClassName;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateSkin;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateStyle;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdatePackName;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdatePackTimestamp;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateRequestIdAndPackServerId;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdatePreviewPath;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateAdditionalStyles;

	// These two statements only ever set their flag to 1. The extra condition on the current value
	// means that a second call for the same pack matches no row and leaves it untouched.
	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfMarkPackAsViewed;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfMarkPackAsFast;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateRawImageUploadStatus;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfRemoveRawImagesByPackId;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateCompleteImageDownloadStatus;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateCompleteImageUpscale;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfUpdateCompleteImageUpscaleSelected;

	@NonNull
	private final SharedSQLiteStatement __preparedStmtOfRemoveCompleteImagesByPackId;

	// Only stores the database and creates the adapter and statement objects; their SQL is
	// compiled later, when a method first acquires them, so construction itself runs no query.
	public AvatarPackDao_Impl(@NonNull final RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfAvatarPackDb = new EntityInsertionAdapter<AvatarPackDb>(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// nullif turns a bound id of 0 into NULL, so an entity still carrying id 0 is
				// written without an explicit key and the database can assign one, while any other
				// id names the row to write. OR REPLACE deletes an existing row that conflicts on
				// a unique key before inserting the new one, instead of failing.
				return "INSERT OR REPLACE INTO `AvatarPackDb` (`id`,`type`,`packRequestId`,`packServerId`,`timestamp`,`packName`,`className`,`skin`,`style`,`additionalStyles`,`status`,`viewed`,`isFast`,`previewPath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			// Binds the fourteen columns in the order of the column list above, from index 1 for
			// id to 14 for previewPath. Adding or moving a column means changing both the query
			// text and every index here together.
			@Override
			public void bind(@NonNull final SupportSQLiteStatement statement,
					@NonNull final AvatarPackDb entity) {
				statement.bindLong(1, entity.getId());
				// type is bound with bindString and no null branch, and bindString rejects null,
				// so the converter must return a non-null string for every type an entity can
				// hold.
				statement.bindString(2, __avatarPackTypeConverter.fromStatus(entity.getType()));
				if (entity.getPackRequestId() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.getPackRequestId());
				}
				if (entity.getPackServerId() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.getPackServerId());
				}
				// The timestamp is converted before binding; a null result is stored as NULL, but
				// every reader in this class throws when such a row is read back.
				final Long _tmp = __nullableCalendarConverter.fromCalendar(entity.getTimestamp());
				if (_tmp == null) {
					statement.bindNull(5);
				} else {
					statement.bindLong(5, _tmp);
				}
				if (entity.getPackName() == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, entity.getPackName());
				}
				// className, skin and, below, status are also converted first and stored as NULL
				// when the converter yields null. On reads, a null status aborts the read, while
				// className and skin are handed to the model as whatever the converter returns.
				final String _tmp_1 = __avatarPackClassNameConverter.fromStatus(entity.getClassName());
				if (_tmp_1 == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, _tmp_1);
				}
				final String _tmp_2 = __avatarPackSkinConverter.fromStatus(entity.getSkin());
				if (_tmp_2 == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, _tmp_2);
				}
				if (entity.getStyle() == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, entity.getStyle());
				}
				if (entity.getAdditionalStyles() == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, entity.getAdditionalStyles());
				}
				final String _tmp_3 = __avatarPackStatusConverter.fromStatus(entity.getStatus());
				if (_tmp_3 == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, _tmp_3);
				}
				// Booleans are stored as 1 or 0; the readers treat any non-zero integer as true.
				final int _tmp_4 = entity.getViewed() ? 1 : 0;
				statement.bindLong(12, _tmp_4);
				final int _tmp_5 = entity.isFast() ? 1 : 0;
				statement.bindLong(13, _tmp_5);
				if (entity.getPreviewPath() == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14, entity.getPreviewPath());
				}
			}
		};
		// Writes one AvatarRawImageDb row per image with the same nullif rule on id, so each new
		// image with id 0 receives a fresh key; packId is bound as given.
		this.__insertionAdapterOfRawImageDb = new EntityInsertionAdapter<RawImageDb>(__db) {
			@Override
			@NonNull
			public String createQuery() {
				return "INSERT OR REPLACE INTO `AvatarRawImageDb` (`id`,`packId`,`path`,`isUploaded`) VALUES (nullif(?, 0),?,?,?)";
			}

			@Override
			public void bind(@NonNull final SupportSQLiteStatement statement,
					@NonNull final RawImageDb entity) {
				statement.bindLong(1, entity.getId());
				statement.bindLong(2, entity.getPackId());
				// path is bound with bindString and no null branch, so each raw image passed to
				// insertRawImages must carry a non-null path.
				statement.bindString(3, entity.getPath());
				final int _tmp = entity.isUploaded() ? 1 : 0;
				statement.bindLong(4, _tmp);
			}
		};
		// Writes CompleteImageDb rows: url and path are bound without a null branch and so must be
		// set, pathUpScaled may be stored as NULL, and both flags are stored as 1 or 0.
		this.__insertionAdapterOfCompleteImageDb = new EntityInsertionAdapter<CompleteImageDb>(__db) {
			@Override
			@NonNull
			public String createQuery() {
				return "INSERT OR REPLACE INTO `CompleteImageDb` (`id`,`packId`,`url`,`path`,`pathUpScaled`,`isUpScaledSelected`,`isDownloaded`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
			}

			@Override
			public void bind(@NonNull final SupportSQLiteStatement statement,
					@NonNull final CompleteImageDb entity) {
				statement.bindLong(1, entity.getId());
				statement.bindLong(2, entity.getPackId());
				statement.bindString(3, entity.getUrl());
				statement.bindString(4, entity.getPath());
				if (entity.getPathUpScaled() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getPathUpScaled());
				}
				final int _tmp = entity.isUpScaledSelected() ? 1 : 0;
				statement.bindLong(6, _tmp);
				final int _tmp_1 = entity.isDownloaded() ? 1 : 0;
				statement.bindLong(7, _tmp_1);
			}
		};
		// Status text is bound at index 1 and the pack id at index 2; rows with any other id are
		// left unchanged.
		this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarPackDb SET status = ? WHERE id = ?";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateClassName = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarPackDb SET className = ? WHERE id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateSkin = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarPackDb SET skin = ? WHERE id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateStyle = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarPackDb SET style = ? WHERE id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfUpdatePackName = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarPackDb SET packName = ? WHERE id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfUpdatePackTimestamp = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarPackDb SET timestamp = ? WHERE id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateRequestIdAndPackServerId = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarPackDb SET packRequestId = ?, packServerId = ? WHERE id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfUpdatePreviewPath = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarPackDb SET previewPath = ? WHERE id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateAdditionalStyles = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarPackDb SET additionalStyles = ? WHERE id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfMarkPackAsViewed = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// Both conditions must hold, so a pack that is already viewed is not written again
				// and a repeat call updates no row.
				final String _query = "UPDATE AvatarPackDb SET viewed = 1 WHERE id = ? AND viewed = 0";
				return _query;
			}
		};
		this.__preparedStmtOfMarkPackAsFast = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// Same rule as the viewed statement: only rows still holding isFast = 0 are
				// changed.
				final String _query = "UPDATE AvatarPackDb SET isFast = 1 WHERE id = ? AND isFast = 0";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateRawImageUploadStatus = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE AvatarRawImageDb SET isUploaded = ? WHERE id = ?";
				return _query;
			}
		};
		this.__preparedStmtOfRemoveRawImagesByPackId = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// Deletes every raw image of the pack in one statement; an unknown pack id deletes
				// nothing and raises no error.
				final String _query = "DELETE FROM AvatarRawImageDb WHERE packId == ?";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateCompleteImageDownloadStatus = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// Matching on both packId and id means that an image id paired with the wrong pack
				// changes nothing. The caller binds path first, then the flag, then packId and
				// finally the image id.
				final String _query = "UPDATE CompleteImageDb SET path = ?, isDownloaded = ? WHERE packId = ? AND id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateCompleteImageUpscale = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// Sets the upscaled path and the selected flag in a single row update, so a reader
				// never sees one of them changed without the other.
				final String _query = "UPDATE CompleteImageDb SET pathUpScaled = ?, isUpScaledSelected = ? WHERE packId = ? AND id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateCompleteImageUpscaleSelected = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// Changes only the selected flag and leaves pathUpScaled as it is; like the other
				// image updates, it needs both the pack and the image id to match.
				final String _query = "UPDATE CompleteImageDb SET isUpScaledSelected = ? WHERE packId = ? AND id = ? ";
				return _query;
			}
		};
		this.__preparedStmtOfRemoveCompleteImagesByPackId = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// Deletes every complete image of the pack; the pack row itself is not touched.
				final String _query = "DELETE FROM CompleteImageDb WHERE packId == ?";
				return _query;
			}
		};
	}

	// Blocks the calling thread while it writes the status of one pack. The enum goes through
	// __Status_enumToString before the transaction begins, and that helper throws for any constant
	// it does not list.
	@Override
	public void updateState(final long packId, @NonNull final AvatarPackDb.Status status) {
		// Room throws here when the calling thread is inside a suspending transaction, because
		// blocking DAO methods may not run within one; the same check opens every blocking method
		// in this class.
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
		final String _tmp = __Status_enumToString(status);
		_stmt.bindString(1, _tmp);
		_stmt.bindLong(2, packId);
		// The outer try returns the statement to its cache even if the update throws. The inner
		// try always ends the transaction, and the transaction only commits when
		// setTransactionSuccessful was reached first.
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdateState.release(_stmt);
		}
	}

	// Follows the same acquire, bind, transaction and release steps as updateState, storing the
	// className text produced by __ClassName_enumToString.
	@Override
	public void updateClassName(final long packId, @NonNull final AvatarPackDb.ClassName className) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClassName.acquire();
		final String _tmp = __ClassName_enumToString(className);
		_stmt.bindString(1, _tmp);
		_stmt.bindLong(2, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdateClassName.release(_stmt);
		}
	}

	// Stores the skin name from __Skin_enumToString; a Skin constant that is not listed in that
	// helper throws before anything is written.
	@Override
	public void updateSkin(final long packId, @NonNull final AvatarPackDb.Skin skin) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSkin.acquire();
		final String _tmp = __Skin_enumToString(skin);
		_stmt.bindString(1, _tmp);
		_stmt.bindLong(2, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdateSkin.release(_stmt);
		}
	}

	// style can be cleared: a null argument binds NULL, because bindString does not accept null.
	@Override
	public void updateStyle(final long packId, @Nullable final String style) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStyle.acquire();
		if (style == null) {
			_stmt.bindNull(1);
		} else {
			_stmt.bindString(1, style);
		}
		_stmt.bindLong(2, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdateStyle.release(_stmt);
		}
	}

	// packName is required here, although inserts may store a null name as NULL; the text is bound
	// directly without any conversion.
	@Override
	public void updatePackName(final long packId, @NonNull final String packName) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePackName.acquire();
		_stmt.bindString(1, packName);
		_stmt.bindLong(2, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdatePackName.release(_stmt);
		}
	}

	// Stores the raw long as given and skips the calendar converter that inserts and reads use.
	// Callers must pass the same kind of number that converter's fromCalendar produces, or later
	// reads will not turn it back into the intended Calendar.
	@Override
	public void updatePackTimestamp(final long packId, final long timestamp) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePackTimestamp.acquire();
		_stmt.bindLong(1, timestamp);
		_stmt.bindLong(2, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdatePackTimestamp.release(_stmt);
		}
	}

	// Sets packRequestId and packServerId in one statement and one transaction, so a reader never
	// sees one changed without the other. Bind order is requestId, then packIdServerId, then the
	// local pack id.
	@Override
	public void updateRequestIdAndPackServerId(final long packId,
			@NonNull final String requestId, @NonNull final String packIdServerId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRequestIdAndPackServerId.acquire();
		_stmt.bindString(1, requestId);
		_stmt.bindString(2, packIdServerId);
		_stmt.bindLong(3, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdateRequestIdAndPackServerId.release(_stmt);
		}
	}

	// A null previewPath clears the column by binding NULL; any other value replaces the stored
	// path.
	@Override
	public void updatePreviewPath(final long packId, @Nullable final String previewPath) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreviewPath.acquire();
		if (previewPath == null) {
			_stmt.bindNull(1);
		} else {
			_stmt.bindString(1, previewPath);
		}
		_stmt.bindLong(2, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdatePreviewPath.release(_stmt);
		}
	}

	// additionalStyles is required here and stored as the exact text passed in, unlike inserts,
	// which may store NULL for it.
	@Override
	public void updateAdditionalStyles(final long packId,
			@NonNull final String additionalStyles) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAdditionalStyles.acquire();
		_stmt.bindString(1, additionalStyles);
		_stmt.bindLong(2, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdateAdditionalStyles.release(_stmt);
		}
	}

	// Blocking call that sets viewed from 0 to 1; for a pack that does not exist or is already
	// viewed it completes silently without updating a row.
	@Override
	public void markPackAsViewed(final long packId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfMarkPackAsViewed.acquire();
		_stmt.bindLong(1, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfMarkPackAsViewed.release(_stmt);
		}
	}

	// Blocking call that sets isFast from 0 to 1, with the same silent no-op when the pack is
	// missing or already marked.
	@Override
	public void markPackAsFast(final long packId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfMarkPackAsFast.acquire();
		_stmt.bindLong(1, packId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfMarkPackAsFast.release(_stmt);
		}
	}

	// The boolean is stored as 1 or 0 to match how readers decode it. The row is chosen by the
	// image's own id alone, not by its pack.
	@Override
	public void updateRawImageUploadStatus(final long rawImageId, final boolean isUploaded) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRawImageUploadStatus.acquire();
		final int _tmp = isUploaded ? 1 : 0;
		_stmt.bindLong(1, _tmp);
		_stmt.bindLong(2, rawImageId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdateRawImageUploadStatus.release(_stmt);
		}
	}

	// Bind order follows the SQL, not the parameter list: upscaled path at 1, selected flag at 2,
	// packId at 3 and image id at 4. For example, image 7 of pack 3 marked as selected binds
	// (path, 1, 3, 7).
	@Override
	public void updateCompleteImageUpscale(final long completeImageId, final long packId,
			@NonNull final String pathUpscale, final boolean isUpscaleSelected) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompleteImageUpscale.acquire();
		_stmt.bindString(1, pathUpscale);
		final int _tmp = isUpscaleSelected ? 1 : 0;
		_stmt.bindLong(2, _tmp);
		_stmt.bindLong(3, packId);
		_stmt.bindLong(4, completeImageId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdateCompleteImageUpscale.release(_stmt);
		}
	}

	// Here the flag is at index 1, packId at 2 and the image id at 3; clearing the flag for image
	// 7 of pack 3 binds (0, 3, 7).
	@Override
	public void updateCompleteImageUpscaleSelected(final long completeImageId, final long packId,
			final boolean isUpScaledSelected) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompleteImageUpscaleSelected.acquire();
		final int _tmp = isUpScaledSelected ? 1 : 0;
		_stmt.bindLong(1, _tmp);
		_stmt.bindLong(2, packId);
		_stmt.bindLong(3, completeImageId);
		try {
			__db.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				__db.setTransactionSuccessful();
			} finally {
				__db.endTransaction();
			}
		} finally {
			__preparedStmtOfUpdateCompleteImageUpscaleSelected.release(_stmt);
		}
	}

	// Suspending bulk status update. The SQL is built on every call with one placeholder per id,
	// because the id count is only known at run time, so this method compiles its own statement
	// instead of using a cached shared one.
	@Override
	@Nullable
	public Object updatePacksStatus(@NonNull final List<Long> ids,
			@NonNull final AvatarPackDb.Status status, @NonNull final Continuation<? super Unit> $completion) {
		// The true flag chooses Room's transaction executor, or runs the callable directly when a
		// transaction is already open on this thread, but it does not open a transaction itself;
		// that is why call begins and ends one around the update.
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				// For ids [4, 9] the text becomes UPDATE AvatarPackDb SET status = ? WHERE id IN
				// (?,?). Status is bound at 1 and the ids follow from 2, so 4 is bound at 2 and 9
				// at 3. An empty list leaves IN () with no placeholders, which SQLite accepts and
				// which matches no row.
				final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("UPDATE AvatarPackDb SET status = ? WHERE id IN (");
				final int _inputSize = ids.size();
				StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
				_stringBuilder.append(")");
				final String _sql = _stringBuilder.toString();
				final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
				final String _tmp = __Status_enumToString(status);
				_stmt.bindString(1, _tmp);
				int _argIndex = 2;
				// Each Long is unboxed when bindLong is called, so a null element in ids throws a
				// NullPointerException before the update runs.
				for (Long _item : ids) {
					_stmt.bindLong(_argIndex, _item);
					_argIndex++;
				}
				__db.beginTransaction();
				try {
					_stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
				}
			}
		}, $completion);
	}

	// Suspending version of the download update. It reuses the cached shared statement because its
	// SQL is fixed, and it acquires and releases that statement inside call, on the executor
	// thread that runs it.
	@Override
	@Nullable
	public Object updateCompleteImageDownloadStatus(final long completeImageId, final long packId,
			@NonNull final String localPath, final boolean isDownloaded,
			@NonNull final Continuation<? super Unit> $completion) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompleteImageDownloadStatus.acquire();
				_stmt.bindString(1, localPath);
				final int _tmp = isDownloaded ? 1 : 0;
				_stmt.bindLong(2, _tmp);
				_stmt.bindLong(3, packId);
				_stmt.bindLong(4, completeImageId);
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
					__preparedStmtOfUpdateCompleteImageDownloadStatus.release(_stmt);
				}
			}
		}, $completion);
	}

	// Removes all raw images of one pack in its own transaction on the transaction executor; the
	// pack row and its complete images are untouched.
	@Override
	@Nullable
	public Object removeRawImagesByPackId(final long packId,
			@NonNull final Continuation<? super Unit> $completion) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveRawImagesByPackId.acquire();
				_stmt.bindLong(1, packId);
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
					__preparedStmtOfRemoveRawImagesByPackId.release(_stmt);
				}
			}
		}, $completion);
	}

	// Removes all complete images of one pack the same way; raw images and the pack row stay as
	// they are.
	@Override
	@Nullable
	public Object removeCompleteImagesByPackId(final long packId,
			@NonNull final Continuation<? super Unit> $completion) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCompleteImagesByPackId.acquire();
				_stmt.bindLong(1, packId);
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
					__preparedStmtOfRemoveCompleteImagesByPackId.release(_stmt);
				}
			}
		}, $completion);
	}

	// Emits every pack row, unfiltered and in no defined order, and emits again after each change
	// that Room reports for AvatarPackDb. Changes to the image tables alone do not cause a new
	// emission.
	@Override
	@NonNull
	public Flow packsFlow() {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		// The pooled query is acquired once, outside the callable, because the callable runs again
		// for every emission; the query only goes back to the pool in finalize below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AvatarPackDb", 0);
		return CoroutinesRoom.createFlow(__db, false, new String[]{"AvatarPackDb"}, new Callable<List<AvatarPackDb>>() {
			@Override
			@NonNull
			public List<AvatarPackDb> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
					final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
					final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
					final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
					final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
					final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
					final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
					final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
					final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
					final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
					final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
					final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
					final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
					// The list is pre-sized from getCount; an empty table yields an empty list,
					// not null.
					final List<AvatarPackDb> _result = new ArrayList<AvatarPackDb>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final AvatarPackDb _item;
						// id, type and both flags are read without isNull checks; type is handed
						// straight to its converter, while each nullable text column becomes null
						// when its cell is NULL.
						final long _tmpId = _cursor.getLong(_cursorIndexOfId);
						final String _tmp = _cursor.getString(_cursorIndexOfType);
						final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp);
						final String _tmpPackRequestId;
						if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
							_tmpPackRequestId = null;
						} else {
							_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
						}
						final String _tmpPackServerId;
						if (_cursor.isNull(_cursorIndexOfPackServerId)) {
							_tmpPackServerId = null;
						} else {
							_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
						}
						final Long _tmp_1;
						if (_cursor.isNull(_cursorIndexOfTimestamp)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
						}
						// A NULL or unconvertible timestamp stops the whole read with
						// IllegalStateException instead of skipping the row, so one such row makes
						// the entire emission fail.
						final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_1);
						if (_tmpTimestamp == null) {
							throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
						}
						final String _tmpPackName;
						if (_cursor.isNull(_cursorIndexOfPackName)) {
							_tmpPackName = null;
						} else {
							_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
						}
						final String _tmp_2;
						if (_cursor.isNull(_cursorIndexOfClassName)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getString(_cursorIndexOfClassName);
						}
						final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_2);
						final String _tmp_3;
						if (_cursor.isNull(_cursorIndexOfSkin)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = _cursor.getString(_cursorIndexOfSkin);
						}
						final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_3);
						final String _tmpStyle;
						if (_cursor.isNull(_cursorIndexOfStyle)) {
							_tmpStyle = null;
						} else {
							_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
						}
						final String _tmpAdditionalStyles;
						if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
							_tmpAdditionalStyles = null;
						} else {
							_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
						}
						final String _tmp_4;
						if (_cursor.isNull(_cursorIndexOfStatus)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getString(_cursorIndexOfStatus);
						}
						// Status gets the same strict check: a row whose status converts to null
						// aborts the read, whereas className and skin may stay null in the model.
						final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_4);
						if (_tmpStatus == null) {
							throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
						}
						final boolean _tmpViewed;
						final int _tmp_5;
						_tmp_5 = _cursor.getInt(_cursorIndexOfViewed);
						_tmpViewed = _tmp_5 != 0;
						final boolean _tmpIsFast;
						final int _tmp_6;
						_tmp_6 = _cursor.getInt(_cursorIndexOfIsFast);
						_tmpIsFast = _tmp_6 != 0;
						final String _tmpPreviewPath;
						if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
							_tmpPreviewPath = null;
						} else {
							_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
						}
						_item = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// Runs when the callable is garbage collected, after the Flow has stopped using it;
			// only then can the shared query object go back to the pool.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	// Suspending read of one pack together with all its raw images, or null when no pack has that
	// id. The callable opens a transaction so that the pack row and the image rows come from the
	// same database state.
	@Override
	@Nullable
	public Object getAvatarPackWithRawImages(final long packId,
			@NonNull final Continuation<? super AvatarPackWithRawImageRelation> $completion) {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AvatarPackDb WHERE id == ?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, packId);
		// The cancellation signal is passed to CoroutinesRoom.execute, which links it to the
		// calling coroutine's cancellation.
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<AvatarPackWithRawImageRelation>() {
			@Override
			@NonNull
			public AvatarPackWithRawImageRelation call() throws Exception {
				__db.beginTransaction();
				try {
					// The true flag lets Room copy a cursor whose rows do not fit in one window
					// into memory, because this cursor is walked twice with another query run in
					// between.
					final Cursor _cursor = DBUtil.query(__db, _statement, true);
					try {
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
						final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
						final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
						final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
						final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
						final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
						final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
						final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
						final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
						final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
						final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
						final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
						final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
						final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
						// First pass: one empty list per distinct pack id, keyed by that id; the
						// containsKey check ensures that a repeated id shares a single list.
						final LongSparseArray<ArrayList<RawImageDb>> _collectionsRawList = new LongSparseArray<>();
						while (_cursor.moveToNext()) {
							final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
							if (!_collectionsRawList.containsKey(_tmpKey)) {
								_collectionsRawList.put(_tmpKey, new ArrayList<RawImageDb>());
							}
						}
						// Resets the cursor after the first pass; the relation fetch that follows
						// uses its own cursor and does not move this one.
						_cursor.moveToPosition(-1);
						// Fills each list in place from AvatarRawImageDb; a pack with no images
						// keeps its empty list, so the relation never holds a null list.
						fetchRawImageRelationships(_collectionsRawList);
						final AvatarPackWithRawImageRelation _result;
						// Only the first row becomes the result. When the query found no pack, the
						// map was empty, nothing was fetched, and the method commits the read
						// transaction and returns null.
						if (_cursor.moveToFirst()) {
							final AvatarPackDb _tmpAvatarPackDb;
							final long _tmpId = _cursor.getLong(_cursorIndexOfId);
							final String _tmp = _cursor.getString(_cursorIndexOfType);
							final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp);
							final String _tmpPackRequestId;
							if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
								_tmpPackRequestId = null;
							} else {
								_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
							}
							final String _tmpPackServerId;
							if (_cursor.isNull(_cursorIndexOfPackServerId)) {
								_tmpPackServerId = null;
							} else {
								_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
							}
							final Long _tmp_1;
							if (_cursor.isNull(_cursorIndexOfTimestamp)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
							}
							final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_1);
							if (_tmpTimestamp == null) {
								throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
							}
							final String _tmpPackName;
							if (_cursor.isNull(_cursorIndexOfPackName)) {
								_tmpPackName = null;
							} else {
								_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
							}
							final String _tmp_2;
							if (_cursor.isNull(_cursorIndexOfClassName)) {
								_tmp_2 = null;
							} else {
								_tmp_2 = _cursor.getString(_cursorIndexOfClassName);
							}
							final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_2);
							final String _tmp_3;
							if (_cursor.isNull(_cursorIndexOfSkin)) {
								_tmp_3 = null;
							} else {
								_tmp_3 = _cursor.getString(_cursorIndexOfSkin);
							}
							final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_3);
							final String _tmpStyle;
							if (_cursor.isNull(_cursorIndexOfStyle)) {
								_tmpStyle = null;
							} else {
								_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
							}
							final String _tmpAdditionalStyles;
							if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
								_tmpAdditionalStyles = null;
							} else {
								_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
							}
							final String _tmp_4;
							if (_cursor.isNull(_cursorIndexOfStatus)) {
								_tmp_4 = null;
							} else {
								_tmp_4 = _cursor.getString(_cursorIndexOfStatus);
							}
							final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_4);
							if (_tmpStatus == null) {
								throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
							}
							final boolean _tmpViewed;
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfViewed);
							_tmpViewed = _tmp_5 != 0;
							final boolean _tmpIsFast;
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsFast);
							_tmpIsFast = _tmp_6 != 0;
							final String _tmpPreviewPath;
							if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
								_tmpPreviewPath = null;
							} else {
								_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
							}
							_tmpAvatarPackDb = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
							// The list is looked up again by the row's id, so it is the same list
							// object that the relation fetch just filled.
							final ArrayList<RawImageDb> _tmpRawCollection = _collectionsRawList.get(_cursor.getLong(_cursorIndexOfId));
							_result = new AvatarPackWithRawImageRelation(_tmpAvatarPackDb, _tmpRawCollection);
						} else {
							_result = null;
						}
						__db.setTransactionSuccessful();
						return _result;
					} finally {
						_cursor.close();
						// The query is released here because this callable runs only once; the
						// Flow methods below release theirs in finalize instead.
						_statement.release();
					}
				} finally {
					__db.endTransaction();
				}
			}
		}, $completion);
	}

	// Same two-pass read as getAvatarPackWithRawImages, but the lists are filled from
	// CompleteImageDb. It returns null when no pack has the id, and a pack without images gets an
	// empty list.
	@Override
	@Nullable
	public Object getAvatarPackWithCompleteImagesByPackId(final long packId,
			@NonNull final Continuation<? super AvatarPackWithCompleteImageRelation> $completion) {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AvatarPackDb WHERE id == ?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, packId);
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<AvatarPackWithCompleteImageRelation>() {
			@Override
			@NonNull
			public AvatarPackWithCompleteImageRelation call() throws Exception {
				__db.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(__db, _statement, true);
					try {
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
						final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
						final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
						final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
						final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
						final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
						final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
						final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
						final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
						final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
						final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
						final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
						final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
						final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
						final LongSparseArray<ArrayList<CompleteImageDb>> _collectionsImagesList = new LongSparseArray<>();
						while (_cursor.moveToNext()) {
							final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
							if (!_collectionsImagesList.containsKey(_tmpKey)) {
								_collectionsImagesList.put(_tmpKey, new ArrayList<CompleteImageDb>());
							}
						}
						_cursor.moveToPosition(-1);
						fetchCompleteImageRelationships(_collectionsImagesList);
						final AvatarPackWithCompleteImageRelation _result;
						if (_cursor.moveToFirst()) {
							final AvatarPackDb _tmpAvatarPackDb;
							final long _tmpId = _cursor.getLong(_cursorIndexOfId);
							final String _tmp = _cursor.getString(_cursorIndexOfType);
							final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp);
							final String _tmpPackRequestId;
							if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
								_tmpPackRequestId = null;
							} else {
								_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
							}
							final String _tmpPackServerId;
							if (_cursor.isNull(_cursorIndexOfPackServerId)) {
								_tmpPackServerId = null;
							} else {
								_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
							}
							final Long _tmp_1;
							if (_cursor.isNull(_cursorIndexOfTimestamp)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
							}
							final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_1);
							if (_tmpTimestamp == null) {
								throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
							}
							final String _tmpPackName;
							if (_cursor.isNull(_cursorIndexOfPackName)) {
								_tmpPackName = null;
							} else {
								_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
							}
							final String _tmp_2;
							if (_cursor.isNull(_cursorIndexOfClassName)) {
								_tmp_2 = null;
							} else {
								_tmp_2 = _cursor.getString(_cursorIndexOfClassName);
							}
							final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_2);
							final String _tmp_3;
							if (_cursor.isNull(_cursorIndexOfSkin)) {
								_tmp_3 = null;
							} else {
								_tmp_3 = _cursor.getString(_cursorIndexOfSkin);
							}
							final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_3);
							final String _tmpStyle;
							if (_cursor.isNull(_cursorIndexOfStyle)) {
								_tmpStyle = null;
							} else {
								_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
							}
							final String _tmpAdditionalStyles;
							if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
								_tmpAdditionalStyles = null;
							} else {
								_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
							}
							final String _tmp_4;
							if (_cursor.isNull(_cursorIndexOfStatus)) {
								_tmp_4 = null;
							} else {
								_tmp_4 = _cursor.getString(_cursorIndexOfStatus);
							}
							final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_4);
							if (_tmpStatus == null) {
								throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
							}
							final boolean _tmpViewed;
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfViewed);
							_tmpViewed = _tmp_5 != 0;
							final boolean _tmpIsFast;
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsFast);
							_tmpIsFast = _tmp_6 != 0;
							final String _tmpPreviewPath;
							if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
								_tmpPreviewPath = null;
							} else {
								_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
							}
							_tmpAvatarPackDb = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
							final ArrayList<CompleteImageDb> _tmpImagesCollection = _collectionsImagesList.get(_cursor.getLong(_cursorIndexOfId));
							_result = new AvatarPackWithCompleteImageRelation(_tmpAvatarPackDb, _tmpImagesCollection);
						} else {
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
		}, $completion);
	}

	// Returns the images of one pack whose isDownloaded is 0, in cursor order. The false flag
	// sends it to Room's query executor, and no transaction is opened for this single read.
	@Override
	@Nullable
	public Object getNotDownloadedCompleteImagesByPackId(final long packId,
			@NonNull final Continuation<? super List<CompleteImageDb>> $completion) {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CompleteImageDb WHERE packId = ? AND isDownloaded = 0", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, packId);
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompleteImageDb>>() {
			@Override
			@NonNull
			public List<CompleteImageDb> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "packId");
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
					final int _cursorIndexOfPathUpScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "pathUpScaled");
					final int _cursorIndexOfIsUpScaledSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpScaledSelected");
					final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
					final List<CompleteImageDb> _result = new ArrayList<CompleteImageDb>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final CompleteImageDb _item;
						final long _tmpId = _cursor.getLong(_cursorIndexOfId);
						final long _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
						// url and path are read without isNull checks; the insertion adapter only
						// ever writes them as non-null strings.
						final String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
						final String _tmpPath = _cursor.getString(_cursorIndexOfPath);
						final String _tmpPathUpScaled;
						if (_cursor.isNull(_cursorIndexOfPathUpScaled)) {
							_tmpPathUpScaled = null;
						} else {
							_tmpPathUpScaled = _cursor.getString(_cursorIndexOfPathUpScaled);
						}
						final boolean _tmpIsUpScaledSelected;
						final int _tmp;
						_tmp = _cursor.getInt(_cursorIndexOfIsUpScaledSelected);
						_tmpIsUpScaledSelected = _tmp != 0;
						final boolean _tmpIsDownloaded;
						final int _tmp_1;
						_tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
						_tmpIsDownloaded = _tmp_1 != 0;
						_item = new CompleteImageDb(_tmpId, _tmpPackId, _tmpUrl, _tmpPath, _tmpPathUpScaled, _tmpIsUpScaledSelected, _tmpIsDownloaded);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, $completion);
	}

	// All images of a pack, whatever their download state; an unknown pack id gives an empty list.
	@Override
	@Nullable
	public Object getCompleteImagesByPackId(final long packId,
			@NonNull final Continuation<? super List<CompleteImageDb>> $completion) {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CompleteImageDb WHERE packId = ?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, packId);
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompleteImageDb>>() {
			@Override
			@NonNull
			public List<CompleteImageDb> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "packId");
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
					final int _cursorIndexOfPathUpScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "pathUpScaled");
					final int _cursorIndexOfIsUpScaledSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpScaledSelected");
					final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
					final List<CompleteImageDb> _result = new ArrayList<CompleteImageDb>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final CompleteImageDb _item;
						final long _tmpId = _cursor.getLong(_cursorIndexOfId);
						final long _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
						final String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
						final String _tmpPath = _cursor.getString(_cursorIndexOfPath);
						final String _tmpPathUpScaled;
						if (_cursor.isNull(_cursorIndexOfPathUpScaled)) {
							_tmpPathUpScaled = null;
						} else {
							_tmpPathUpScaled = _cursor.getString(_cursorIndexOfPathUpScaled);
						}
						final boolean _tmpIsUpScaledSelected;
						final int _tmp;
						_tmp = _cursor.getInt(_cursorIndexOfIsUpScaledSelected);
						_tmpIsUpScaledSelected = _tmp != 0;
						final boolean _tmpIsDownloaded;
						final int _tmp_1;
						_tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
						_tmpIsDownloaded = _tmp_1 != 0;
						_item = new CompleteImageDb(_tmpId, _tmpPackId, _tmpUrl, _tmpPath, _tmpPathUpScaled, _tmpIsUpScaledSelected, _tmpIsDownloaded);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, $completion);
	}

	// At most one image comes back: only the first matching row is read, and the result is null
	// when nothing matches, including when the image id exists under a different pack.
	@Override
	@Nullable
	public Object getCompleteImageByPackIdAndImageId(final long packId, final long id,
			@NonNull final Continuation<? super CompleteImageDb> $completion) {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CompleteImageDb WHERE packId = ? AND id = ?", 2);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, packId);
		_argIndex = 2;
		_statement.bindLong(_argIndex, id);
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CompleteImageDb>() {
			@Override
			@Nullable
			public CompleteImageDb call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "packId");
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
					final int _cursorIndexOfPathUpScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "pathUpScaled");
					final int _cursorIndexOfIsUpScaledSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpScaledSelected");
					final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
					final CompleteImageDb _result;
					if (_cursor.moveToFirst()) {
						final long _tmpId = _cursor.getLong(_cursorIndexOfId);
						final long _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
						final String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
						final String _tmpPath = _cursor.getString(_cursorIndexOfPath);
						final String _tmpPathUpScaled;
						if (_cursor.isNull(_cursorIndexOfPathUpScaled)) {
							_tmpPathUpScaled = null;
						} else {
							_tmpPathUpScaled = _cursor.getString(_cursorIndexOfPathUpScaled);
						}
						final boolean _tmpIsUpScaledSelected;
						final int _tmp;
						_tmp = _cursor.getInt(_cursorIndexOfIsUpScaledSelected);
						_tmpIsUpScaledSelected = _tmp != 0;
						final boolean _tmpIsDownloaded;
						final int _tmp_1;
						_tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
						_tmpIsDownloaded = _tmp_1 != 0;
						_result = new CompleteImageDb(_tmpId, _tmpPackId, _tmpUrl, _tmpPath, _tmpPathUpScaled, _tmpIsUpScaledSelected, _tmpIsDownloaded);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, $completion);
	}

	// Observes one pack with its complete images. Room re-runs the callable when either
	// CompleteImageDb or AvatarPackDb changes, since a new image or a changed pack both alter the
	// result, and it emits null while no pack has the id.
	@Override
	@NonNull
	public Flow avatarPackWithCompleteImagesFlow(
			final long packId) {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AvatarPackDb WHERE id == ?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, packId);
		// The true flag runs each emission on the transaction executor, and the callable also
		// opens its own transaction so that the pack row and its images are read together.
		return CoroutinesRoom.createFlow(__db, true, new String[]{"CompleteImageDb", "AvatarPackDb"}, new Callable<AvatarPackWithCompleteImageRelation>() {
			@Override
			@NonNull
			public AvatarPackWithCompleteImageRelation call() throws Exception {
				__db.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(__db, _statement, true);
					try {
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
						final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
						final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
						final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
						final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
						final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
						final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
						final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
						final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
						final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
						final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
						final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
						final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
						final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
						final LongSparseArray<ArrayList<CompleteImageDb>> _collectionsImagesList = new LongSparseArray<>();
						while (_cursor.moveToNext()) {
							final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
							if (!_collectionsImagesList.containsKey(_tmpKey)) {
								_collectionsImagesList.put(_tmpKey, new ArrayList<CompleteImageDb>());
							}
						}
						_cursor.moveToPosition(-1);
						fetchCompleteImageRelationships(_collectionsImagesList);
						final AvatarPackWithCompleteImageRelation _result;
						if (_cursor.moveToFirst()) {
							final AvatarPackDb _tmpAvatarPackDb;
							final long _tmpId = _cursor.getLong(_cursorIndexOfId);
							final String _tmp = _cursor.getString(_cursorIndexOfType);
							final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp);
							final String _tmpPackRequestId;
							if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
								_tmpPackRequestId = null;
							} else {
								_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
							}
							final String _tmpPackServerId;
							if (_cursor.isNull(_cursorIndexOfPackServerId)) {
								_tmpPackServerId = null;
							} else {
								_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
							}
							final Long _tmp_1;
							if (_cursor.isNull(_cursorIndexOfTimestamp)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
							}
							final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_1);
							if (_tmpTimestamp == null) {
								throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
							}
							final String _tmpPackName;
							if (_cursor.isNull(_cursorIndexOfPackName)) {
								_tmpPackName = null;
							} else {
								_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
							}
							final String _tmp_2;
							if (_cursor.isNull(_cursorIndexOfClassName)) {
								_tmp_2 = null;
							} else {
								_tmp_2 = _cursor.getString(_cursorIndexOfClassName);
							}
							final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_2);
							final String _tmp_3;
							if (_cursor.isNull(_cursorIndexOfSkin)) {
								_tmp_3 = null;
							} else {
								_tmp_3 = _cursor.getString(_cursorIndexOfSkin);
							}
							final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_3);
							final String _tmpStyle;
							if (_cursor.isNull(_cursorIndexOfStyle)) {
								_tmpStyle = null;
							} else {
								_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
							}
							final String _tmpAdditionalStyles;
							if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
								_tmpAdditionalStyles = null;
							} else {
								_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
							}
							final String _tmp_4;
							if (_cursor.isNull(_cursorIndexOfStatus)) {
								_tmp_4 = null;
							} else {
								_tmp_4 = _cursor.getString(_cursorIndexOfStatus);
							}
							final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_4);
							if (_tmpStatus == null) {
								throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
							}
							final boolean _tmpViewed;
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfViewed);
							_tmpViewed = _tmp_5 != 0;
							final boolean _tmpIsFast;
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsFast);
							_tmpIsFast = _tmp_6 != 0;
							final String _tmpPreviewPath;
							if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
								_tmpPreviewPath = null;
							} else {
								_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
							}
							_tmpAvatarPackDb = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
							final ArrayList<CompleteImageDb> _tmpImagesCollection = _collectionsImagesList.get(_cursor.getLong(_cursorIndexOfId));
							_result = new AvatarPackWithCompleteImageRelation(_tmpAvatarPackDb, _tmpImagesCollection);
						} else {
							_result = null;
						}
						__db.setTransactionSuccessful();
						return _result;
					} finally {
						// Only the cursor is closed here; the pooled query must stay alive for the
						// next emission and is released in finalize.
						_cursor.close();
					}
				} finally {
					__db.endTransaction();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	// Observes one pack with its raw images. It rebuilds the result whenever AvatarRawImageDb or
	// AvatarPackDb changes and emits null while no pack has the id.
	@Override
	@NonNull
	public Flow avatarPackWithRawImagesFlow(final long packId) {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AvatarPackDb WHERE id == ?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, packId);
		// Watches AvatarRawImageDb rather than CompleteImageDb, because the relation it builds is
		// made only of raw images.
		return CoroutinesRoom.createFlow(__db, true, new String[]{"AvatarRawImageDb", "AvatarPackDb"}, new Callable<AvatarPackWithRawImageRelation>() {
			@Override
			@NonNull
			public AvatarPackWithRawImageRelation call() throws Exception {
				__db.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(__db, _statement, true);
					try {
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
						final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
						final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
						final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
						final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
						final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
						final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
						final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
						final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
						final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
						final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
						final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
						final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
						final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
						final LongSparseArray<ArrayList<RawImageDb>> _collectionsRawList = new LongSparseArray<>();
						while (_cursor.moveToNext()) {
							final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
							if (!_collectionsRawList.containsKey(_tmpKey)) {
								_collectionsRawList.put(_tmpKey, new ArrayList<RawImageDb>());
							}
						}
						_cursor.moveToPosition(-1);
						fetchRawImageRelationships(_collectionsRawList);
						final AvatarPackWithRawImageRelation _result;
						if (_cursor.moveToFirst()) {
							final AvatarPackDb _tmpAvatarPackDb;
							final long _tmpId = _cursor.getLong(_cursorIndexOfId);
							final String _tmp = _cursor.getString(_cursorIndexOfType);
							final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp);
							final String _tmpPackRequestId;
							if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
								_tmpPackRequestId = null;
							} else {
								_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
							}
							final String _tmpPackServerId;
							if (_cursor.isNull(_cursorIndexOfPackServerId)) {
								_tmpPackServerId = null;
							} else {
								_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
							}
							final Long _tmp_1;
							if (_cursor.isNull(_cursorIndexOfTimestamp)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
							}
							final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_1);
							if (_tmpTimestamp == null) {
								throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
							}
							final String _tmpPackName;
							if (_cursor.isNull(_cursorIndexOfPackName)) {
								_tmpPackName = null;
							} else {
								_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
							}
							final String _tmp_2;
							if (_cursor.isNull(_cursorIndexOfClassName)) {
								_tmp_2 = null;
							} else {
								_tmp_2 = _cursor.getString(_cursorIndexOfClassName);
							}
							final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_2);
							final String _tmp_3;
							if (_cursor.isNull(_cursorIndexOfSkin)) {
								_tmp_3 = null;
							} else {
								_tmp_3 = _cursor.getString(_cursorIndexOfSkin);
							}
							final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_3);
							final String _tmpStyle;
							if (_cursor.isNull(_cursorIndexOfStyle)) {
								_tmpStyle = null;
							} else {
								_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
							}
							final String _tmpAdditionalStyles;
							if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
								_tmpAdditionalStyles = null;
							} else {
								_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
							}
							final String _tmp_4;
							if (_cursor.isNull(_cursorIndexOfStatus)) {
								_tmp_4 = null;
							} else {
								_tmp_4 = _cursor.getString(_cursorIndexOfStatus);
							}
							final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_4);
							if (_tmpStatus == null) {
								throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
							}
							final boolean _tmpViewed;
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfViewed);
							_tmpViewed = _tmp_5 != 0;
							final boolean _tmpIsFast;
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsFast);
							_tmpIsFast = _tmp_6 != 0;
							final String _tmpPreviewPath;
							if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
								_tmpPreviewPath = null;
							} else {
								_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
							}
							_tmpAvatarPackDb = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
							final ArrayList<RawImageDb> _tmpRawCollection = _collectionsRawList.get(_cursor.getLong(_cursorIndexOfId));
							_result = new AvatarPackWithRawImageRelation(_tmpAvatarPackDb, _tmpRawCollection);
						} else {
							_result = null;
						}
						__db.setTransactionSuccessful();
						return _result;
					} finally {
						_cursor.close();
					}
				} finally {
					__db.endTransaction();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	// Emits every pack in one of five listed states, each with its complete images, and re-runs on
	// changes to either table. Packs in any other state, such as NOT_PROCESSED,
	// UPLOAD_PHOTOS_STARTED or TRASH, never appear in the list.
	@Override
	@NonNull
	public Flow getAvatarPackWithCompleteImagesFlow() {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		// The states are written into the SQL as fixed text, so they must equal the strings the
		// status converter stores; if a constant's stored text changed, packs in that state would
		// drop out of this result without any error.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
				+ "        SELECT * FROM AvatarPackDb \n"
				+ "        WHERE status = \"UPLOADED_PHOTOS_SUCCESSFULLY\" OR\n"
				+ "        status = \"SAVED_RESULTS\" OR\n"
				+ "        status = \"DOWNLOAD_PHOTOS\" OR\n"
				+ "        status = \"PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY\" OR\n"
				+ "        status = \"DOWNLOAD_PHOTOS_SUCCESSFULLY\" \n"
				+ "    ", 0);
		return CoroutinesRoom.createFlow(__db, true, new String[]{"CompleteImageDb", "AvatarPackDb"}, new Callable<List<AvatarPackWithCompleteImageRelation>>() {
			@Override
			@NonNull
			public List<AvatarPackWithCompleteImageRelation> call() throws Exception {
				__db.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(__db, _statement, true);
					try {
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
						final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
						final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
						final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
						final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
						final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
						final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
						final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
						final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
						final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
						final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
						final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
						final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
						final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
						final LongSparseArray<ArrayList<CompleteImageDb>> _collectionsImagesList = new LongSparseArray<>();
						while (_cursor.moveToNext()) {
							final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
							if (!_collectionsImagesList.containsKey(_tmpKey)) {
								_collectionsImagesList.put(_tmpKey, new ArrayList<CompleteImageDb>());
							}
						}
						_cursor.moveToPosition(-1);
						fetchCompleteImageRelationships(_collectionsImagesList);
						// Second pass: unlike the single-pack reads, every row becomes an entry,
						// kept in cursor order and paired with its own list from the map.
						final List<AvatarPackWithCompleteImageRelation> _result = new ArrayList<AvatarPackWithCompleteImageRelation>(_cursor.getCount());
						while (_cursor.moveToNext()) {
							final AvatarPackWithCompleteImageRelation _item;
							final AvatarPackDb _tmpAvatarPackDb;
							final long _tmpId = _cursor.getLong(_cursorIndexOfId);
							final String _tmp = _cursor.getString(_cursorIndexOfType);
							final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp);
							final String _tmpPackRequestId;
							if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
								_tmpPackRequestId = null;
							} else {
								_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
							}
							final String _tmpPackServerId;
							if (_cursor.isNull(_cursorIndexOfPackServerId)) {
								_tmpPackServerId = null;
							} else {
								_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
							}
							final Long _tmp_1;
							if (_cursor.isNull(_cursorIndexOfTimestamp)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
							}
							final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_1);
							if (_tmpTimestamp == null) {
								throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
							}
							final String _tmpPackName;
							if (_cursor.isNull(_cursorIndexOfPackName)) {
								_tmpPackName = null;
							} else {
								_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
							}
							final String _tmp_2;
							if (_cursor.isNull(_cursorIndexOfClassName)) {
								_tmp_2 = null;
							} else {
								_tmp_2 = _cursor.getString(_cursorIndexOfClassName);
							}
							final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_2);
							final String _tmp_3;
							if (_cursor.isNull(_cursorIndexOfSkin)) {
								_tmp_3 = null;
							} else {
								_tmp_3 = _cursor.getString(_cursorIndexOfSkin);
							}
							final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_3);
							final String _tmpStyle;
							if (_cursor.isNull(_cursorIndexOfStyle)) {
								_tmpStyle = null;
							} else {
								_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
							}
							final String _tmpAdditionalStyles;
							if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
								_tmpAdditionalStyles = null;
							} else {
								_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
							}
							final String _tmp_4;
							if (_cursor.isNull(_cursorIndexOfStatus)) {
								_tmp_4 = null;
							} else {
								_tmp_4 = _cursor.getString(_cursorIndexOfStatus);
							}
							final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_4);
							if (_tmpStatus == null) {
								throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
							}
							final boolean _tmpViewed;
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfViewed);
							_tmpViewed = _tmp_5 != 0;
							final boolean _tmpIsFast;
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsFast);
							_tmpIsFast = _tmp_6 != 0;
							final String _tmpPreviewPath;
							if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
								_tmpPreviewPath = null;
							} else {
								_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
							}
							_tmpAvatarPackDb = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
							final ArrayList<CompleteImageDb> _tmpImagesCollection = _collectionsImagesList.get(_cursor.getLong(_cursorIndexOfId));
							_item = new AvatarPackWithCompleteImageRelation(_tmpAvatarPackDb, _tmpImagesCollection);
							_result.add(_item);
						}
						__db.setTransactionSuccessful();
						return _result;
					} finally {
						_cursor.close();
					}
				} finally {
					__db.endTransaction();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	// Same shape as the state-filtered Flow, but limited to packs whose packRequestId equals
	// requestId and ordered with the highest stored timestamp first.
	@Override
	@NonNull
	public Flow avatarPackWithCompleteImagesFlow(
			@NonNull final String requestId) {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		// The parentheses around the OR chain keep the packRequestId test applied to every state;
		// without them AND would bind only to the first comparison, and packs from other requests
		// in the remaining states would match.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AvatarPackDb \n"
				+ "        WHERE packRequestId == ? AND\n"
				+ "        (status = \"UPLOADED_PHOTOS_SUCCESSFULLY\" OR\n"
				+ "        status = \"SAVED_RESULTS\" OR\n"
				+ "        status = \"DOWNLOAD_PHOTOS\" OR\n"
				+ "        status = \"PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY\" OR\n"
				+ "        status = \"DOWNLOAD_PHOTOS_SUCCESSFULLY\")\n"
				+ "        ORDER BY timestamp DESC", 1);
		int _argIndex = 1;
		_statement.bindString(_argIndex, requestId);
		// Unlike the other relation Flows, this one runs with inTransaction false and opens no
		// transaction, so the pack query and the image query are two separate reads.
		return CoroutinesRoom.createFlow(__db, false, new String[]{"CompleteImageDb", "AvatarPackDb"}, new Callable<List<AvatarPackWithCompleteImageRelation>>() {
			@Override
			@NonNull
			public List<AvatarPackWithCompleteImageRelation> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, true);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
					final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
					final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
					final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
					final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
					final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
					final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
					final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
					final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
					final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
					final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
					final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
					final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
					final LongSparseArray<ArrayList<CompleteImageDb>> _collectionsImagesList = new LongSparseArray<>();
					while (_cursor.moveToNext()) {
						final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
						if (!_collectionsImagesList.containsKey(_tmpKey)) {
							_collectionsImagesList.put(_tmpKey, new ArrayList<CompleteImageDb>());
						}
					}
					_cursor.moveToPosition(-1);
					fetchCompleteImageRelationships(_collectionsImagesList);
					final List<AvatarPackWithCompleteImageRelation> _result = new ArrayList<AvatarPackWithCompleteImageRelation>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final AvatarPackWithCompleteImageRelation _item;
						final AvatarPackDb _tmpAvatarPackDb;
						final long _tmpId = _cursor.getLong(_cursorIndexOfId);
						final String _tmp = _cursor.getString(_cursorIndexOfType);
						final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp);
						final String _tmpPackRequestId;
						if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
							_tmpPackRequestId = null;
						} else {
							_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
						}
						final String _tmpPackServerId;
						if (_cursor.isNull(_cursorIndexOfPackServerId)) {
							_tmpPackServerId = null;
						} else {
							_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
						}
						final Long _tmp_1;
						if (_cursor.isNull(_cursorIndexOfTimestamp)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
						}
						final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_1);
						if (_tmpTimestamp == null) {
							throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
						}
						final String _tmpPackName;
						if (_cursor.isNull(_cursorIndexOfPackName)) {
							_tmpPackName = null;
						} else {
							_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
						}
						final String _tmp_2;
						if (_cursor.isNull(_cursorIndexOfClassName)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getString(_cursorIndexOfClassName);
						}
						final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_2);
						final String _tmp_3;
						if (_cursor.isNull(_cursorIndexOfSkin)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = _cursor.getString(_cursorIndexOfSkin);
						}
						final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_3);
						final String _tmpStyle;
						if (_cursor.isNull(_cursorIndexOfStyle)) {
							_tmpStyle = null;
						} else {
							_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
						}
						final String _tmpAdditionalStyles;
						if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
							_tmpAdditionalStyles = null;
						} else {
							_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
						}
						final String _tmp_4;
						if (_cursor.isNull(_cursorIndexOfStatus)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getString(_cursorIndexOfStatus);
						}
						final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_4);
						if (_tmpStatus == null) {
							throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
						}
						final boolean _tmpViewed;
						final int _tmp_5;
						_tmp_5 = _cursor.getInt(_cursorIndexOfViewed);
						_tmpViewed = _tmp_5 != 0;
						final boolean _tmpIsFast;
						final int _tmp_6;
						_tmp_6 = _cursor.getInt(_cursorIndexOfIsFast);
						_tmpIsFast = _tmp_6 != 0;
						final String _tmpPreviewPath;
						if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
							_tmpPreviewPath = null;
						} else {
							_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
						}
						_tmpAvatarPackDb = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
						final ArrayList<CompleteImageDb> _tmpImagesCollection = _collectionsImagesList.get(_cursor.getLong(_cursorIndexOfId));
						_item = new AvatarPackWithCompleteImageRelation(_tmpAvatarPackDb, _tmpImagesCollection);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	// Reads one pack row without its images, on the query executor, and yields null when no row
	// has that id; the same timestamp and status checks as the other readers apply.
	@Override
	@Nullable
	public Object getAvatarPackById(final long packId,
			@NonNull final Continuation<? super AvatarPackDb> $completion) {
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AvatarPackDb WHERE id = ?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, packId);
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AvatarPackDb>() {
			@Override
			@NonNull
			public AvatarPackDb call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
					final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
					final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
					final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
					final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
					final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
					final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
					final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
					final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
					final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
					final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
					final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
					final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
					final AvatarPackDb _result;
					if (_cursor.moveToFirst()) {
						final long _tmpId = _cursor.getLong(_cursorIndexOfId);
						final String _tmp = _cursor.getString(_cursorIndexOfType);
						final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp);
						final String _tmpPackRequestId;
						if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
							_tmpPackRequestId = null;
						} else {
							_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
						}
						final String _tmpPackServerId;
						if (_cursor.isNull(_cursorIndexOfPackServerId)) {
							_tmpPackServerId = null;
						} else {
							_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
						}
						final Long _tmp_1;
						if (_cursor.isNull(_cursorIndexOfTimestamp)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
						}
						final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_1);
						if (_tmpTimestamp == null) {
							throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
						}
						final String _tmpPackName;
						if (_cursor.isNull(_cursorIndexOfPackName)) {
							_tmpPackName = null;
						} else {
							_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
						}
						final String _tmp_2;
						if (_cursor.isNull(_cursorIndexOfClassName)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getString(_cursorIndexOfClassName);
						}
						final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_2);
						final String _tmp_3;
						if (_cursor.isNull(_cursorIndexOfSkin)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = _cursor.getString(_cursorIndexOfSkin);
						}
						final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_3);
						final String _tmpStyle;
						if (_cursor.isNull(_cursorIndexOfStyle)) {
							_tmpStyle = null;
						} else {
							_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
						}
						final String _tmpAdditionalStyles;
						if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
							_tmpAdditionalStyles = null;
						} else {
							_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
						}
						final String _tmp_4;
						if (_cursor.isNull(_cursorIndexOfStatus)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getString(_cursorIndexOfStatus);
						}
						final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_4);
						if (_tmpStatus == null) {
							throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
						}
						final boolean _tmpViewed;
						final int _tmp_5;
						_tmp_5 = _cursor.getInt(_cursorIndexOfViewed);
						_tmpViewed = _tmp_5 != 0;
						final boolean _tmpIsFast;
						final int _tmp_6;
						_tmp_6 = _cursor.getInt(_cursorIndexOfIsFast);
						_tmpIsFast = _tmp_6 != 0;
						final String _tmpPreviewPath;
						if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
							_tmpPreviewPath = null;
						} else {
							_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
						}
						_result = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, $completion);
	}

	// Suspending insert of one pack inside its own transaction. The result is the row id SQLite
	// reports for the written row; for an item with id 0 this is the newly assigned key.
	@Override
	@Nullable
	public Object insertPack(@NonNull final AvatarPackDb item,
			@NonNull final Continuation<? super Long> $completion) {
		return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
			@Override
			@NonNull
			public Long call() throws Exception {
				__db.beginTransaction();
				try {
					// insertAndReturnId acquires the adapter's statement, binds the item, executes
					// the insert and releases the statement before the transaction commits.
					final Long _result = __insertionAdapterOfAvatarPackDb.insertAndReturnId(item);
					__db.setTransactionSuccessful();
					return _result;
				} finally {
					__db.endTransaction();
				}
			}
		}, $completion);
	}

	// Inserts all raw images in one transaction, so if any insert throws, endTransaction runs
	// without a commit and none of the rows are kept; the returned ids follow the order of the
	// input list.
	@Override
	@Nullable
	public Object insertRawImages(@NonNull final List<RawImageDb> rawImages,
			@NonNull final Continuation<? super List<Long>> $completion) {
		return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
			@Override
			@NonNull
			public List<Long> call() throws Exception {
				__db.beginTransaction();
				try {
					final List<Long> _result = __insertionAdapterOfRawImageDb.insertAndReturnIdsList(rawImages);
					__db.setTransactionSuccessful();
					return _result;
				} finally {
					__db.endTransaction();
				}
			}
		}, $completion);
	}

	// Inserts all complete images in one transaction with the same all-or-nothing outcome,
	// returning one row id per image in input order.
	@Override
	@Nullable
	public Object insertCompleteImages(@NonNull final List<CompleteImageDb> completeImages,
			@NonNull final Continuation<? super List<Long>> $completion) {
		return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
			@Override
			@NonNull
			public List<Long> call() throws Exception {
				__db.beginTransaction();
				try {
					final List<Long> _result = __insertionAdapterOfCompleteImageDb.insertAndReturnIdsList(completeImages);
					__db.setTransactionSuccessful();
					return _result;
				} finally {
					__db.endTransaction();
				}
			}
		}, $completion);
	}

	// Blocking query for packs whose status is any of the given states. For [SAVED_RESULTS, TRASH]
	// the SQL ends in IN (?,?) with the two names bound at 1 and 2. An empty list leaves IN (),
	// which matches nothing and returns an empty list.
	@Override
	@NonNull
	public List<AvatarPackDb> getAvatarPacksWithStatuses(
			@NonNull final List<? extends AvatarPackDb.Status> statuses) {
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM AvatarPackDb WHERE status IN (");
		final int _inputSize = statuses.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
		int _argIndex = 1;
		// __Status_enumToString runs while binding, so a constant it does not list throws here; a
		// null element also throws, because a switch on a null enum does.
		for (AvatarPackDb.Status _item : statuses) {
			final String _tmp = __Status_enumToString(_item);
			_statement.bindString(_argIndex, _tmp);
			_argIndex++;
		}
		// This method blocks the caller and opens no transaction; the check runs just before the
		// query is executed.
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
			final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
			final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
			final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
			final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
			final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
			final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
			final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
			final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
			final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
			final List<AvatarPackDb> _result = new ArrayList<AvatarPackDb>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final AvatarPackDb _item_1;
				final long _tmpId = _cursor.getLong(_cursorIndexOfId);
				final String _tmp_1 = _cursor.getString(_cursorIndexOfType);
				final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp_1);
				final String _tmpPackRequestId;
				if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
					_tmpPackRequestId = null;
				} else {
					_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
				}
				final String _tmpPackServerId;
				if (_cursor.isNull(_cursorIndexOfPackServerId)) {
					_tmpPackServerId = null;
				} else {
					_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
				}
				final Long _tmp_2;
				if (_cursor.isNull(_cursorIndexOfTimestamp)) {
					_tmp_2 = null;
				} else {
					_tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
				}
				final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_2);
				if (_tmpTimestamp == null) {
					throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
				}
				final String _tmpPackName;
				if (_cursor.isNull(_cursorIndexOfPackName)) {
					_tmpPackName = null;
				} else {
					_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
				}
				final String _tmp_3;
				if (_cursor.isNull(_cursorIndexOfClassName)) {
					_tmp_3 = null;
				} else {
					_tmp_3 = _cursor.getString(_cursorIndexOfClassName);
				}
				final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_3);
				final String _tmp_4;
				if (_cursor.isNull(_cursorIndexOfSkin)) {
					_tmp_4 = null;
				} else {
					_tmp_4 = _cursor.getString(_cursorIndexOfSkin);
				}
				final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_4);
				final String _tmpStyle;
				if (_cursor.isNull(_cursorIndexOfStyle)) {
					_tmpStyle = null;
				} else {
					_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
				}
				final String _tmpAdditionalStyles;
				if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
					_tmpAdditionalStyles = null;
				} else {
					_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
				}
				final String _tmp_5;
				if (_cursor.isNull(_cursorIndexOfStatus)) {
					_tmp_5 = null;
				} else {
					_tmp_5 = _cursor.getString(_cursorIndexOfStatus);
				}
				final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_5);
				if (_tmpStatus == null) {
					throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
				}
				final boolean _tmpViewed;
				final int _tmp_6;
				_tmp_6 = _cursor.getInt(_cursorIndexOfViewed);
				_tmpViewed = _tmp_6 != 0;
				final boolean _tmpIsFast;
				final int _tmp_7;
				_tmp_7 = _cursor.getInt(_cursorIndexOfIsFast);
				_tmpIsFast = _tmp_7 != 0;
				final String _tmpPreviewPath;
				if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
					_tmpPreviewPath = null;
				} else {
					_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
				}
				_item_1 = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
				_result.add(_item_1);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Complement of getAvatarPacksWithStatuses: packs whose status is none of the given ones. With
	// an empty list, NOT IN () holds for every row, so all packs are returned.
	@Override
	@NonNull
	public List<AvatarPackDb> getAvatarPacksWithoutStatuses(
			@NonNull final List<? extends AvatarPackDb.Status> statuses) {
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM AvatarPackDb WHERE status NOT IN (");
		final int _inputSize = statuses.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
		int _argIndex = 1;
		for (AvatarPackDb.Status _item : statuses) {
			final String _tmp = __Status_enumToString(_item);
			_statement.bindString(_argIndex, _tmp);
			_argIndex++;
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			final int _cursorIndexOfPackRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "packRequestId");
			final int _cursorIndexOfPackServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packServerId");
			final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
			final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
			final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
			final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
			final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
			final int _cursorIndexOfAdditionalStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalStyles");
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
			final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
			final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
			final List<AvatarPackDb> _result = new ArrayList<AvatarPackDb>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final AvatarPackDb _item_1;
				final long _tmpId = _cursor.getLong(_cursorIndexOfId);
				final String _tmp_1 = _cursor.getString(_cursorIndexOfType);
				final AvatarPackDb.Type _tmpType = __avatarPackTypeConverter.toStatus(_tmp_1);
				final String _tmpPackRequestId;
				if (_cursor.isNull(_cursorIndexOfPackRequestId)) {
					_tmpPackRequestId = null;
				} else {
					_tmpPackRequestId = _cursor.getString(_cursorIndexOfPackRequestId);
				}
				final String _tmpPackServerId;
				if (_cursor.isNull(_cursorIndexOfPackServerId)) {
					_tmpPackServerId = null;
				} else {
					_tmpPackServerId = _cursor.getString(_cursorIndexOfPackServerId);
				}
				final Long _tmp_2;
				if (_cursor.isNull(_cursorIndexOfTimestamp)) {
					_tmp_2 = null;
				} else {
					_tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
				}
				final Calendar _tmpTimestamp = __nullableCalendarConverter.toCalendar(_tmp_2);
				if (_tmpTimestamp == null) {
					throw new IllegalStateException("Expected NON-NULL 'java.util.Calendar', but it was NULL.");
				}
				final String _tmpPackName;
				if (_cursor.isNull(_cursorIndexOfPackName)) {
					_tmpPackName = null;
				} else {
					_tmpPackName = _cursor.getString(_cursorIndexOfPackName);
				}
				final String _tmp_3;
				if (_cursor.isNull(_cursorIndexOfClassName)) {
					_tmp_3 = null;
				} else {
					_tmp_3 = _cursor.getString(_cursorIndexOfClassName);
				}
				final AvatarPackDb.ClassName _tmpClassName = __avatarPackClassNameConverter.toStatus(_tmp_3);
				final String _tmp_4;
				if (_cursor.isNull(_cursorIndexOfSkin)) {
					_tmp_4 = null;
				} else {
					_tmp_4 = _cursor.getString(_cursorIndexOfSkin);
				}
				final AvatarPackDb.Skin _tmpSkin = __avatarPackSkinConverter.toStatus(_tmp_4);
				final String _tmpStyle;
				if (_cursor.isNull(_cursorIndexOfStyle)) {
					_tmpStyle = null;
				} else {
					_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
				}
				final String _tmpAdditionalStyles;
				if (_cursor.isNull(_cursorIndexOfAdditionalStyles)) {
					_tmpAdditionalStyles = null;
				} else {
					_tmpAdditionalStyles = _cursor.getString(_cursorIndexOfAdditionalStyles);
				}
				final String _tmp_5;
				if (_cursor.isNull(_cursorIndexOfStatus)) {
					_tmp_5 = null;
				} else {
					_tmp_5 = _cursor.getString(_cursorIndexOfStatus);
				}
				final AvatarPackDb.Status _tmpStatus = __avatarPackStatusConverter.toStatus(_tmp_5);
				if (_tmpStatus == null) {
					throw new IllegalStateException("Expected NON-NULL 'org.cyridex.aiart.database.model.avatars.AvatarPackDb.Status', but it was NULL.");
				}
				final boolean _tmpViewed;
				final int _tmp_6;
				_tmp_6 = _cursor.getInt(_cursorIndexOfViewed);
				_tmpViewed = _tmp_6 != 0;
				final boolean _tmpIsFast;
				final int _tmp_7;
				_tmp_7 = _cursor.getInt(_cursorIndexOfIsFast);
				_tmpIsFast = _tmp_7 != 0;
				final String _tmpPreviewPath;
				if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
					_tmpPreviewPath = null;
				} else {
					_tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath);
				}
				_item_1 = new AvatarPackDb(_tmpId, _tmpType, _tmpPackRequestId, _tmpPackServerId, _tmpTimestamp, _tmpPackName, _tmpClassName, _tmpSkin, _tmpStyle, _tmpAdditionalStyles, _tmpStatus, _tmpViewed, _tmpIsFast, _tmpPreviewPath);
				_result.add(_item_1);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Counts packs whose status is none of the given ones, using the same per-call placeholder
	// list; for example, [TRASH] builds NOT IN (?) with the name bound at 1.
	@Override
	public int getCountAvatarPacksWithoutStatuses(
			@NonNull final List<? extends AvatarPackDb.Status> statuses) {
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT COUNT(id) FROM AvatarPackDb WHERE status NOT IN (");
		final int _inputSize = statuses.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
		int _argIndex = 1;
		for (AvatarPackDb.Status _item : statuses) {
			final String _tmp = __Status_enumToString(_item);
			_statement.bindString(_argIndex, _tmp);
			_argIndex++;
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false);
		try {
			final int _result;
			// COUNT returns one row even on an empty table, giving 0 there; the else branch only
			// covers a cursor with no rows at all.
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Wraps the fetch in a function that returns Unit, the shape that
	// recursiveFetchLongSparseArray expects for its per-chunk callback.
	@NonNull
	private Unit fetchRawImageRelations(@NonNull final LongSparseArray<ArrayList<RawImageDb>> map) {
		fetchRawImageRelationships(map);
		return Unit.INSTANCE;
	}

	// Appends raw images to the lists in _map, one list per pack id key. Callers first put an
	// empty list under each pack id; the method fills those lists in place and returns nothing.
	private void fetchRawImageRelationships(
			@NonNull final LongSparseArray<ArrayList<RawImageDb>> _map) {
		// No keys means nothing to look up; returning early also avoids building a query with an
		// empty IN list.
		if (_map.size() == 0) {
			return;
		}
		// Too many keys for one query: fetch the relations chunk by chunk.
		if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
			// recursiveFetchLongSparseArray copies keys into chunks of at most
			// MAX_BIND_PARAMETER_CNT, 999 in Room, and calls fetchRawImageRelations on each chunk,
			// which re-enters here under the limit; 2,000 keys become chunks of 999, 999 and 2.
			// The true flag marks the values as collections, so filling a chunk's lists fills the
			// caller's same list objects.
			RelationUtil.recursiveFetchLongSparseArray(_map, true, this::fetchRawImageRelations);
			return;
		}
		// The columns are named explicitly in this order, so the fixed indices below stay valid
		// whatever order the table's own columns have.
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`packId`,`path`,`isUploaded` FROM `AvatarRawImageDb` WHERE `packId` IN (");
		final int _inputSize = _map.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
		int _argIndex = 1;
		// Keys are bound in the map's key order; positions start at 1, so key i of the map goes to
		// placeholder i + 1.
		for (int _i = 0; _i < _map.size(); _i++) {
			final long _item = _map.keyAt(_i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		// No copy flag here, because this cursor is walked only once.
		final Cursor _cursor = DBUtil.query(__db, _stmt, false);
		try {
			// If packId is not a column of the result, the method returns and leaves every list as
			// it was.
			final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "packId");
			if (_itemKeyIndex == -1) {
				return;
			}
			final int _cursorIndexOfId = 0;
			final int _cursorIndexOfPackId = 1;
			final int _cursorIndexOfPath = 2;
			final int _cursorIndexOfIsUploaded = 3;
			while (_cursor.moveToNext()) {
				final long _tmpKey = _cursor.getLong(_itemKeyIndex);
				// Each row goes to the list of its own pack, and a row whose packId has no list is
				// skipped; within a list, images keep the cursor's order, since no ORDER BY is
				// used.
				final ArrayList<RawImageDb> _tmpRelation = _map.get(_tmpKey);
				if (_tmpRelation != null) {
					final RawImageDb _item_1;
					final long _tmpId = _cursor.getLong(_cursorIndexOfId);
					final long _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
					final String _tmpPath = _cursor.getString(_cursorIndexOfPath);
					final boolean _tmpIsUploaded;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
					_tmpIsUploaded = _tmp != 0;
					_item_1 = new RawImageDb(_tmpId, _tmpPackId, _tmpPath, _tmpIsUploaded);
					_tmpRelation.add(_item_1);
				}
			}
		} finally {
			_cursor.close();
		}
	}

	// Same Unit-returning wrapper as fetchRawImageRelations, used as the per-chunk callback when
	// complete images are fetched in chunks.
	@NonNull
	private Unit fetchCompleteImageRelations(
			@NonNull final LongSparseArray<ArrayList<CompleteImageDb>> map) {
		fetchCompleteImageRelationships(map);
		return Unit.INSTANCE;
	}

	// Appends complete images to the lists in _map, keyed by pack id, with the same early return
	// on an empty map, the same chunking above the bind limit and the same in-place filling.
	private void fetchCompleteImageRelationships(
			@NonNull final LongSparseArray<ArrayList<CompleteImageDb>> _map) {
		if (_map.size() == 0) {
			return;
		}
		// Too many keys for one query: fetch the relations chunk by chunk.
		if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
			RelationUtil.recursiveFetchLongSparseArray(_map, true, this::fetchCompleteImageRelations);
			return;
		}
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`packId`,`url`,`path`,`pathUpScaled`,`isUpScaledSelected`,`isDownloaded` FROM `CompleteImageDb` WHERE `packId` IN (");
		final int _inputSize = _map.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final TreeMap<Integer, RoomSQLiteQuery> _statementMap = RoomSQLiteQuery.queryPool;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
		int _argIndex = 1;
		for (int _i = 0; _i < _map.size(); _i++) {
			final long _item = _map.keyAt(_i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		final Cursor _cursor = DBUtil.query(__db, _stmt, false);
		try {
			final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "packId");
			if (_itemKeyIndex == -1) {
				return;
			}
			// Index 4, pathUpScaled, is the only text column read with a NULL check; url and path
			// are read directly, as the insert always writes them.
			final int _cursorIndexOfId = 0;
			final int _cursorIndexOfPackId = 1;
			final int _cursorIndexOfUrl = 2;
			final int _cursorIndexOfPath = 3;
			final int _cursorIndexOfPathUpScaled = 4;
			final int _cursorIndexOfIsUpScaledSelected = 5;
			final int _cursorIndexOfIsDownloaded = 6;
			while (_cursor.moveToNext()) {
				final long _tmpKey = _cursor.getLong(_itemKeyIndex);
				final ArrayList<CompleteImageDb> _tmpRelation = _map.get(_tmpKey);
				if (_tmpRelation != null) {
					final CompleteImageDb _item_1;
					final long _tmpId = _cursor.getLong(_cursorIndexOfId);
					final long _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
					final String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
					final String _tmpPath = _cursor.getString(_cursorIndexOfPath);
					final String _tmpPathUpScaled;
					if (_cursor.isNull(_cursorIndexOfPathUpScaled)) {
						_tmpPathUpScaled = null;
					} else {
						_tmpPathUpScaled = _cursor.getString(_cursorIndexOfPathUpScaled);
					}
					final boolean _tmpIsUpScaledSelected;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfIsUpScaledSelected);
					_tmpIsUpScaledSelected = _tmp != 0;
					final boolean _tmpIsDownloaded;
					final int _tmp_1;
					_tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
					_tmpIsDownloaded = _tmp_1 != 0;
					_item_1 = new CompleteImageDb(_tmpId, _tmpPackId, _tmpUrl, _tmpPath, _tmpPathUpScaled, _tmpIsUpScaledSelected, _tmpIsDownloaded);
					_tmpRelation.add(_item_1);
				}
			}
		} finally {
			_cursor.close();
		}
	}

	// Maps each listed ClassName constant to its own name, the text that updateClassName stores.
	// Any other constant reaches default and throws IllegalArgumentException, and a null argument
	// fails in the switch with a NullPointerException.
	@NonNull
	private String __ClassName_enumToString(@NonNull final AvatarPackDb.ClassName _value) {
		switch (_value) {
			case WOMAN: return "WOMAN";
			case MAN: return "MAN";
			case PERSON: return "PERSON";
			case CAT: return "CAT";
			case DOG: return "DOG";
			default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
		}
	}

	// Maps each listed Skin constant to its own name for updateSkin, with the same
	// IllegalArgumentException for any constant not listed here.
	@NonNull
	private String __Skin_enumToString(@NonNull final AvatarPackDb.Skin _value) {
		switch (_value) {
			case YELLOW: return "YELLOW";
			case WHITE: return "WHITE";
			case CHOCOLATE: return "CHOCOLATE";
			case BLACK: return "BLACK";
			default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
		}
	}

	// Used by updateState, updatePacksStatus and the three status-list queries, so a Status
	// constant missing from this switch makes all of them throw for it. The five names that the
	// Flow filters compare against are among the eight listed here.
	@NonNull
	private String __Status_enumToString(@NonNull final AvatarPackDb.Status _value) {
		switch (_value) {
			case NOT_PROCESSED: return "NOT_PROCESSED";
			case UPLOAD_PHOTOS_STARTED: return "UPLOAD_PHOTOS_STARTED";
			case UPLOADED_PHOTOS_SUCCESSFULLY: return "UPLOADED_PHOTOS_SUCCESSFULLY";
			case SAVED_RESULTS: return "SAVED_RESULTS";
			case DOWNLOAD_PHOTOS: return "DOWNLOAD_PHOTOS";
			case PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY: return "PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY";
			case DOWNLOAD_PHOTOS_SUCCESSFULLY: return "DOWNLOAD_PHOTOS_SUCCESSFULLY";
			case TRASH: return "TRASH";
			default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
		}
	}
}
