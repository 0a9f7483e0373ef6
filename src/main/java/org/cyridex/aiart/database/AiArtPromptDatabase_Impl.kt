package org.cyridex.aiart.database

import M4.O_2

import S0.r_2

import androidx.room.B_2
import androidx.room.H_2
import androidx.room.I_2
import androidx.room.J_2
import androidx.room.i_2
import androidx.room.u_2

import app.helpers.c_2

import h3.f_2

import j3.b_2
import j3.g_2

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import n7.d_2

import org.cyridex.aiart.database.dao.InputPromptDao
import org.cyridex.aiart.database.dao.InputPromptDao_Impl
import org.cyridex.aiart.database.dao.NsfwDao
import org.cyridex.aiart.database.dao.NsfwDao_Impl
import org.cyridex.aiart.database.dao.NsfwNegativeDao
import org.cyridex.aiart.database.dao.NsfwNegativeDao_Impl
import org.cyridex.aiart.database.dao.NsfwRiskyDao
import org.cyridex.aiart.database.dao.NsfwRiskyDao_Impl
import org.koin.androidx.fragment.dsl.a_2

import u8.c0_2

@Suppress("ktlint:standard:class-naming")
class AiArtPromptDatabase_Impl : AiArtPromptDatabase() {
    /**
     * Each DAO is built lazily on first request and then reused, so one database instance hands
     * out a single instance of each DAO.
     */
    private val _inputPromptDao by lazy { InputPromptDao_Impl(this) }
    private val _nsfwDao by lazy { NsfwDao_Impl(this) }

    private val _nsfwNegativeDao by lazy { NsfwNegativeDao_Impl(this) }
    private val _nsfwRiskyDao by lazy { NsfwRiskyDao_Impl(this) }

    override fun promptDao(): InputPromptDao = _inputPromptDao

    override fun nsfwDao(): NsfwDao = _nsfwDao

    override fun nsfwNegativeDao(): NsfwNegativeDao = _nsfwNegativeDao

    override fun nsfwRiskyDao(): NsfwRiskyDao = _nsfwRiskyDao

    override fun createOpenHelper(config: i_2): g_2 {
        // The callback ties the schema (create, drop, validate, trigger rebuild) to the two hash
        // strings passed after it. Any edit to a CREATE statement here must be mirrored in
        // onValidateSchema and onPostMigrate.
        val _openCallback = J_2(
            config,
            object : H_2(18) {
                override fun createAllTables(db: b_2) {
                    // InputPromptDb must be created before InputPromptFtsDb and its triggers,
                    // because the FTS4 table names it as its external content table and the
                    // triggers fire on it.
                    c_2.x(
                        db,
                        "CREATE TABLE IF NOT EXISTS `InputPromptDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weight` INTEGER NOT NULL, `keyWord` TEXT NOT NULL, `prompt` TEXT NOT NULL)",
                        "CREATE VIRTUAL TABLE IF NOT EXISTS `InputPromptFtsDb` USING FTS4(`keyWord` TEXT NOT NULL, content=`InputPromptDb`)",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_BEFORE_UPDATE BEFORE UPDATE ON `InputPromptDb` BEGIN DELETE FROM `InputPromptFtsDb` WHERE `docid`=OLD.`rowid`; END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_BEFORE_DELETE BEFORE DELETE ON `InputPromptDb` BEGIN DELETE FROM `InputPromptFtsDb` WHERE `docid`=OLD.`rowid`; END"
                    )
                    c_2.x(
                        db,
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_AFTER_UPDATE AFTER UPDATE ON `InputPromptDb` BEGIN INSERT INTO `InputPromptFtsDb`(`docid`, `keyWord`) VALUES (NEW.`rowid`, NEW.`keyWord`); END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_AFTER_INSERT AFTER INSERT ON `InputPromptDb` BEGIN INSERT INTO `InputPromptFtsDb`(`docid`, `keyWord`) VALUES (NEW.`rowid`, NEW.`keyWord`); END",
                        "CREATE TABLE IF NOT EXISTS `NsfwDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL)",
                        "CREATE TABLE IF NOT EXISTS `NsfwNegativeDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL)"
                    )
                    db.A("CREATE TABLE IF NOT EXISTS `NsfwRiskyDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL)")
                    db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // This hash must equal the first hash string passed to J_2 at the end of
                    // createOpenHelper. Change the schema and the two must be updated together, or
                    // the stored identity will not match the expected one.
                    db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af15b37c46d304fbfcb74e53c4c3e162')")
                }

                // Only tables are dropped. The sync triggers go with InputPromptDb, since SQLite
                // drops a table's triggers with it. Callbacks learn of the destructive migration
                // only after all five tables are gone.
                override fun dropAllTables(db: b_2) {
                    c_2.x(
                        db,
                        "DROP TABLE IF EXISTS `InputPromptDb`",
                        "DROP TABLE IF EXISTS `InputPromptFtsDb`",
                        "DROP TABLE IF EXISTS `NsfwDb`",
                        "DROP TABLE IF EXISTS `NsfwNegativeDb`"
                    )
                    db.A("DROP TABLE IF EXISTS `NsfwRiskyDb`")
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks as List<B_2>) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                override fun onCreate(db: b_2) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks as List<B_2>) {
                            _callback.onCreate(db)
                        }
                    }
                }

                override fun onOpen(db: b_2) {
                    // mDatabase is set before the invalidation tracker and user callbacks run, so
                    // both already see the open database.
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks as List<B_2>) {
                            _callback.onOpen(db)
                        }
                    }
                }

                override fun onPreMigrate(db: b_2) {
                    d_2.p(db)
                }

                // Triggers are re-created after every migration, because dropping or rebuilding
                // InputPromptDb during a migration also drops its triggers. IF NOT EXISTS keeps
                // this harmless when they survived. The text must stay identical to
                // createAllTables.
                override fun onPostMigrate(db: b_2) {
                    c_2.x(
                        db,
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_BEFORE_UPDATE BEFORE UPDATE ON `InputPromptDb` BEGIN DELETE FROM `InputPromptFtsDb` WHERE `docid`=OLD.`rowid`; END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_BEFORE_DELETE BEFORE DELETE ON `InputPromptDb` BEGIN DELETE FROM `InputPromptFtsDb` WHERE `docid`=OLD.`rowid`; END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_AFTER_UPDATE AFTER UPDATE ON `InputPromptDb` BEGIN INSERT INTO `InputPromptFtsDb`(`docid`, `keyWord`) VALUES (NEW.`rowid`, NEW.`keyWord`); END",
                        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_InputPromptFtsDb_AFTER_INSERT AFTER INSERT ON `InputPromptDb` BEGIN INSERT INTO `InputPromptFtsDb`(`docid`, `keyWord`) VALUES (NEW.`rowid`, NEW.`keyWord`); END"
                    )
                }

                override fun onValidateSchema(db: b_2): I_2 {
                    val _columnsInputPromptDb = HashMap<String, h3.b_2>(4)
                    _columnsInputPromptDb["id"] =
                        h3.b_2(1, "id", "INTEGER", null, true, 1)
                    _columnsInputPromptDb["weight"] =
                        h3.b_2(0, "weight", "INTEGER", null, true, 1)
                    _columnsInputPromptDb["keyWord"] =
                        h3.b_2(0, "keyWord", "TEXT", null, true, 1)
                    // adds the last column and returns the foreign-key set
                    val _foreignKeysInputPromptDb = a_2.q(
                        _columnsInputPromptDb,
                        "prompt",
                        h3.b_2(0, "prompt", "TEXT", null, true, 1),
                        0
                    )
                    // No indices are expected on any table. Adding an index to an entity needs a
                    // matching entry here, or validation fails.
                    val _indicesInputPromptDb = HashSet<Nothing>(0)
                    val _infoInputPromptDb = f_2(
                        "InputPromptDb",
                        _columnsInputPromptDb,
                        _foreignKeysInputPromptDb,
                        _indicesInputPromptDb
                    )
                    val _existingInputPromptDb = f_2.a(db, "InputPromptDb")

                    // Validation stops at the first mismatching table, so a failure report names
                    // only that table even if later ones also differ.
                    if (_infoInputPromptDb != _existingInputPromptDb) {
                        return I_2(
                            false,
                            a_2.h(
                                "InputPromptDb(org.cyridex.aiart.database.model.InputPromptDb).\n Expected:\n",
                                _infoInputPromptDb,
                                "\n Found:\n",
                                _existingInputPromptDb
                            )
                        )
                    }

                    val _expectedColumnsInputPromptFtsDb = HashSet<String>(1)
                    _expectedColumnsInputPromptFtsDb.add("keyWord")
                    // This SQL must stay the same as the CREATE VIRTUAL TABLE statement in
                    // createAllTables. Both are reduced to options by r_2.w and compared, so a
                    // changed content= or tokenizer option fails validation.
                    val _sqlInputPromptFtsDb = "CREATE VIRTUAL TABLE IF NOT EXISTS `InputPromptFtsDb` USING FTS4(`keyWord` TEXT NOT NULL, content=`InputPromptDb`)"
                    val _expectedOptionsInputPromptFtsDb = r_2.w(_sqlInputPromptFtsDb)
                    val _infoInputPromptFtsDb = h3.a_2(_expectedColumnsInputPromptFtsDb, _expectedOptionsInputPromptFtsDb)

                    val _foundColumnsInputPromptFtsDb = v8.i_2<String>()
                    db.W("PRAGMA table_info(`InputPromptFtsDb`)").use { cur ->
                        if (cur.columnCount > 0) {
                            val columnNameIndex = cur.getColumnIndex("name")
                            while (cur.moveToNext()) {
                                _foundColumnsInputPromptFtsDb.add(cur.getString(columnNameIndex))
                            }
                        }
                    }

                    val _columnsInputPromptFtsDb = c0_2.a(_foundColumnsInputPromptFtsDb)

                    // If no sqlite_master row exists, an empty string is parsed instead. The
                    // result cannot equal the expected options, so the table is reported as
                    // invalid.
                    val _ftsInputPromptFtsDb: String =
                        db.W("SELECT * FROM sqlite_master WHERE `name` = 'InputPromptFtsDb'").use { cursor ->
                            if (cursor.moveToFirst()) {
                                cursor.getString(cursor.getColumnIndexOrThrow("sql"))
                            } else {
                                ""
                            }
                        }

                    val _foundFtsInputPromptFtsDb = r_2.w(_ftsInputPromptFtsDb)
                    val _existingInputPromptFtsDb = h3.a_2(_columnsInputPromptFtsDb, _foundFtsInputPromptFtsDb)
                    if (_infoInputPromptFtsDb != _existingInputPromptFtsDb) {
                        return I_2(
                            false,
                            "InputPromptFtsDb(org.cyridex.aiart.database.model.InputPromptFtsDb).\n" +
                                " Expected:\n" +
                                _infoInputPromptFtsDb +
                                "\n" +
                                " Found:\n" +
                                _existingInputPromptFtsDb
                        )
                    }

                    val _columnsNsfwDb = HashMap<String, h3.b_2>(2)
                    _columnsNsfwDb["id"] =
                        h3.b_2(1, "id", "INTEGER", null, true, 1)
                    val _foreignKeysNsfwDb = a_2.q(
                        _columnsNsfwDb,
                        "word",
                        h3.b_2(0, "word", "TEXT", null, true, 1),
                        0
                    )
                    val _indicesNsfwDb = HashSet<Nothing>(0)
                    val _infoNsfwDb = f_2(
                        "NsfwDb",
                        _columnsNsfwDb,
                        _foreignKeysNsfwDb,
                        _indicesNsfwDb
                    )
                    val _existingNsfwDb = f_2.a(db, "NsfwDb")
                    if (_infoNsfwDb != _existingNsfwDb) {
                        return I_2(
                            false,
                            a_2.h(
                                "NsfwDb(org.cyridex.aiart.database.model.NsfwDb).\n Expected:\n",
                                _infoNsfwDb,
                                "\n Found:\n",
                                _existingNsfwDb
                            )
                        )
                    }

                    val _columnsNsfwNegativeDb = HashMap<String, h3.b_2>(2)
                    _columnsNsfwNegativeDb["id"] =
                        h3.b_2(1, "id", "INTEGER", null, true, 1)
                    val _foreignKeysNsfwNegativeDb = a_2.q(
                        _columnsNsfwNegativeDb,
                        "word",
                        h3.b_2(0, "word", "TEXT", null, true, 1),
                        0
                    )
                    val _indicesNsfwNegativeDb = HashSet<Nothing>(0)
                    val _infoNsfwNegativeDb = f_2(
                        "NsfwNegativeDb",
                        _columnsNsfwNegativeDb,
                        _foreignKeysNsfwNegativeDb,
                        _indicesNsfwNegativeDb
                    )
                    val _existingNsfwNegativeDb = f_2.a(db, "NsfwNegativeDb")
                    if (_infoNsfwNegativeDb != _existingNsfwNegativeDb) {
                        return I_2(
                            false,
                            a_2.h(
                                "NsfwNegativeDb(org.cyridex.aiart.database.model.NsfwNegativeDb).\n Expected:\n",
                                _infoNsfwNegativeDb,
                                "\n Found:\n",
                                _existingNsfwNegativeDb
                            )
                        )
                    }

                    val _columnsNsfwRiskyDb = HashMap<String, h3.b_2>(2)
                    _columnsNsfwRiskyDb["id"] =
                        h3.b_2(1, "id", "INTEGER", null, true, 1)
                    val _foreignKeysNsfwRiskyDb = a_2.q(
                        _columnsNsfwRiskyDb,
                        "word",
                        h3.b_2(0, "word", "TEXT", null, true, 1),
                        0
                    )
                    val _indicesNsfwRiskyDb = HashSet<Nothing>(0)
                    val _infoNsfwRiskyDb = f_2(
                        "NsfwRiskyDb",
                        _columnsNsfwRiskyDb,
                        _foreignKeysNsfwRiskyDb,
                        _indicesNsfwRiskyDb
                    )
                    val _existingNsfwRiskyDb = f_2.a(db, "NsfwRiskyDb")
                    if (_infoNsfwRiskyDb != _existingNsfwRiskyDb) {
                        return I_2(
                            false,
                            a_2.h(
                                "NsfwRiskyDb(org.cyridex.aiart.database.model.NsfwRiskyDb).\n Expected:\n",
                                _infoNsfwRiskyDb,
                                "\n Found:\n",
                                _existingNsfwRiskyDb
                            )
                        )
                    }

                    return I_2(
                        true,
                        null
                    )
                }
            },
            "af15b37c46d304fbfcb74e53c4c3e162",
            "c8e669935855f8bbc5686269a7f782cb"
        )
        // The helper configuration takes config.a and config.b and attaches the open callback
        // above. Without the callback, no tables would be created, validated or migrated.
        val _sqliteConfig = j3.d_2(config.a)
        _sqliteConfig.b = config.b
        _sqliteConfig.c = _openCallback
        return config.c.g(_sqliteConfig.a())
    }

    /**
     * Mapping InputPromptFtsDb to InputPromptDb makes writes to the content table also invalidate
     * observers of queries on the FTS table, since the FTS table is filled only by triggers.
     */
    override fun createInvalidationTracker(): u_2 =
        u_2(
            this,
            hashMapOf("InputPromptFtsDb" to "InputPromptDb"),
            hashMapOf(),
            "InputPromptDb", "InputPromptFtsDb", "NsfwDb", "NsfwNegativeDb", "NsfwRiskyDb"
        )

    /**
     * Must not run on the main thread. All five deletes share one transaction, so if any one
     * throws, endTransaction in finally rolls back the others.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.getOpenHelper().getWritableDatabase()
        try {
            super.beginTransaction()
            // This delete fires the BEFORE DELETE trigger, which already clears matching FTS rows.
            // The explicit FTS delete that follows removes anything left over.
            _db.A("DELETE FROM `InputPromptDb`")
            _db.A("DELETE FROM `InputPromptFtsDb`")
            _db.A("DELETE FROM `NsfwDb`")
            _db.A("DELETE FROM `NsfwNegativeDb`")
            _db.A("DELETE FROM `NsfwRiskyDb`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint and VACUUM run after the transaction ends, because VACUUM cannot run
            // inside an open transaction. The checkpoint cursor is closed at once, since only its
            // side effect is wanted.
            _db.W("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM is skipped whenever d0() returns true.
            if (!_db.d0()) {
                _db.A("VACUUM")
            }
        }
    }

    /**
     * One entry per DAO. A new DAO needs its own entry here, or its converters are not supplied.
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
     * No auto-migration specs are declared, so the set is always empty.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out e3.a_2>> {
        val _autoMigrationSpecsSet = HashSet<Class<out e3.a_2>>()
        return _autoMigrationSpecsSet
    }

    /**
     * No auto-migrations are provided, so this list is always empty.
     */
    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out e3.a_2>, e3.a_2>
    ): List<e3.b_2> {
        val _autoMigrations = ArrayList<e3.b_2>()
        return _autoMigrations
    }
}
