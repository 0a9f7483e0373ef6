/*
 * Implements the Room database behind AiArtPromptDatabase, with four plain tables and a full-text
 * index. createOpenHelper gives RoomOpenHelper a delegate that creates, drops, migrates and
 * validates the schema. The helper is then built through the factory from the configuration. The
 * four DAO getters each lazily build one implementation that shares this database.
 * InputPromptFtsDb is an external-content FTS4 index over the keyWord column of InputPromptDb.
 * Four triggers keep it in step: they are created with the tables, removed before migrations and
 * recreated after them. The invalidation tracker and clearAllTables each list the same five
 * tables, so a new table has to be added in each place.
 */
package org.cyridex.aiart.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import org.cyridex.aiart.database.dao.InputPromptDao
import org.cyridex.aiart.database.dao.InputPromptDao_Impl
import org.cyridex.aiart.database.dao.NsfwDao
import org.cyridex.aiart.database.dao.NsfwDao_Impl
import org.cyridex.aiart.database.dao.NsfwNegativeDao
import org.cyridex.aiart.database.dao.NsfwNegativeDao_Impl
import org.cyridex.aiart.database.dao.NsfwRiskyDao
import org.cyridex.aiart.database.dao.NsfwRiskyDao_Impl
@Suppress("ktlint:standard:class-naming")
class AiArtPromptDatabase_Impl : AiArtPromptDatabase() {
    /**
     * Each DAO is built on first request and reused afterwards. Kotlin's default lazy is
     * synchronized, so concurrent first calls still yield one instance per DAO.
     */
    private val _inputPromptDao by lazy { InputPromptDao_Impl(this) }
    private val _nsfwDao by lazy { NsfwDao_Impl(this) }

    private val _nsfwNegativeDao by lazy { NsfwNegativeDao_Impl(this) }
    private val _nsfwRiskyDao by lazy { NsfwRiskyDao_Impl(this) }

    override fun promptDao(): InputPromptDao = _inputPromptDao

    override fun nsfwDao(): NsfwDao = _nsfwDao

    override fun nsfwNegativeDao(): NsfwNegativeDao = _nsfwNegativeDao

    override fun nsfwRiskyDao(): NsfwRiskyDao = _nsfwRiskyDao

    /**
     * Builds the SQLite helper that opens the database file. RoomOpenHelper wraps the delegate
     * below and calls its hooks when the file is created, migrated or opened.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two strings after the delegate are the identity hash and the legacy hash. The
        // identity hash is matched against the row that createAllTables writes into
        // room_master_table.
        val _openCallback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(18) {
                // Runs for a new database file. The virtual table names InputPromptDb as its
                // content, so InputPromptDb is created first. The triggers then copy each row's
                // rowid and keyWord into the index.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    listOf(
                        "CREATE TABLE IF NOT EXISTS `InputPromptDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weight` INTEGER NOT NULL, `keyWord` TEXT NOT NULL, `prompt` TEXT NOT NULL)",
                        "CREATE VIRTUAL TABLE IF NOT EXISTS `InputPromptFtsDb` USING FTS4(`keyWord` TEXT NOT NULL, content=`InputPromptDb`)",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_BEFORE_UPDATE BEFORE UPDATE ON `InputPromptDb` BEGIN DELETE FROM `InputPromptFtsDb` WHERE `docid`=OLD.`rowid`; END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_BEFORE_DELETE BEFORE DELETE ON `InputPromptDb` BEGIN DELETE FROM `InputPromptFtsDb` WHERE `docid`=OLD.`rowid`; END"
                    ).forEach { db.execSQL(it) }
                    // The BEFORE triggers remove a row's old entry and the AFTER triggers add its
                    // new one. For example, changing row 5's keyWord from cat to dog first deletes
                    // docid 5 from InputPromptFtsDb, then inserts docid 5 with dog, so matches
                    // never see the stale word.
                    listOf(
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_AFTER_UPDATE AFTER UPDATE ON `InputPromptDb` BEGIN INSERT INTO `InputPromptFtsDb`(`docid`, `keyWord`) VALUES (NEW.`rowid`, NEW.`keyWord`); END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_AFTER_INSERT AFTER INSERT ON `InputPromptDb` BEGIN INSERT INTO `InputPromptFtsDb`(`docid`, `keyWord`) VALUES (NEW.`rowid`, NEW.`keyWord`); END",
                        "CREATE TABLE IF NOT EXISTS `NsfwDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL)",
                        "CREATE TABLE IF NOT EXISTS `NsfwNegativeDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL)"
                    ).forEach { db.execSQL(it) }
                    db.execSQL("CREATE TABLE IF NOT EXISTS `NsfwRiskyDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL)")
                    // Room keeps the schema identity here in a single row. The next statement uses
                    // INSERT OR REPLACE, so rerunning creation never adds a second row.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // This hash must equal the first hash string passed to RoomOpenHelper at the end of
                    // createOpenHelper. Change the schema and the two must be updated together, or
                    // the stored identity will not match the expected one.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af15b37c46d304fbfcb74e53c4c3e162')")
                }

                // Used when Room rebuilds the file destructively. Dropping InputPromptDb also
                // drops its triggers in SQLite. Registered callbacks hear onDestructiveMigration
                // only after all five tables are gone.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    listOf(
                        "DROP TABLE IF EXISTS `InputPromptDb`",
                        "DROP TABLE IF EXISTS `InputPromptFtsDb`",
                        "DROP TABLE IF EXISTS `NsfwDb`",
                        "DROP TABLE IF EXISTS `NsfwNegativeDb`"
                    ).forEach { db.execSQL(it) }
                    db.execSQL("DROP TABLE IF EXISTS `NsfwRiskyDb`")
                    // mCallbacks holds the callbacks registered on the database builder and may be
                    // null when none were added. The same null check guards each callback loop in
                    // this delegate.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks as List<RoomDatabase.Callback>) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                // Called after createAllTables on a new file, so callbacks see the complete
                // schema.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks as List<RoomDatabase.Callback>) {
                            _callback.onCreate(db)
                        }
                    }
                }

                // mDatabase is set and the invalidation tracker initialised before any user
                // callback runs. A callback that goes through Room therefore works against an
                // opened, tracked database.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks as List<RoomDatabase.Callback>) {
                            _callback.onOpen(db)
                        }
                    }
                }

                // Removes the content-sync triggers before migrations run, so migration statements
                // that rewrite InputPromptDb do not also write into the index. onPostMigrate puts
                // all four back.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // These four statements match the triggers in createAllTables and must be changed
                // together with them. IF NOT EXISTS keeps this step harmless when a migration
                // already recreated a trigger.
                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                    listOf(
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_BEFORE_UPDATE BEFORE UPDATE ON `InputPromptDb` BEGIN DELETE FROM `InputPromptFtsDb` WHERE `docid`=OLD.`rowid`; END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_BEFORE_DELETE BEFORE DELETE ON `InputPromptDb` BEGIN DELETE FROM `InputPromptFtsDb` WHERE `docid`=OLD.`rowid`; END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_AFTER_UPDATE AFTER UPDATE ON `InputPromptDb` BEGIN INSERT INTO `InputPromptFtsDb`(`docid`, `keyWord`) VALUES (NEW.`rowid`, NEW.`keyWord`); END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_AFTER_INSERT AFTER INSERT ON `InputPromptDb` BEGIN INSERT INTO `InputPromptFtsDb`(`docid`, `keyWord`) VALUES (NEW.`rowid`, NEW.`keyWord`); END"
                    ).forEach { db.execSQL(it) }
                }

                // Compares each table with its expected shape and returns at the first mismatch.
                // The order is InputPromptDb, InputPromptFtsDb, NsfwDb, NsfwNegativeDb,
                // NsfwRiskyDb, so a failure message names only one table. Room reports the
                // Expected and Found text when opening fails.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsInputPromptDb = HashMap<String, TableInfo.Column>(4)
                    // The arguments are name, declared type, not-null flag and primary-key
                    // position. id is the only primary-key column, at position 1, and every other
                    // column uses 0.
                    _columnsInputPromptDb["id"] =
                        TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                    _columnsInputPromptDb["weight"] =
                        TableInfo.Column("weight", "INTEGER", true, 0, null, 1)
                    _columnsInputPromptDb["keyWord"] =
                        TableInfo.Column("keyWord", "TEXT", true, 0, null, 1)
                    // adds the last column and returns the foreign-key set
                    _columnsInputPromptDb["prompt"] = TableInfo.Column("prompt", "TEXT", true, 0, null, 1)
                    // No foreign keys or indices are expected. An index added in SQL alone would
                    // make TableInfo.read return a non-empty set and fail this check.
                    val _foreignKeysInputPromptDb = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesInputPromptDb = HashSet<TableInfo.Index>(0)
                    val _infoInputPromptDb = TableInfo(
                        "InputPromptDb",
                        _columnsInputPromptDb,
                        _foreignKeysInputPromptDb,
                        _indicesInputPromptDb
                    )
                    // TableInfo.read builds the same structure from the live file. Equality
                    // compares columns, foreign keys and indices.
                    val _existingInputPromptDb = TableInfo.read(db, "InputPromptDb")

                    if (_infoInputPromptDb != _existingInputPromptDb) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "InputPromptDb(org.cyridex.aiart.database.model.InputPromptDb).\n Expected:\n" + _infoInputPromptDb + "\n Found:\n" + _existingInputPromptDb
                        )
                    }

                    // The FTS table is compared only by its column names and parsed options, never
                    // by column types.
                    val _expectedColumnsInputPromptFtsDb = HashSet<String>(1)
                    _expectedColumnsInputPromptFtsDb.add("keyWord")
                    // This SQL must stay the same as the CREATE VIRTUAL TABLE statement in
                    // createAllTables. Both are reduced to options by FtsTableInfo.parseOptions and compared, so a
                    // changed content= or tokenizer option fails validation.
                    val _sqlInputPromptFtsDb = "CREATE VIRTUAL TABLE IF NOT EXISTS `InputPromptFtsDb` USING FTS4(`keyWord` TEXT NOT NULL, content=`InputPromptDb`)"
                    val _expectedOptionsInputPromptFtsDb = FtsTableInfo.parseOptions(_sqlInputPromptFtsDb)
                    val _infoInputPromptFtsDb = FtsTableInfo("InputPromptFtsDb", _expectedColumnsInputPromptFtsDb, _expectedOptionsInputPromptFtsDb)

                    val _foundColumnsInputPromptFtsDb = HashSet<String>()
                    db.query("PRAGMA table_info(`InputPromptFtsDb`)").use { cur ->
                        if (cur.columnCount > 0) {
                            val columnNameIndex = cur.getColumnIndex("name")
                            while (cur.moveToNext()) {
                                _foundColumnsInputPromptFtsDb.add(cur.getString(columnNameIndex))
                            }
                        }
                    }

                    val _columnsInputPromptFtsDb = _foundColumnsInputPromptFtsDb

                    // The stored CREATE statement is read back from sqlite_master so its options
                    // are parsed the same way as the expected SQL. When no row exists, the empty
                    // column set already makes the comparison fail.
                    val _ftsInputPromptFtsDb: String =
                        db.query("SELECT * FROM sqlite_master WHERE `name` = 'InputPromptFtsDb'").use { cursor ->
                            if (cursor.moveToFirst()) {
                                cursor.getString(cursor.getColumnIndexOrThrow("sql"))
                            } else {
                                ""
                            }
                        }

                    val _foundFtsInputPromptFtsDb = FtsTableInfo.parseOptions(_ftsInputPromptFtsDb)
                    val _existingInputPromptFtsDb = FtsTableInfo("InputPromptFtsDb", _columnsInputPromptFtsDb, _foundFtsInputPromptFtsDb)
                    if (_infoInputPromptFtsDb != _existingInputPromptFtsDb) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "InputPromptFtsDb(org.cyridex.aiart.database.model.InputPromptFtsDb).\n" +
                                " Expected:\n" +
                                _infoInputPromptFtsDb +
                                "\n" +
                                " Found:\n" +
                                _existingInputPromptFtsDb
                        )
                    }

                    // The three word tables share one shape, an autoincrement id and a not-null
                    // word. Each is still built and compared on its own, so the message names the
                    // table that differs.
                    val _columnsNsfwDb = HashMap<String, TableInfo.Column>(2)
                    _columnsNsfwDb["id"] =
                        TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                    _columnsNsfwDb["word"] = TableInfo.Column("word", "TEXT", true, 0, null, 1)
                    val _foreignKeysNsfwDb = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesNsfwDb = HashSet<TableInfo.Index>(0)
                    val _infoNsfwDb = TableInfo(
                        "NsfwDb",
                        _columnsNsfwDb,
                        _foreignKeysNsfwDb,
                        _indicesNsfwDb
                    )
                    val _existingNsfwDb = TableInfo.read(db, "NsfwDb")
                    if (_infoNsfwDb != _existingNsfwDb) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "NsfwDb(org.cyridex.aiart.database.model.NsfwDb).\n Expected:\n" + _infoNsfwDb + "\n Found:\n" + _existingNsfwDb
                        )
                    }

                    val _columnsNsfwNegativeDb = HashMap<String, TableInfo.Column>(2)
                    _columnsNsfwNegativeDb["id"] =
                        TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                    _columnsNsfwNegativeDb["word"] = TableInfo.Column("word", "TEXT", true, 0, null, 1)
                    val _foreignKeysNsfwNegativeDb = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesNsfwNegativeDb = HashSet<TableInfo.Index>(0)
                    val _infoNsfwNegativeDb = TableInfo(
                        "NsfwNegativeDb",
                        _columnsNsfwNegativeDb,
                        _foreignKeysNsfwNegativeDb,
                        _indicesNsfwNegativeDb
                    )
                    val _existingNsfwNegativeDb = TableInfo.read(db, "NsfwNegativeDb")
                    if (_infoNsfwNegativeDb != _existingNsfwNegativeDb) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "NsfwNegativeDb(org.cyridex.aiart.database.model.NsfwNegativeDb).\n Expected:\n" + _infoNsfwNegativeDb + "\n Found:\n" + _existingNsfwNegativeDb
                        )
                    }

                    val _columnsNsfwRiskyDb = HashMap<String, TableInfo.Column>(2)
                    _columnsNsfwRiskyDb["id"] =
                        TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                    _columnsNsfwRiskyDb["word"] = TableInfo.Column("word", "TEXT", true, 0, null, 1)
                    val _foreignKeysNsfwRiskyDb = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesNsfwRiskyDb = HashSet<TableInfo.Index>(0)
                    val _infoNsfwRiskyDb = TableInfo(
                        "NsfwRiskyDb",
                        _columnsNsfwRiskyDb,
                        _foreignKeysNsfwRiskyDb,
                        _indicesNsfwRiskyDb
                    )
                    val _existingNsfwRiskyDb = TableInfo.read(db, "NsfwRiskyDb")
                    if (_infoNsfwRiskyDb != _existingNsfwRiskyDb) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "NsfwRiskyDb(org.cyridex.aiart.database.model.NsfwRiskyDb).\n Expected:\n" + _infoNsfwRiskyDb + "\n Found:\n" + _existingNsfwRiskyDb
                        )
                    }

                    // Reached only when all five tables matched.
                    return RoomOpenHelper.ValidationResult(
                        true,
                        null
                    )
                }
            },
            "af15b37c46d304fbfcb74e53c4c3e162",
            "c8e669935855f8bbc5686269a7f782cb"
        )
        // The configuration carries the database name from the Room configuration plus the
        // callback that drives the delegate hooks.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        // A null name gives an in-memory database; otherwise it is the file name.
        _sqliteConfig.name(config.name)
        _sqliteConfig.callback(_openCallback)
        // The factory from the configuration decides which SQLite implementation opens the file.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig.build())
    }

    /**
     * The first map marks InputPromptFtsDb as a shadow of InputPromptDb, so a write to
     * InputPromptDb also notifies observers of the index. The empty map means there are no views,
     * and the five names are the tracked tables.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(
            this,
            hashMapOf("InputPromptFtsDb" to "InputPromptDb"),
            hashMapOf(),
            "InputPromptDb", "InputPromptFtsDb", "NsfwDb", "NsfwNegativeDb", "NsfwRiskyDb"
        )

    /**
     * Empties every table inside one transaction and refuses to run on the main thread.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `InputPromptDb`")
            // Deleting from InputPromptDb already fires the BEFORE DELETE trigger for each row,
            // which empties the index. This statement clears anything left in it.
            _db.execSQL("DELETE FROM `InputPromptFtsDb`")
            _db.execSQL("DELETE FROM `NsfwDb`")
            _db.execSQL("DELETE FROM `NsfwNegativeDb`")
            _db.execSQL("DELETE FROM `NsfwRiskyDb`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // After the transaction ends, a full WAL checkpoint writes the changes into the main
            // file. VACUUM then shrinks the file, but it is skipped while an outer transaction is
            // still open because SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports, so Room can
     * check that the builder supplied them.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap[InputPromptDao::class.java] =
            InputPromptDao_Impl.getRequiredConverters()
        _typeConvertersMap[NsfwDao::class.java] = NsfwDao_Impl.getRequiredConverters()
        _typeConvertersMap[NsfwNegativeDao::class.java] =
            NsfwNegativeDao_Impl.getRequiredConverters()
        _typeConvertersMap[NsfwRiskyDao::class.java] =
            NsfwRiskyDao_Impl.getRequiredConverters()
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are declared, so this returns an empty set.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list, so this database contributes no auto migrations to the migration path
     * Room assembles.
     */
    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        val _autoMigrations = ArrayList<Migration>()
        return _autoMigrations
    }
}
