/*
 * Defines the concrete Room database for this app: it creates, drops, validates and clears a fixed
 * schema of 25 SQLite tables, and hands out one DAO instance per DAO type. Room's open path goes
 * through createOpenHelper. Its RoomOpenHelper delegate creates the tables on a fresh file, drops
 * them when the file is rebuilt, turns on foreign-key enforcement on every open, and checks each
 * table against an expected TableInfo after migrations. The same 25 table names recur in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so a table change has to be made in all five places. Each DAO receives this database as its
 * owner and is built only when its accessor is first called.
 */
package org.cyridex.aiart.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import org.cyridex.aiart.database.dao.AuthDao
import org.cyridex.aiart.database.dao.AuthDao_Impl
import org.cyridex.aiart.database.dao.AvatarExampleDao
import org.cyridex.aiart.database.dao.AvatarExampleDao_Impl
import org.cyridex.aiart.database.dao.AvatarPackDao
import org.cyridex.aiart.database.dao.AvatarPackDao_Impl
import org.cyridex.aiart.database.dao.AvatarSmallPackStyleDao
import org.cyridex.aiart.database.dao.AvatarSmallPackStyleDao_Impl
import org.cyridex.aiart.database.dao.AvatarStyleDao
import org.cyridex.aiart.database.dao.AvatarStyleDao_Impl
import org.cyridex.aiart.database.dao.BillingServerDao
import org.cyridex.aiart.database.dao.BillingServerDao_Impl
import org.cyridex.aiart.database.dao.DynamicPromptsDao
import org.cyridex.aiart.database.dao.DynamicPromptsDao_Impl
import org.cyridex.aiart.database.dao.DynamicStylesDao
import org.cyridex.aiart.database.dao.DynamicStylesDao_Impl
import org.cyridex.aiart.database.dao.FeedInspireDao
import org.cyridex.aiart.database.dao.FeedInspireDao_Impl
import org.cyridex.aiart.database.dao.FeedInspireRemoteKeyDao
import org.cyridex.aiart.database.dao.FeedInspireRemoteKeyDao_Impl
import org.cyridex.aiart.database.dao.HtmlBannersDao
import org.cyridex.aiart.database.dao.HtmlBannersDao_Impl
import org.cyridex.aiart.database.dao.MessageDao
import org.cyridex.aiart.database.dao.MessageDao_Impl
import org.cyridex.aiart.database.dao.MessageFavoritesDao
import org.cyridex.aiart.database.dao.MessageFavoritesDao_Impl
import org.cyridex.aiart.database.dao.NotificationAlarmTaskDao
import org.cyridex.aiart.database.dao.NotificationAlarmTaskDao_Impl
import org.cyridex.aiart.database.dao.SelfiesDao
import org.cyridex.aiart.database.dao.SelfiesDao_Impl
import org.cyridex.aiart.database.dao.TagPackNegativeDao
import org.cyridex.aiart.database.dao.TagPackNegativeDao_Impl
import org.cyridex.aiart.database.dao.TagPackPositiveDao
import org.cyridex.aiart.database.dao.TagPackPositiveDao_Impl

/**
 * Subclass of AiArtDatabase that supplies what RoomDatabase asks its subclasses for: the open
 * helper, the invalidation tracker, table clearing, converter and auto-migration metadata, and the
 * DAO accessors. The LocalVariableName suppression covers the underscore-led local names used
 * throughout the class.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class AiArtDatabase_Impl : AiArtDatabase() {
    /**
     * Each DAO field is a Lazy in SYNCHRONIZED mode. The first call to its accessor runs the
     * constructor under a lock, so two threads asking at once still share one instance, and later
     * calls return that instance without locking to rebuild it. Every implementation receives this
     * database, so its queries go through the same open helper, transactions and invalidation
     * tracker. A DAO whose accessor is never called is never constructed.
     */
    private val _feedInspireDao: Lazy<FeedInspireDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeedInspireDao_Impl(this) }

    private val _feedInspireRemoteKeyDao: Lazy<FeedInspireRemoteKeyDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeedInspireRemoteKeyDao_Impl(this) }

    private val _avatarPackDao: Lazy<AvatarPackDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AvatarPackDao_Impl(this) }

    private val _tagPackPositiveDao: Lazy<TagPackPositiveDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TagPackPositiveDao_Impl(this) }

    private val _tagPackNegativeDao: Lazy<TagPackNegativeDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TagPackNegativeDao_Impl(this) }

    private val _notificationAlarmTaskDao: Lazy<NotificationAlarmTaskDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NotificationAlarmTaskDao_Impl(this) }

    private val _dynamicPromptsDao: Lazy<DynamicPromptsDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DynamicPromptsDao_Impl(this) }

    private val _dynamicStylesDao: Lazy<DynamicStylesDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DynamicStylesDao_Impl(this) }

    private val _avatarExampleDao: Lazy<AvatarExampleDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AvatarExampleDao_Impl(this) }

    private val _avatarStyleDao: Lazy<AvatarStyleDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AvatarStyleDao_Impl(this) }

    private val _billingServerDao: Lazy<BillingServerDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BillingServerDao_Impl(this) }

    /**
     * _authDao is written on one line but follows the same pattern as the other sixteen fields:
     * built once, on first access, under the Lazy's lock, with this database passed in.
     */
    private val _authDao: Lazy<AuthDao> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AuthDao_Impl(this) }

    private val _htmlBannersDao: Lazy<HtmlBannersDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HtmlBannersDao_Impl(this) }

    private val _avatarSmallPackStyleDao: Lazy<AvatarSmallPackStyleDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AvatarSmallPackStyleDao_Impl(this) }

    private val _selfiesDao: Lazy<SelfiesDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SelfiesDao_Impl(this) }

    private val _messageDao: Lazy<MessageDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageDao_Impl(this) }

    private val _messageFavoritesDao: Lazy<MessageFavoritesDao> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageFavoritesDao_Impl(this) }

    /**
     * RoomDatabase calls this during initialization with the builder's configuration. The method
     * wraps the schema delegate in a RoomOpenHelper, which acts as the SQLite open callback, and
     * asks the configured factory for a helper bound to the configured name. No database file is
     * touched here. The delegate methods below run later, when the helper first opens the database
     * for reading or writing.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper decides which delegate method runs. On a new file it runs createAllTables
        // and then onCreate. On a version change it runs onPreMigrate, the matching migrations,
        // onValidateSchema and onPostMigrate, or it rebuilds the file through dropAllTables and
        // createAllTables when no migration path exists and destruction is allowed. On every open
        // it checks the stored identity hash and then runs onOpen. The 41 given to Delegate is the
        // schema version that RoomOpenHelper compares with the file's own version.
        val _openCallback: SupportSQLiteOpenHelper.Callback =
            RoomOpenHelper(config, object : RoomOpenHelper.Delegate(41) {
                // Builds the complete schema on an empty file. Every statement uses IF NOT EXISTS,
                // so a table that already exists is left with its rows and shape rather than
                // causing an error. Column types, NOT NULL flags, primary keys and foreign keys
                // here must agree with the TableInfo objects built in onValidateSchema. Otherwise
                // a file created by this method would fail that validation the next time a
                // migration runs.
                override fun createAllTables(connection: SupportSQLiteDatabase) {
                    // CurrentUser's id is AUTOINCREMENT, so SQLite never hands out a previously
                    // used id, even after rows are deleted. All four other columns accept NULL,
                    // which matches the notNull false flags expected for them in onValidateSchema.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `CurrentUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `displayName` TEXT, `email` TEXT, `provider` TEXT, `avatarUri` TEXT)")
                    // HtmlBannerDb needs both type and url on every row. Inserting either as NULL
                    // fails the NOT NULL constraint instead of storing an empty value.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `HtmlBannerDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL)")
                    // The primary key is token, not productId. Two rows may share a productId as
                    // long as their tokens differ, and inserting a second row with an existing
                    // token runs into the primary-key conflict. isSubscription is stored as a NOT
                    // NULL INTEGER.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `BillingServerDb` (`productId` TEXT NOT NULL, `token` TEXT NOT NULL, `isSubscription` INTEGER NOT NULL, PRIMARY KEY(`token`))")
                    // DynamicStyleDb is keyed by its TEXT serverIdName, which the next three
                    // tables reference. optimizedInputImageWidth is its only nullable column, so a
                    // style row can be stored without a width but not without a folderId,
                    // previewPath or title.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `DynamicStyleDb` (`serverIdName` TEXT NOT NULL, `folderId` TEXT NOT NULL, `isPrem` INTEGER NOT NULL, `previewPath` TEXT NOT NULL, `optimizedInputImageWidth` INTEGER, `title` TEXT NOT NULL, PRIMARY KEY(`serverIdName`))")
                    // Each of the three DynamicStyle child tables points dynamicStyleId at
                    // DynamicStyleDb.serverIdName with ON DELETE CASCADE. Deleting one style row
                    // therefore also deletes its info, prompt and aspect-ratio rows, as long as
                    // foreign keys are enforced, which onOpen turns on. With enforcement on, a
                    // child row whose dynamicStyleId names no existing style is rejected.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `DynamicStyleInfoDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dynamicStyleId` TEXT NOT NULL, `previewPath` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT NOT NULL, FOREIGN KEY(`dynamicStyleId`) REFERENCES `DynamicStyleDb`(`serverIdName`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // DynamicStylePromptsDb keeps its text in a single NOT NULL prompts column per
                    // row. Its AUTOINCREMENT id is independent of the style key, so one style can
                    // own any number of prompt rows.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `DynamicStylePromptsDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dynamicStyleId` TEXT NOT NULL, `prompts` TEXT NOT NULL, FOREIGN KEY(`dynamicStyleId`) REFERENCES `DynamicStyleDb`(`serverIdName`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // DynamicStyleAspectRatioDb has the same id and dynamicStyleId layout as the
                    // prompts table, with the value held in a NOT NULL aspectRatio text column, so
                    // one style can own several aspect-ratio rows.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `DynamicStyleAspectRatioDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dynamicStyleId` TEXT NOT NULL, `aspectRatio` TEXT NOT NULL, FOREIGN KEY(`dynamicStyleId`) REFERENCES `DynamicStyleDb`(`serverIdName`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // Localized text is stored as one column per language rather than in a child
                    // table. There are 12 language suffixes (en, de, es, pt, fr, ja, it, ko, hi,
                    // th, tr, ar) for title and the same 12 again for prompt, plus id and
                    // previewPath, which gives 26 columns, all NOT NULL. Adding a language means
                    // adding two columns here, two in TagPackNegativeDb, and the matching entries
                    // in both TableInfo maps.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `TagPackPositiveDb` (`id` TEXT NOT NULL, `previewPath` TEXT NOT NULL, `title_en` TEXT NOT NULL, `title_de` TEXT NOT NULL, `title_es` TEXT NOT NULL, `title_pt` TEXT NOT NULL, `title_fr` TEXT NOT NULL, `title_ja` TEXT NOT NULL, `title_it` TEXT NOT NULL, `title_ko` TEXT NOT NULL, `title_hi` TEXT NOT NULL, `title_th` TEXT NOT NULL, `title_tr` TEXT NOT NULL, `title_ar` TEXT NOT NULL, `prompt_en` TEXT NOT NULL, `prompt_de` TEXT NOT NULL, `prompt_es` TEXT NOT NULL, `prompt_pt` TEXT NOT NULL, `prompt_fr` TEXT NOT NULL, `prompt_ja` TEXT NOT NULL, `prompt_it` TEXT NOT NULL, `prompt_ko` TEXT NOT NULL, `prompt_hi` TEXT NOT NULL, `prompt_th` TEXT NOT NULL, `prompt_tr` TEXT NOT NULL, `prompt_ar` TEXT NOT NULL, PRIMARY KEY(`id`))")
                    // TagPackNegativeDb has exactly the same 26-column layout as
                    // TagPackPositiveDb, but the two are separate tables. A row with a given id in
                    // one has no schema link to a row with the same id in the other.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `TagPackNegativeDb` (`id` TEXT NOT NULL, `previewPath` TEXT NOT NULL, `title_en` TEXT NOT NULL, `title_de` TEXT NOT NULL, `title_es` TEXT NOT NULL, `title_pt` TEXT NOT NULL, `title_fr` TEXT NOT NULL, `title_ja` TEXT NOT NULL, `title_it` TEXT NOT NULL, `title_ko` TEXT NOT NULL, `title_hi` TEXT NOT NULL, `title_th` TEXT NOT NULL, `title_tr` TEXT NOT NULL, `title_ar` TEXT NOT NULL, `prompt_en` TEXT NOT NULL, `prompt_de` TEXT NOT NULL, `prompt_es` TEXT NOT NULL, `prompt_pt` TEXT NOT NULL, `prompt_fr` TEXT NOT NULL, `prompt_ja` TEXT NOT NULL, `prompt_it` TEXT NOT NULL, `prompt_ko` TEXT NOT NULL, `prompt_hi` TEXT NOT NULL, `prompt_th` TEXT NOT NULL, `prompt_tr` TEXT NOT NULL, `prompt_ar` TEXT NOT NULL, PRIMARY KEY(`id`))")
                    // styleServerId is a plain NOT NULL TEXT column with no REFERENCES clause.
                    // DynamicPromptDb rows therefore stay in place when a DynamicStyleDb row is
                    // deleted, and the value is not checked against any style. prompt and
                    // chanceOfGoodResult may be NULL.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `DynamicPromptDb` (`id` TEXT NOT NULL, `styleServerId` TEXT NOT NULL, `previewPath` TEXT NOT NULL, `prompt` TEXT, `chanceOfGoodResult` INTEGER, PRIMARY KEY(`id`))")
                    // notificationId is the primary key without AUTOINCREMENT, so callers choose
                    // its value, and inserting an existing notificationId conflicts. createTime,
                    // startTime, interval, windowLength and endTime are NOT NULL INTEGER columns.
                    // isSentToAnalytics is a NOT NULL INTEGER as well.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `NotificationAlarmTaskDb` (`notificationId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `windowLength` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `notificationType` TEXT NOT NULL, `isSentToAnalytics` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))")
                    // AvatarPackDb is the parent of AvatarRawImageDb and CompleteImageDb. Its
                    // AUTOINCREMENT id is the value those two tables store in packId, and deleting
                    // a pack cascades to both. Only type, timestamp, status, viewed and isFast are
                    // required besides the id.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `AvatarPackDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `packRequestId` TEXT, `packServerId` TEXT, `timestamp` INTEGER NOT NULL, `packName` TEXT, `className` TEXT, `skin` TEXT, `style` TEXT, `additionalStyles` TEXT, `status` TEXT NOT NULL, `viewed` INTEGER NOT NULL, `isFast` INTEGER NOT NULL, `previewPath` TEXT)")
                    // packId references AvatarPackDb.id with ON DELETE CASCADE and ON UPDATE NO
                    // ACTION. Removing a pack removes its raw images. Changing the id of a pack
                    // that raw images still point at fails while foreign keys are enforced.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `AvatarRawImageDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packId` INTEGER NOT NULL, `path` TEXT NOT NULL, `isUploaded` INTEGER NOT NULL, FOREIGN KEY(`packId`) REFERENCES `AvatarPackDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // In CompleteImageDb, url and path are NOT NULL, while pathUpScaled may be
                    // NULL. isUpScaledSelected and isDownloaded are NOT NULL INTEGER columns. Like
                    // the raw images, these rows disappear together with their AvatarPackDb row.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `CompleteImageDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packId` INTEGER NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `pathUpScaled` TEXT, `isUpScaledSelected` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, FOREIGN KEY(`packId`) REFERENCES `AvatarPackDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // AvatarStyleDb uses a TEXT id as its primary key, separate from the NOT NULL
                    // styleId column, so several rows may share one styleId. isPoseControlled and
                    // info may be NULL.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `AvatarStyleDb` (`id` TEXT NOT NULL, `styleId` TEXT NOT NULL, `isPoseControlled` INTEGER, `previewPath` TEXT NOT NULL, `title` TEXT NOT NULL, `info` TEXT, PRIMARY KEY(`id`))")
                    // AvatarSmallPackStyleDb has the same split between id and styleId and adds a
                    // NOT NULL avatarsCount. It has no foreign key to AvatarStyleDb, so the two
                    // style tables are filled and cleared independently.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `AvatarSmallPackStyleDb` (`id` TEXT NOT NULL, `isPoseControlled` INTEGER, `avatarsCount` INTEGER NOT NULL, `previewPath` TEXT NOT NULL, `styleId` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))")
                    // AvatarExampleCategoryDb, AvatarExampleDb and AvatarExampleImageDb form a
                    // three-level chain, in which each child points at its parent's id with ON
                    // DELETE CASCADE. With foreign keys on, a single DELETE of one category
                    // removes its examples, and removing those examples in turn removes their
                    // images.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `AvatarExampleCategoryDb` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `isPortrait` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                    // styleId here is NOT NULL but is not a foreign key. isPortrait appears both
                    // on the category and on each example, and nothing in the schema keeps the two
                    // values in agreement.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `AvatarExampleDb` (`id` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `styleId` TEXT NOT NULL, `title` TEXT NOT NULL, `previewPath` TEXT NOT NULL, `isPortrait` INTEGER NOT NULL, `className` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`categoryId`) REFERENCES `AvatarExampleCategoryDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // AvatarExampleImageDb is keyed by path, so one image path can belong to only
                    // one example row at a time. Its packId references AvatarExampleDb.id, not
                    // AvatarPackDb, despite the shared column name.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `AvatarExampleImageDb` (`path` TEXT NOT NULL, `packId` TEXT NOT NULL, PRIMARY KEY(`path`), FOREIGN KEY(`packId`) REFERENCES `AvatarExampleDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // FeedInspireDb's primary key is an AUTOINCREMENT INTEGER named number. Rows
                    // get increasing numbers in insert order, and the numbers of deleted rows are
                    // not handed out again. prompt and originalPrompt are required, while their
                    // negative counterparts may be NULL.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `FeedInspireDb` (`number` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `previewPath` TEXT NOT NULL, `prompt` TEXT NOT NULL, `originalPrompt` TEXT NOT NULL, `negativePrompt` TEXT, `originalNegativePrompt` TEXT, `serverStyleName` TEXT NOT NULL)")
                    // FeedInspireRemoteKeyDb has a caller-chosen INTEGER id without AUTOINCREMENT
                    // and a nullable nextPage, so a row can hold an id whose nextPage is NULL.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `FeedInspireRemoteKeyDb` (`id` INTEGER NOT NULL, `nextPage` INTEGER, PRIMARY KEY(`id`))")
                    // SelfieCategoryDb is the parent of SelfieDb. Deleting a category deletes
                    // every SelfieDb row whose categoryId names it, as long as foreign keys are
                    // on.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `SelfieCategoryDb` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))")
                    // Of SelfieDb's 20 columns, only id, categoryId, originalPreviewPath,
                    // transformedPreviewPath, premium and title are NOT NULL. The numeric settings
                    // strength, condScale, refinerStrength, selfieFidelity and adapterScale are
                    // nullable REAL columns, and inputImageSize, isPairSelfie and isFaceSwap are
                    // nullable INTEGER columns.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `SelfieDb` (`id` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `styleId` TEXT, `originalPreviewPath` TEXT NOT NULL, `transformedPreviewPath` TEXT NOT NULL, `promptMan` TEXT, `promptWoman` TEXT, `negativePromptMan` TEXT, `negativePromptWoman` TEXT, `strength` REAL, `isPairSelfie` INTEGER, `isFaceSwap` INTEGER, `condScale` REAL, `refinerStrength` REAL, `selfieFidelity` REAL, `inputImageSize` INTEGER, `adapterScale` REAL, `type` TEXT, `premium` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`categoryId`) REFERENCES `SelfieCategoryDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // MessageItemDb keeps its payload in one NOT NULL TEXT column, dataContent,
                    // next to the INTEGER date and dateUpdate columns and an INTEGER isRead.
                    // messageId is AUTOINCREMENT, so the ids of deleted messages are not reused.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `MessageItemDb` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageType` TEXT NOT NULL, `date` INTEGER NOT NULL, `dateUpdate` INTEGER NOT NULL, `dataContent` TEXT NOT NULL, `isRead` INTEGER NOT NULL)")
                    // MessageItemFavoriteDb stores parentMessageId and parentMessageResultPosition
                    // without a foreign key. Deleting a MessageItemDb row leaves its favorite rows
                    // in place, and any link between the two tables is kept only by the code that
                    // writes these rows.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `MessageItemFavoriteDb` (`favoriteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentMessageId` INTEGER NOT NULL, `parentMessageResultPosition` INTEGER NOT NULL, `contentRequest` TEXT NOT NULL, `contentResult` TEXT NOT NULL, `isMarkForRemove` INTEGER NOT NULL)")
                    // room_master_table holds one row whose identity_hash RoomOpenHelper reads
                    // when the file is opened. The string written here must stay equal to the
                    // identity hash passed to the RoomOpenHelper constructor below, because the
                    // helper rejects a file whose stored hash matches neither that value nor the
                    // legacy hash given with it.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE keeps exactly one row at id 42, so running createAllTables
                    // again overwrites the stored hash instead of adding a second row.
                    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a27a1f7a0bd5ec2ac1ab330c4140a3fb')")
                }

                // Runs when RoomOpenHelper rebuilds the file instead of migrating it, and
                // createAllTables runs afterwards. All rows in the 25 tables are lost.
                // room_master_table is not dropped here, but its identity row is replaced by the
                // INSERT OR REPLACE in the following createAllTables.
                override fun dropAllTables(connection: SupportSQLiteDatabase) {
                    connection.execSQL("DROP TABLE IF EXISTS `CurrentUser`")
                    connection.execSQL("DROP TABLE IF EXISTS `HtmlBannerDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `BillingServerDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `DynamicStyleDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `DynamicStyleInfoDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `DynamicStylePromptsDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `DynamicStyleAspectRatioDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `TagPackPositiveDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `TagPackNegativeDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `DynamicPromptDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `NotificationAlarmTaskDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `AvatarPackDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `AvatarRawImageDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `CompleteImageDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `AvatarStyleDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `AvatarSmallPackStyleDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `AvatarExampleCategoryDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `AvatarExampleDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `AvatarExampleImageDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `FeedInspireDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `FeedInspireRemoteKeyDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `SelfieCategoryDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `SelfieDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `MessageItemDb`")
                    connection.execSQL("DROP TABLE IF EXISTS `MessageItemFavoriteDb`")
                    // mCallbacks is read once into a local, so the null check and the loop see the
                    // same list. When no callbacks were registered, the loop is skipped, and each
                    // registered callback is told about the data loss through
                    // onDestructiveMigration with the same connection.
                    val callbacks = mCallbacks
                    if (callbacks != null) {
                        for (callback in callbacks) {
                            callback.onDestructiveMigration(connection)
                        }
                    }
                }

                // Runs after createAllTables on a brand-new file and only forwards to the
                // registered callbacks. They therefore receive a connection on which all 25 tables
                // already exist and are empty. With no callbacks, nothing happens.
                override fun onCreate(connection: SupportSQLiteDatabase) {
                    val callbacks = mCallbacks
                    if (callbacks != null) {
                        for (callback in callbacks) {
                            callback.onCreate(connection)
                        }
                    }
                }

                // Runs on every open, after creation or migration has finished. The connection is
                // stored in mDatabase first so the base class can hand it out. Foreign-key
                // enforcement is then switched on for this connection, because SQLite leaves it
                // off per connection. Without it, none of the ON DELETE CASCADE rules would fire,
                // and deleting an AvatarPackDb row would leave its AvatarRawImageDb and
                // CompleteImageDb rows behind. The invalidation tracker is set up before the user
                // callbacks run.
                override fun onOpen(connection: SupportSQLiteDatabase) {
                    mDatabase = connection
                    connection.execSQL("PRAGMA foreign_keys = ON")
                    internalInitInvalidationTracker(connection)
                    val callbacks = mCallbacks
                    if (callbacks != null) {
                        for (callback in callbacks) {
                            callback.onOpen(connection)
                        }
                    }
                }

                override fun onPreMigrate(connection: SupportSQLiteDatabase) {
                    // This runs before any migration step on an existing file, giving
                    // dropFtsSyncTriggers a chance to adjust the raw schema before
                    // version-to-version migrations are applied.
                    dropFtsSyncTriggers(connection)
                }

                // Has nothing to do after migrations. RoomOpenHelper calls it only after
                // onValidateSchema has accepted the migrated file, and an invalid result stops the
                // upgrade before this point.
                override fun onPostMigrate(connection: SupportSQLiteDatabase) {
                }

                // Checks the live file table by table, in the same order as createAllTables. For
                // each table it builds a TableInfo from the expected columns, foreign keys and
                // indices (the index set is empty for every table), reads the actual description
                // with read, and compares the two with equals. The first mismatch returns an
                // invalid result naming the table, its entity class and both descriptions, and
                // later tables are not checked. Only when all 25 tables match does the method
                // return a valid result.
                override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // Column maps are keyed by column name and sized to the table's column count,
                    // here 5. Each TableInfo.Column takes the name, the SQL type, whether the
                    // column is NOT NULL, its 1-based position in the primary key (0 for columns
                    // outside the key), a default value (none anywhere here), and where the
                    // description came from. For CurrentUser, id is (INTEGER, NOT NULL, position
                    // 1), and the four text columns are (TEXT, nullable, 0).
                    val _columnsCurrentUser: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(5)
                    _columnsCurrentUser.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsCurrentUser.put(
                        "displayName",
                        TableInfo.Column(
                            "displayName",
                            "TEXT",
                            false,
                            0,
                            null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsCurrentUser.put(
                        "email",
                        TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsCurrentUser.put(
                        "provider",
                        TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsCurrentUser.put(
                        "avatarUri",
                        TableInfo.Column("avatarUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    // CurrentUser declares no foreign keys and no indices, so both expected sets
                    // start and stay empty. Sizing them to 0 reflects that nothing is added
                    // afterwards.
                    val _foreignKeysCurrentUser: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesCurrentUser: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoCurrentUser = TableInfo(
                        "CurrentUser", _columnsCurrentUser, _foreignKeysCurrentUser,
                        _indicesCurrentUser
                    )
                    // read asks SQLite for the table's current columns, foreign keys and indices
                    // and returns them as a TableInfo. The result reflects what the file actually
                    // holds after migrations, not what the code expects. A table missing from the
                    // file yields a TableInfo with no columns, which cannot equal the expected
                    // one.
                    val _existingCurrentUser = read(
                        connection,
                        "CurrentUser"
                    )
                    // The message starts as a raw string trimmed by trimIndent, which strips the
                    // shared indentation and keeps the one extra space before Expected. For a
                    // mismatch it reads: the table name with its entity class, a line "
                    // Expected:", the expected TableInfo, a line " Found:", and then the TableInfo
                    // that was read.
                    if (!_infoCurrentUser.equals(_existingCurrentUser)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                CurrentUser(org.cyridex.aiart.database.model.CurrentUserDataDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoCurrentUser + "\n" +
                                    " Found:\n" +
                                    _existingCurrentUser
                        )
                    }
                    // HtmlBannerDb expects three columns: id as the single primary-key column, and
                    // type and url both NOT NULL, matching its CREATE statement. A file in which
                    // url allowed NULL would differ in the notNull flag and fail here.
                    val _columnsHtmlBannerDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(3)
                    _columnsHtmlBannerDb.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsHtmlBannerDb.put(
                        "type",
                        TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsHtmlBannerDb.put(
                        "url",
                        TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysHtmlBannerDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesHtmlBannerDb: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoHtmlBannerDb = TableInfo(
                        "HtmlBannerDb",
                        _columnsHtmlBannerDb, _foreignKeysHtmlBannerDb, _indicesHtmlBannerDb
                    )
                    val _existingHtmlBannerDb = read(
                        connection,
                        "HtmlBannerDb"
                    )
                    // The failure text names the entity class HtmlBannerDb in the model package.
                    // Only the text changes from table to table; the early-return pattern is the
                    // same for all 25.
                    if (!_infoHtmlBannerDb.equals(_existingHtmlBannerDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                HtmlBannerDb(org.cyridex.aiart.database.model.HtmlBannerDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoHtmlBannerDb + "\n" +
                                    " Found:\n" +
                                    _existingHtmlBannerDb
                        )
                    }
                    // Here primary-key position 1 sits on token, while productId and
                    // isSubscription carry 0. A file keyed on productId would fail the comparison
                    // even with identical column names and types.
                    val _columnsBillingServerDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(3)
                    _columnsBillingServerDb.put(
                        "productId", TableInfo.Column(
                            "productId", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsBillingServerDb.put(
                        "token",
                        TableInfo.Column("token", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsBillingServerDb.put(
                        "isSubscription", TableInfo.Column(
                            "isSubscription", "INTEGER", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysBillingServerDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesBillingServerDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoBillingServerDb = TableInfo(
                        "BillingServerDb",
                        _columnsBillingServerDb, _foreignKeysBillingServerDb, _indicesBillingServerDb
                    )
                    val _existingBillingServerDb = read(
                        connection,
                        "BillingServerDb"
                    )
                    // A mismatch in BillingServerDb is reported with the entity class from the
                    // billing_server package, which tells apart which model is affected when the
                    // error text is read.
                    if (!_infoBillingServerDb.equals(_existingBillingServerDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                BillingServerDb(org.cyridex.aiart.database.model.billing_server.BillingServerDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoBillingServerDb + "\n" +
                                    " Found:\n" +
                                    _existingBillingServerDb
                        )
                    }
                    // optimizedInputImageWidth is the only column given notNull false. The other
                    // five columns are required, and serverIdName carries primary-key position 1
                    // even though its type is TEXT rather than INTEGER.
                    val _columnsDynamicStyleDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(6)
                    _columnsDynamicStyleDb.put(
                        "serverIdName", TableInfo.Column(
                            "serverIdName", "TEXT", true, 1, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicStyleDb.put(
                        "folderId",
                        TableInfo.Column("folderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsDynamicStyleDb.put(
                        "isPrem",
                        TableInfo.Column("isPrem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsDynamicStyleDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicStyleDb.put(
                        "optimizedInputImageWidth", TableInfo.Column(
                            "optimizedInputImageWidth", "INTEGER", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicStyleDb.put(
                        "title",
                        TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysDynamicStyleDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesDynamicStyleDb: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoDynamicStyleDb = TableInfo(
                        "DynamicStyleDb",
                        _columnsDynamicStyleDb, _foreignKeysDynamicStyleDb, _indicesDynamicStyleDb
                    )
                    val _existingDynamicStyleDb = read(
                        connection,
                        "DynamicStyleDb"
                    )
                    // A DynamicStyleDb mismatch stops validation before any of its three child
                    // tables is checked, so a failure in a child table shows up only once the
                    // parent matches.
                    if (!_infoDynamicStyleDb.equals(_existingDynamicStyleDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                DynamicStyleDb(org.cyridex.aiart.database.model.dynamic_style.DynamicStyleDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoDynamicStyleDb + "\n" +
                                    " Found:\n" +
                                    _existingDynamicStyleDb
                        )
                    }
                    // DynamicStyleInfoDb expects five columns, with id as an INTEGER key at
                    // position 1 and dynamicStyleId, previewPath, subtitle and description all NOT
                    // NULL TEXT.
                    val _columnsDynamicStyleInfoDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(5)
                    _columnsDynamicStyleInfoDb.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsDynamicStyleInfoDb.put(
                        "dynamicStyleId", TableInfo.Column(
                            "dynamicStyleId", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicStyleInfoDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicStyleInfoDb.put(
                        "subtitle", TableInfo.Column(
                            "subtitle", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicStyleInfoDb.put(
                        "description", TableInfo.Column(
                            "description", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    // The foreign-key set is sized for the single key added next. Unlike the
                    // parent tables, these child tables are compared on their foreign keys as well
                    // as their columns.
                    val _foreignKeysDynamicStyleInfoDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                    // The ForeignKey arguments are, in order, the referenced table, the ON DELETE
                    // action, the ON UPDATE action, the local columns and the referenced columns.
                    // CASCADE is therefore the delete rule and NO ACTION the update rule, matching
                    // "ON UPDATE NO ACTION ON DELETE CASCADE" in the CREATE statement. A file
                    // whose key lacked the cascade would fail validation.
                    _foreignKeysDynamicStyleInfoDb.add(
                        TableInfo.ForeignKey(
                            "DynamicStyleDb",
                            "CASCADE",
                            "NO ACTION",
                            listOf<String>("dynamicStyleId"),
                            listOf<String>("serverIdName")
                        )
                    )
                    val _indicesDynamicStyleInfoDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoDynamicStyleInfoDb = TableInfo(
                        "DynamicStyleInfoDb", _columnsDynamicStyleInfoDb,
                        _foreignKeysDynamicStyleInfoDb, _indicesDynamicStyleInfoDb
                    )
                    val _existingDynamicStyleInfoDb = read(
                        connection,
                        "DynamicStyleInfoDb"
                    )
                    if (!_infoDynamicStyleInfoDb.equals(_existingDynamicStyleInfoDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                DynamicStyleInfoDb(org.cyridex.aiart.database.model.dynamic_style.DynamicStyleInfoDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoDynamicStyleInfoDb + "\n" +
                                    " Found:\n" +
                                    _existingDynamicStyleInfoDb
                        )
                    }
                    // DynamicStylePromptsDb expects three columns: the INTEGER key id,
                    // dynamicStyleId, and the single NOT NULL prompts column.
                    val _columnsDynamicStylePromptsDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(3)
                    _columnsDynamicStylePromptsDb.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsDynamicStylePromptsDb.put(
                        "dynamicStyleId", TableInfo.Column(
                            "dynamicStyleId", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicStylePromptsDb.put(
                        "prompts",
                        TableInfo.Column("prompts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysDynamicStylePromptsDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                    // This is the same key as in DynamicStyleInfoDb: dynamicStyleId to
                    // DynamicStyleDb.serverIdName, cascading on delete. Renaming either column on
                    // only one side of the relation would make this key differ from the one read
                    // from the file.
                    _foreignKeysDynamicStylePromptsDb.add(
                        TableInfo.ForeignKey(
                            "DynamicStyleDb",
                            "CASCADE",
                            "NO ACTION",
                            listOf<String>("dynamicStyleId"),
                            listOf<String>("serverIdName")
                        )
                    )
                    val _indicesDynamicStylePromptsDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoDynamicStylePromptsDb = TableInfo(
                        "DynamicStylePromptsDb", _columnsDynamicStylePromptsDb,
                        _foreignKeysDynamicStylePromptsDb, _indicesDynamicStylePromptsDb
                    )
                    val _existingDynamicStylePromptsDb = read(
                        connection,
                        "DynamicStylePromptsDb"
                    )
                    if (!_infoDynamicStylePromptsDb.equals(_existingDynamicStylePromptsDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                DynamicStylePromptsDb(org.cyridex.aiart.database.model.dynamic_style.DynamicStylePromptsDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoDynamicStylePromptsDb + "\n" +
                                    " Found:\n" +
                                    _existingDynamicStylePromptsDb
                        )
                    }
                    // DynamicStyleAspectRatioDb is the third child of DynamicStyleDb and has the
                    // same id and dynamicStyleId layout. aspectRatio is a NOT NULL TEXT column.
                    val _columnsDynamicStyleAspectRatioDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(3)
                    _columnsDynamicStyleAspectRatioDb.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsDynamicStyleAspectRatioDb.put(
                        "dynamicStyleId", TableInfo.Column(
                            "dynamicStyleId", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicStyleAspectRatioDb.put(
                        "aspectRatio", TableInfo.Column(
                            "aspectRatio", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysDynamicStyleAspectRatioDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                    // This third copy of the style foreign key must change together with the two
                    // above if serverIdName is ever renamed. Otherwise only this table would fail
                    // validation.
                    _foreignKeysDynamicStyleAspectRatioDb.add(
                        TableInfo.ForeignKey(
                            "DynamicStyleDb",
                            "CASCADE",
                            "NO ACTION",
                            listOf<String>("dynamicStyleId"),
                            listOf<String>("serverIdName")
                        )
                    )
                    val _indicesDynamicStyleAspectRatioDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoDynamicStyleAspectRatioDb = TableInfo(
                        "DynamicStyleAspectRatioDb", _columnsDynamicStyleAspectRatioDb,
                        _foreignKeysDynamicStyleAspectRatioDb, _indicesDynamicStyleAspectRatioDb
                    )
                    val _existingDynamicStyleAspectRatioDb = read(
                        connection,
                        "DynamicStyleAspectRatioDb"
                    )
                    if (!_infoDynamicStyleAspectRatioDb.equals(_existingDynamicStyleAspectRatioDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                DynamicStyleAspectRatioDb(org.cyridex.aiart.database.model.dynamic_style.DynamicStyleAspectRatioDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoDynamicStyleAspectRatioDb + "\n" +
                                    " Found:\n" +
                                    _existingDynamicStyleAspectRatioDb
                        )
                    }
                    // The map is sized 26: id and previewPath, then title_xx and prompt_xx for
                    // each of 12 language suffixes (2 + 12 + 12). Every column is TEXT and NOT
                    // NULL, and only id carries primary-key position 1.
                    val _columnsTagPackPositiveDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(26)
                    _columnsTagPackPositiveDb.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    // The title columns are added in the order en, de, es, pt, fr, ja, it, ko, hi,
                    // th, tr, ar. Because the columns sit in a HashMap, only the set of names and
                    // their attributes matters for equality, not the insertion order.
                    _columnsTagPackPositiveDb.put(
                        "title_en",
                        TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_de",
                        TableInfo.Column("title_de", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_es",
                        TableInfo.Column("title_es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_pt",
                        TableInfo.Column("title_pt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_fr",
                        TableInfo.Column("title_fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_ja",
                        TableInfo.Column("title_ja", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_it",
                        TableInfo.Column("title_it", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_ko",
                        TableInfo.Column("title_ko", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_hi",
                        TableInfo.Column("title_hi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_th",
                        TableInfo.Column("title_th", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_tr",
                        TableInfo.Column("title_tr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "title_ar",
                        TableInfo.Column("title_ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    // The prompt columns repeat the same 12 suffixes as the titles, so a missing
                    // prompt_xx column in the file fails the check just as a missing title_xx
                    // would.
                    _columnsTagPackPositiveDb.put(
                        "prompt_en", TableInfo.Column(
                            "prompt_en", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_de",
                        TableInfo.Column("prompt_de", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_es",
                        TableInfo.Column("prompt_es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_pt",
                        TableInfo.Column("prompt_pt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_fr",
                        TableInfo.Column("prompt_fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_ja", TableInfo.Column(
                            "prompt_ja", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_it",
                        TableInfo.Column("prompt_it", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_ko",
                        TableInfo.Column("prompt_ko", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_hi",
                        TableInfo.Column("prompt_hi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_th",
                        TableInfo.Column("prompt_th", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_tr",
                        TableInfo.Column("prompt_tr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackPositiveDb.put(
                        "prompt_ar",
                        TableInfo.Column("prompt_ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysTagPackPositiveDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesTagPackPositiveDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoTagPackPositiveDb = TableInfo(
                        "TagPackPositiveDb", _columnsTagPackPositiveDb,
                        _foreignKeysTagPackPositiveDb, _indicesTagPackPositiveDb
                    )
                    val _existingTagPackPositiveDb = read(
                        connection,
                        "TagPackPositiveDb"
                    )
                    // Any one of the 26 columns differing in name, type or nullability makes this
                    // comparison fail, and the message then prints both full column sets for
                    // TagPackPositiveDb.
                    if (!_infoTagPackPositiveDb.equals(_existingTagPackPositiveDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                TagPackPositiveDb(org.cyridex.aiart.database.model.TagPackPositiveDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoTagPackPositiveDb + "\n" +
                                    " Found:\n" +
                                    _existingTagPackPositiveDb
                        )
                    }
                    // These are the same expectations as for TagPackPositiveDb under a different
                    // table name, again with 26 columns, so changes to one block need the same
                    // edits in the other.
                    val _columnsTagPackNegativeDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(26)
                    _columnsTagPackNegativeDb.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_en",
                        TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_de",
                        TableInfo.Column("title_de", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_es",
                        TableInfo.Column("title_es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_pt",
                        TableInfo.Column("title_pt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_fr",
                        TableInfo.Column("title_fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_ja",
                        TableInfo.Column("title_ja", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_it",
                        TableInfo.Column("title_it", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_ko",
                        TableInfo.Column("title_ko", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_hi",
                        TableInfo.Column("title_hi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_th",
                        TableInfo.Column("title_th", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_tr",
                        TableInfo.Column("title_tr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "title_ar",
                        TableInfo.Column("title_ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_en", TableInfo.Column(
                            "prompt_en", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_de",
                        TableInfo.Column("prompt_de", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_es",
                        TableInfo.Column("prompt_es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_pt",
                        TableInfo.Column("prompt_pt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_fr",
                        TableInfo.Column("prompt_fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_ja", TableInfo.Column(
                            "prompt_ja", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_it",
                        TableInfo.Column("prompt_it", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_ko",
                        TableInfo.Column("prompt_ko", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_hi",
                        TableInfo.Column("prompt_hi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_th",
                        TableInfo.Column("prompt_th", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_tr",
                        TableInfo.Column("prompt_tr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsTagPackNegativeDb.put(
                        "prompt_ar",
                        TableInfo.Column("prompt_ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    // Neither tag-pack table has foreign keys or indices, so these two sets stay
                    // empty.
                    val _foreignKeysTagPackNegativeDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesTagPackNegativeDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoTagPackNegativeDb = TableInfo(
                        "TagPackNegativeDb", _columnsTagPackNegativeDb,
                        _foreignKeysTagPackNegativeDb, _indicesTagPackNegativeDb
                    )
                    val _existingTagPackNegativeDb = read(
                        connection,
                        "TagPackNegativeDb"
                    )
                    if (!_infoTagPackNegativeDb.equals(_existingTagPackNegativeDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                TagPackNegativeDb(org.cyridex.aiart.database.model.TagPackNegativeDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoTagPackNegativeDb + "\n" +
                                    " Found:\n" +
                                    _existingTagPackNegativeDb
                        )
                    }
                    // prompt and chanceOfGoodResult are nullable (notNull false). The foreign-key
                    // set stays empty, which matches the absence of a REFERENCES clause on
                    // styleServerId.
                    val _columnsDynamicPromptDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(5)
                    _columnsDynamicPromptDb.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsDynamicPromptDb.put(
                        "styleServerId", TableInfo.Column(
                            "styleServerId", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicPromptDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsDynamicPromptDb.put(
                        "prompt",
                        TableInfo.Column("prompt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsDynamicPromptDb.put(
                        "chanceOfGoodResult", TableInfo.Column(
                            "chanceOfGoodResult", "INTEGER", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysDynamicPromptDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesDynamicPromptDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoDynamicPromptDb = TableInfo(
                        "DynamicPromptDb",
                        _columnsDynamicPromptDb, _foreignKeysDynamicPromptDb, _indicesDynamicPromptDb
                    )
                    val _existingDynamicPromptDb = read(
                        connection,
                        "DynamicPromptDb"
                    )
                    if (!_infoDynamicPromptDb.equals(_existingDynamicPromptDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                DynamicPromptDb(org.cyridex.aiart.database.model.DynamicPromptDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoDynamicPromptDb + "\n" +
                                    " Found:\n" +
                                    _existingDynamicPromptDb
                        )
                    }
                    // All eight columns are expected NOT NULL, and notificationId is the primary
                    // key at position 1.
                    val _columnsNotificationAlarmTaskDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(8)
                    // TableInfo.Column takes no autoincrement flag, so validation cannot tell this
                    // caller-keyed table apart from one declared with AUTOINCREMENT. Only type,
                    // nullability and key position are compared.
                    _columnsNotificationAlarmTaskDb.put(
                        "notificationId", TableInfo.Column(
                            "notificationId", "INTEGER", true, 1, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsNotificationAlarmTaskDb.put(
                        "createTime", TableInfo.Column(
                            "createTime", "INTEGER", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsNotificationAlarmTaskDb.put(
                        "startTime", TableInfo.Column(
                            "startTime", "INTEGER", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsNotificationAlarmTaskDb.put(
                        "interval", TableInfo.Column(
                            "interval", "INTEGER", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsNotificationAlarmTaskDb.put(
                        "windowLength", TableInfo.Column(
                            "windowLength", "INTEGER", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsNotificationAlarmTaskDb.put(
                        "endTime", TableInfo.Column(
                            "endTime", "INTEGER", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsNotificationAlarmTaskDb.put(
                        "notificationType", TableInfo.Column(
                            "notificationType", "TEXT", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsNotificationAlarmTaskDb.put(
                        "isSentToAnalytics", TableInfo.Column(
                            "isSentToAnalytics", "INTEGER", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysNotificationAlarmTaskDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesNotificationAlarmTaskDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoNotificationAlarmTaskDb: TableInfo = TableInfo(
                        "NotificationAlarmTaskDb", _columnsNotificationAlarmTaskDb,
                        _foreignKeysNotificationAlarmTaskDb, _indicesNotificationAlarmTaskDb
                    )
                    val _existingNotificationAlarmTaskDb: TableInfo = read(
                        connection,
                        "NotificationAlarmTaskDb"
                    )
                    // These two locals carry explicit TableInfo types, while the other tables rely
                    // on inference. Either way, read returns a TableInfo that is compared with
                    // equals.
                    if (!_infoNotificationAlarmTaskDb.equals(_existingNotificationAlarmTaskDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                NotificationAlarmTaskDb(org.cyridex.aiart.database.model.NotificationAlarmTaskDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoNotificationAlarmTaskDb + "\n" +
                                    " Found:\n" +
                                    _existingNotificationAlarmTaskDb
                        )
                    }
                    // Sized 14. id, type, timestamp, status, viewed and isFast are NOT NULL, and
                    // the other eight (packRequestId, packServerId, packName, className, skin,
                    // style, additionalStyles, previewPath) are nullable. A file missing isFast,
                    // for example, gives 13 read columns against 14 expected, so equals fails and
                    // the result names AvatarPackDb.
                    val _columnsAvatarPackDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(14)
                    _columnsAvatarPackDb.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "type",
                        TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "packRequestId", TableInfo.Column(
                            "packRequestId", "TEXT", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarPackDb.put(
                        "packServerId", TableInfo.Column(
                            "packServerId", "TEXT", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarPackDb.put(
                        "timestamp",
                        TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "packName",
                        TableInfo.Column("packName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "className",
                        TableInfo.Column("className", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "skin",
                        TableInfo.Column("skin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "style",
                        TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "additionalStyles", TableInfo.Column(
                            "additionalStyles", "TEXT", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarPackDb.put(
                        "status",
                        TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "viewed",
                        TableInfo.Column("viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "isFast",
                        TableInfo.Column("isFast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarPackDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysAvatarPackDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesAvatarPackDb: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoAvatarPackDb = TableInfo(
                        "AvatarPackDb", _columnsAvatarPackDb, _foreignKeysAvatarPackDb,
                        _indicesAvatarPackDb
                    )
                    val _existingAvatarPackDb = read(
                        connection,
                        "AvatarPackDb"
                    )
                    if (!_infoAvatarPackDb.equals(_existingAvatarPackDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                AvatarPackDb(org.cyridex.aiart.database.model.avatars.AvatarPackDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoAvatarPackDb + "\n" +
                                    " Found:\n" +
                                    _existingAvatarPackDb
                        )
                    }
                    // packId is an INTEGER NOT NULL column holding an AvatarPackDb id, and
                    // isUploaded is NOT NULL as well.
                    val _columnsAvatarRawImageDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(4)
                    _columnsAvatarRawImageDb.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarRawImageDb.put(
                        "packId",
                        TableInfo.Column("packId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarRawImageDb.put(
                        "path",
                        TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarRawImageDb.put(
                        "isUploaded", TableInfo.Column(
                            "isUploaded", "INTEGER", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysAvatarRawImageDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                    // The foreign key runs from packId to AvatarPackDb.id and cascades on delete,
                    // with its fields in the same order as every other ForeignKey in this method.
                    _foreignKeysAvatarRawImageDb.add(
                        TableInfo.ForeignKey(
                            "AvatarPackDb",
                            "CASCADE",
                            "NO ACTION",
                            listOf<String>("packId"),
                            listOf<String>("id")
                        )
                    )
                    val _indicesAvatarRawImageDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoAvatarRawImageDb = TableInfo(
                        "AvatarRawImageDb",
                        _columnsAvatarRawImageDb, _foreignKeysAvatarRawImageDb, _indicesAvatarRawImageDb
                    )
                    val _existingAvatarRawImageDb = read(
                        connection,
                        "AvatarRawImageDb"
                    )
                    if (!_infoAvatarRawImageDb.equals(_existingAvatarRawImageDb)) {
                        // The failure text names the entity class RawImageDb while the table is
                        // AvatarRawImageDb. The class in a message need not share the table's
                        // name, so a search for the table name alone may miss it.
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                AvatarRawImageDb(org.cyridex.aiart.database.model.avatars.RawImageDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoAvatarRawImageDb + "\n" +
                                    " Found:\n" +
                                    _existingAvatarRawImageDb
                        )
                    }
                    // CompleteImageDb expects seven columns, and pathUpScaled is the only nullable
                    // one among them.
                    val _columnsCompleteImageDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(7)
                    _columnsCompleteImageDb.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsCompleteImageDb.put(
                        "packId",
                        TableInfo.Column("packId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsCompleteImageDb.put(
                        "url",
                        TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsCompleteImageDb.put(
                        "path",
                        TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsCompleteImageDb.put(
                        "pathUpScaled", TableInfo.Column(
                            "pathUpScaled", "TEXT", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsCompleteImageDb.put(
                        "isUpScaledSelected", TableInfo.Column(
                            "isUpScaledSelected", "INTEGER",
                            true, 0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsCompleteImageDb.put(
                        "isDownloaded", TableInfo.Column(
                            "isDownloaded", "INTEGER", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysCompleteImageDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                    // With enforcement on, this key and the raw-image key together let a single
                    // DELETE on AvatarPackDb remove the matching rows from both AvatarRawImageDb
                    // and CompleteImageDb.
                    _foreignKeysCompleteImageDb.add(
                        TableInfo.ForeignKey(
                            "AvatarPackDb",
                            "CASCADE",
                            "NO ACTION",
                            listOf<String>("packId"),
                            listOf<String>("id")
                        )
                    )
                    val _indicesCompleteImageDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoCompleteImageDb = TableInfo(
                        "CompleteImageDb", _columnsCompleteImageDb,
                        _foreignKeysCompleteImageDb, _indicesCompleteImageDb
                    )
                    val _existingCompleteImageDb = read(
                        connection,
                        "CompleteImageDb"
                    )
                    if (!_infoCompleteImageDb.equals(_existingCompleteImageDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                CompleteImageDb(org.cyridex.aiart.database.model.avatars.CompleteImageDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoCompleteImageDb + "\n" +
                                    " Found:\n" +
                                    _existingCompleteImageDb
                        )
                    }
                    // In AvatarStyleDb, id is the TEXT primary key, isPoseControlled and info are
                    // the nullable columns, and styleId is required.
                    val _columnsAvatarStyleDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(6)
                    _columnsAvatarStyleDb.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarStyleDb.put(
                        "styleId",
                        TableInfo.Column("styleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarStyleDb.put(
                        "isPoseControlled", TableInfo.Column(
                            "isPoseControlled", "INTEGER", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarStyleDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarStyleDb.put(
                        "title",
                        TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarStyleDb.put(
                        "info",
                        TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysAvatarStyleDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesAvatarStyleDb: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoAvatarStyleDb = TableInfo(
                        "AvatarStyleDb", _columnsAvatarStyleDb,
                        _foreignKeysAvatarStyleDb, _indicesAvatarStyleDb
                    )
                    val _existingAvatarStyleDb = read(
                        connection,
                        "AvatarStyleDb"
                    )
                    if (!_infoAvatarStyleDb.equals(_existingAvatarStyleDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                AvatarStyleDb(org.cyridex.aiart.database.model.avatars.styles.AvatarStyleDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoAvatarStyleDb + "\n" +
                                    " Found:\n" +
                                    _existingAvatarStyleDb
                        )
                    }
                    // AvatarSmallPackStyleDb is expected to have avatarsCount as a NOT NULL
                    // INTEGER and isPoseControlled as a nullable INTEGER. It has no foreign keys.
                    val _columnsAvatarSmallPackStyleDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(6)
                    _columnsAvatarSmallPackStyleDb.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarSmallPackStyleDb.put(
                        "isPoseControlled", TableInfo.Column(
                            "isPoseControlled", "INTEGER", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarSmallPackStyleDb.put(
                        "avatarsCount", TableInfo.Column(
                            "avatarsCount", "INTEGER", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarSmallPackStyleDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarSmallPackStyleDb.put(
                        "styleId",
                        TableInfo.Column("styleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarSmallPackStyleDb.put(
                        "title",
                        TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysAvatarSmallPackStyleDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesAvatarSmallPackStyleDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoAvatarSmallPackStyleDb = TableInfo(
                        "AvatarSmallPackStyleDb", _columnsAvatarSmallPackStyleDb,
                        _foreignKeysAvatarSmallPackStyleDb, _indicesAvatarSmallPackStyleDb
                    )
                    val _existingAvatarSmallPackStyleDb = read(
                        connection,
                        "AvatarSmallPackStyleDb"
                    )
                    if (!_infoAvatarSmallPackStyleDb.equals(_existingAvatarSmallPackStyleDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                AvatarSmallPackStyleDb(org.cyridex.aiart.database.model.avatars.styles.AvatarSmallPackStyleDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoAvatarSmallPackStyleDb + "\n" +
                                    " Found:\n" +
                                    _existingAvatarSmallPackStyleDb
                        )
                    }
                    // The category table is the root of the example chain, so it has no foreign
                    // keys of its own. isPortrait is a NOT NULL INTEGER.
                    val _columnsAvatarExampleCategoryDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(3)
                    _columnsAvatarExampleCategoryDb.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarExampleCategoryDb.put(
                        "title",
                        TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarExampleCategoryDb.put(
                        "isPortrait", TableInfo.Column(
                            "isPortrait", "INTEGER", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysAvatarExampleCategoryDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesAvatarExampleCategoryDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoAvatarExampleCategoryDb = TableInfo(
                        "AvatarExampleCategoryDb",
                        _columnsAvatarExampleCategoryDb, _foreignKeysAvatarExampleCategoryDb,
                        _indicesAvatarExampleCategoryDb
                    )
                    val _existingAvatarExampleCategoryDb = read(
                        connection,
                        "AvatarExampleCategoryDb"
                    )
                    if (!_infoAvatarExampleCategoryDb.equals(_existingAvatarExampleCategoryDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                AvatarExampleCategoryDb(org.cyridex.aiart.database.model.avatars.examples.AvatarExampleCategoryDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoAvatarExampleCategoryDb + "\n" +
                                    " Found:\n" +
                                    _existingAvatarExampleCategoryDb
                        )
                    }
                    // AvatarExampleDb expects seven columns, of which only className is nullable.
                    val _columnsAvatarExampleDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(7)
                    _columnsAvatarExampleDb.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarExampleDb.put(
                        "categoryId", TableInfo.Column(
                            "categoryId", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarExampleDb.put(
                        "styleId",
                        TableInfo.Column("styleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarExampleDb.put(
                        "title",
                        TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarExampleDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsAvatarExampleDb.put(
                        "isPortrait",
                        TableInfo.Column("isPortrait", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarExampleDb.put(
                        "className",
                        TableInfo.Column("className", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysAvatarExampleDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                    // categoryId references AvatarExampleCategoryDb.id and cascades on delete.
                    // This is the first link of the chain.
                    _foreignKeysAvatarExampleDb.add(
                        TableInfo.ForeignKey(
                            "AvatarExampleCategoryDb",
                            "CASCADE",
                            "NO ACTION",
                            listOf<String>("categoryId"),
                            listOf<String>("id")
                        )
                    )
                    val _indicesAvatarExampleDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoAvatarExampleDb = TableInfo(
                        "AvatarExampleDb",
                        _columnsAvatarExampleDb, _foreignKeysAvatarExampleDb, _indicesAvatarExampleDb
                    )
                    val _existingAvatarExampleDb = read(
                        connection,
                        "AvatarExampleDb"
                    )
                    if (!_infoAvatarExampleDb.equals(_existingAvatarExampleDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                AvatarExampleDb(org.cyridex.aiart.database.model.avatars.examples.AvatarExampleDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoAvatarExampleDb + "\n" +
                                    " Found:\n" +
                                    _existingAvatarExampleDb
                        )
                    }
                    // AvatarExampleImageDb has only two columns: path as the TEXT primary key and
                    // packId as a NOT NULL reference.
                    val _columnsAvatarExampleImageDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(2)
                    _columnsAvatarExampleImageDb.put(
                        "path",
                        TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsAvatarExampleImageDb.put(
                        "packId",
                        TableInfo.Column("packId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysAvatarExampleImageDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                    // packId here points to AvatarExampleDb.id, so a cascade that starts at a
                    // category reaches these image rows through the example rows.
                    _foreignKeysAvatarExampleImageDb.add(
                        TableInfo.ForeignKey(
                            "AvatarExampleDb",
                            "CASCADE",
                            "NO ACTION",
                            listOf<String>("packId"),
                            listOf<String>("id")
                        )
                    )
                    val _indicesAvatarExampleImageDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoAvatarExampleImageDb = TableInfo(
                        "AvatarExampleImageDb", _columnsAvatarExampleImageDb,
                        _foreignKeysAvatarExampleImageDb, _indicesAvatarExampleImageDb
                    )
                    val _existingAvatarExampleImageDb = read(
                        connection,
                        "AvatarExampleImageDb"
                    )
                    if (!_infoAvatarExampleImageDb.equals(_existingAvatarExampleImageDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                AvatarExampleImageDb(org.cyridex.aiart.database.model.avatars.examples.AvatarExampleImageDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoAvatarExampleImageDb + "\n" +
                                    " Found:\n" +
                                    _existingAvatarExampleImageDb
                        )
                    }
                    // The key column of FeedInspireDb is named number rather than id.
                    // negativePrompt and originalNegativePrompt are its two nullable columns.
                    val _columnsFeedInspireDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(7)
                    _columnsFeedInspireDb.put(
                        "number",
                        TableInfo.Column("number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsFeedInspireDb.put(
                        "previewPath", TableInfo.Column(
                            "previewPath", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsFeedInspireDb.put(
                        "prompt",
                        TableInfo.Column("prompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsFeedInspireDb.put(
                        "originalPrompt", TableInfo.Column(
                            "originalPrompt", "TEXT", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsFeedInspireDb.put(
                        "negativePrompt", TableInfo.Column(
                            "negativePrompt", "TEXT", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsFeedInspireDb.put(
                        "originalNegativePrompt", TableInfo.Column(
                            "originalNegativePrompt", "TEXT",
                            false, 0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsFeedInspireDb.put(
                        "serverStyleName", TableInfo.Column(
                            "serverStyleName", "TEXT", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysFeedInspireDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesFeedInspireDb: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoFeedInspireDb = TableInfo(
                        "FeedInspireDb",
                        _columnsFeedInspireDb, _foreignKeysFeedInspireDb, _indicesFeedInspireDb
                    )
                    val _existingFeedInspireDb = read(
                        connection,
                        "FeedInspireDb"
                    )
                    if (!_infoFeedInspireDb.equals(_existingFeedInspireDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                FeedInspireDb(org.cyridex.aiart.database.model.feed_inspire.FeedInspireDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoFeedInspireDb + "\n" +
                                    " Found:\n" +
                                    _existingFeedInspireDb
                        )
                    }
                    // In FeedInspireRemoteKeyDb, nextPage is the only nullable column, and id is
                    // the INTEGER primary key.
                    val _columnsFeedInspireRemoteKeyDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(2)
                    _columnsFeedInspireRemoteKeyDb.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsFeedInspireRemoteKeyDb.put(
                        "nextPage", TableInfo.Column(
                            "nextPage", "INTEGER", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysFeedInspireRemoteKeyDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesFeedInspireRemoteKeyDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoFeedInspireRemoteKeyDb = TableInfo(
                        "FeedInspireRemoteKeyDb", _columnsFeedInspireRemoteKeyDb,
                        _foreignKeysFeedInspireRemoteKeyDb, _indicesFeedInspireRemoteKeyDb
                    )
                    val _existingFeedInspireRemoteKeyDb = read(
                        connection,
                        "FeedInspireRemoteKeyDb"
                    )
                    if (!_infoFeedInspireRemoteKeyDb.equals(_existingFeedInspireRemoteKeyDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                FeedInspireRemoteKeyDb(org.cyridex.aiart.database.model.feed_inspire.FeedInspireRemoteKeyDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoFeedInspireRemoteKeyDb + "\n" +
                                    " Found:\n" +
                                    _existingFeedInspireRemoteKeyDb
                        )
                    }
                    // SelfieCategoryDb needs just id and title, and both are required.
                    val _columnsSelfieCategoryDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(2)
                    _columnsSelfieCategoryDb.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsSelfieCategoryDb.put(
                        "title",
                        TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysSelfieCategoryDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesSelfieCategoryDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoSelfieCategoryDb = TableInfo(
                        "SelfieCategoryDb",
                        _columnsSelfieCategoryDb, _foreignKeysSelfieCategoryDb, _indicesSelfieCategoryDb
                    )
                    val _existingSelfieCategoryDb = read(
                        connection,
                        "SelfieCategoryDb"
                    )
                    if (!_infoSelfieCategoryDb.equals(_existingSelfieCategoryDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                SelfieCategoryDb(org.cyridex.aiart.database.model.selfie.SelfieCategoryDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoSelfieCategoryDb + "\n" +
                                    " Found:\n" +
                                    _existingSelfieCategoryDb
                        )
                    }
                    // Sized 20 for the twenty SelfieDb columns. Six are NOT NULL (id, categoryId,
                    // originalPreviewPath, transformedPreviewPath, premium, title), and the
                    // remaining fourteen are nullable.
                    val _columnsSelfieDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(20)
                    _columnsSelfieDb.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsSelfieDb.put(
                        "categoryId", TableInfo.Column(
                            "categoryId", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "styleId",
                        TableInfo.Column("styleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsSelfieDb.put(
                        "originalPreviewPath", TableInfo.Column(
                            "originalPreviewPath", "TEXT", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "transformedPreviewPath", TableInfo.Column(
                            "transformedPreviewPath", "TEXT",
                            true, 0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "promptMan", TableInfo.Column(
                            "promptMan", "TEXT", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "promptWoman", TableInfo.Column(
                            "promptWoman", "TEXT", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "negativePromptMan", TableInfo.Column(
                            "negativePromptMan", "TEXT", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "negativePromptWoman", TableInfo.Column(
                            "negativePromptWoman", "TEXT",
                            false, 0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    // REAL is the declared type for strength and the other fractional settings. A
                    // migration that created one of them as INTEGER would change its type and fail
                    // this check.
                    _columnsSelfieDb.put(
                        "strength", TableInfo.Column(
                            "strength", "REAL", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "isPairSelfie", TableInfo.Column(
                            "isPairSelfie", "INTEGER", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "isFaceSwap", TableInfo.Column(
                            "isFaceSwap", "INTEGER", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "condScale", TableInfo.Column(
                            "condScale", "REAL", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "refinerStrength", TableInfo.Column(
                            "refinerStrength", "REAL", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "selfieFidelity", TableInfo.Column(
                            "selfieFidelity", "REAL", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "inputImageSize", TableInfo.Column(
                            "inputImageSize", "INTEGER", false,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "adapterScale", TableInfo.Column(
                            "adapterScale", "REAL", false, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsSelfieDb.put(
                        "type",
                        TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsSelfieDb.put(
                        "premium",
                        TableInfo.Column("premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsSelfieDb.put(
                        "title",
                        TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysSelfieDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                    // categoryId references SelfieCategoryDb.id and cascades on delete, which
                    // matches the only REFERENCES clause in SelfieDb's CREATE statement.
                    _foreignKeysSelfieDb.add(
                        TableInfo.ForeignKey(
                            "SelfieCategoryDb",
                            "CASCADE",
                            "NO ACTION",
                            listOf<String>("categoryId"),
                            listOf<String>("id")
                        )
                    )
                    val _indicesSelfieDb: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoSelfieDb = TableInfo(
                        "SelfieDb", _columnsSelfieDb,
                        _foreignKeysSelfieDb, _indicesSelfieDb
                    )
                    val _existingSelfieDb = read(
                        connection,
                        "SelfieDb"
                    )
                    if (!_infoSelfieDb.equals(_existingSelfieDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                SelfieDb(org.cyridex.aiart.database.model.selfie.SelfieDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoSelfieDb + "\n" +
                                    " Found:\n" +
                                    _existingSelfieDb
                        )
                    }
                    // In MessageItemDb, messageId is the INTEGER primary key, and all six columns
                    // are NOT NULL.
                    val _columnsMessageItemDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(6)
                    _columnsMessageItemDb.put(
                        "messageId",
                        TableInfo.Column("messageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsMessageItemDb.put(
                        "messageType", TableInfo.Column(
                            "messageType", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsMessageItemDb.put(
                        "date",
                        TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsMessageItemDb.put(
                        "dateUpdate", TableInfo.Column(
                            "dateUpdate", "INTEGER", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsMessageItemDb.put(
                        "dataContent", TableInfo.Column(
                            "dataContent", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsMessageItemDb.put(
                        "isRead",
                        TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    val _foreignKeysMessageItemDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesMessageItemDb: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoMessageItemDb = TableInfo(
                        "MessageItemDb", _columnsMessageItemDb, _foreignKeysMessageItemDb,
                        _indicesMessageItemDb
                    )
                    val _existingMessageItemDb = read(
                        connection,
                        "MessageItemDb"
                    )
                    if (!_infoMessageItemDb.equals(_existingMessageItemDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                MessageItemDb(org.cyridex.aiart.database.model.MessageItemDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoMessageItemDb + "\n" +
                                    " Found:\n" +
                                    _existingMessageItemDb
                        )
                    }
                    // MessageItemFavoriteDb is the last table checked. Its foreign-key set is
                    // empty, which matches the absence of a REFERENCES clause on parentMessageId.
                    val _columnsMessageItemFavoriteDb: MutableMap<String, TableInfo.Column> =
                        HashMap<String, TableInfo.Column>(6)
                    _columnsMessageItemFavoriteDb.put(
                        "favoriteId", TableInfo.Column(
                            "favoriteId", "INTEGER", true, 1, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsMessageItemFavoriteDb.put(
                        "parentMessageId", TableInfo.Column(
                            "parentMessageId", "INTEGER", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsMessageItemFavoriteDb.put(
                        "parentMessageResultPosition", TableInfo.Column(
                            "parentMessageResultPosition", "INTEGER",
                            true, 0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsMessageItemFavoriteDb.put(
                        "contentRequest", TableInfo.Column(
                            "contentRequest", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsMessageItemFavoriteDb.put(
                        "contentResult", TableInfo.Column(
                            "contentResult", "TEXT", true, 0, null,
                            TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    _columnsMessageItemFavoriteDb.put(
                        "isMarkForRemove", TableInfo.Column(
                            "isMarkForRemove", "INTEGER", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY
                        )
                    )
                    val _foreignKeysMessageItemFavoriteDb: MutableSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                    val _indicesMessageItemFavoriteDb: MutableSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                    val _infoMessageItemFavoriteDb = TableInfo(
                        "MessageItemFavoriteDb", _columnsMessageItemFavoriteDb,
                        _foreignKeysMessageItemFavoriteDb, _indicesMessageItemFavoriteDb
                    )
                    val _existingMessageItemFavoriteDb = read(
                        connection,
                        "MessageItemFavoriteDb"
                    )
                    if (!_infoMessageItemFavoriteDb.equals(_existingMessageItemFavoriteDb)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            """
                                MessageItemFavoriteDb(org.cyridex.aiart.database.model.MessageItemFavoriteDb).
                                 Expected:
                                """.trimIndent() + "\n" +
                                    _infoMessageItemFavoriteDb + "\n" +
                                    " Found:\n" +
                                    _existingMessageItemFavoriteDb
                        )
                    }
                    // This line is reached only after all 25 tables compared equal. The message is
                    // null because a message is only produced for failures.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            }, "a27a1f7a0bd5ec2ac1ab330c4140a3fb", "17567bef8abf5abe6b112a0bbfc825c5")
        // The SQLite configuration carries the builder's context and database name together with
        // the RoomOpenHelper callback. This is how the delegate above gets invoked when the file
        // is opened.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(
                config.name
            ).callback(_openCallback).build()
        // The factory comes from the configuration, so whoever built the database chooses the
        // SQLite implementation. This method only supplies the name and the callback.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Lists the 25 tables whose changes the tracker watches. Observers can only be told about
     * changes to tables named here, so a new table has to be added to this list too. Both maps are
     * empty because the schema declares no shadow (FTS) tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
        val _viewTables: MutableMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
        return InvalidationTracker(
            this, _shadowTablesMap, _viewTables, "CurrentUser",
            "HtmlBannerDb", "BillingServerDb", "DynamicStyleDb", "DynamicStyleInfoDb",
            "DynamicStylePromptsDb", "DynamicStyleAspectRatioDb", "TagPackPositiveDb", "TagPackNegativeDb",
            "DynamicPromptDb", "NotificationAlarmTaskDb", "AvatarPackDb", "AvatarRawImageDb", "CompleteImageDb",
            "AvatarStyleDb", "AvatarSmallPackStyleDb", "AvatarExampleCategoryDb", "AvatarExampleDb",
            "AvatarExampleImageDb", "FeedInspireDb", "FeedInspireRemoteKeyDb", "SelfieCategoryDb", "SelfieDb",
            "MessageItemDb", "MessageItemFavoriteDb"
        )
    }

    /**
     * Deletes every row from all 25 tables in one transaction, keeping the tables themselves and
     * room_master_table. assertNotMainThread rejects a call from the main thread before the
     * writable database is opened.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `CurrentUser`")
            _db.execSQL("DELETE FROM `HtmlBannerDb`")
            _db.execSQL("DELETE FROM `BillingServerDb`")
            _db.execSQL("DELETE FROM `DynamicStyleDb`")
            _db.execSQL("DELETE FROM `DynamicStyleInfoDb`")
            _db.execSQL("DELETE FROM `DynamicStylePromptsDb`")
            _db.execSQL("DELETE FROM `DynamicStyleAspectRatioDb`")
            _db.execSQL("DELETE FROM `TagPackPositiveDb`")
            _db.execSQL("DELETE FROM `TagPackNegativeDb`")
            _db.execSQL("DELETE FROM `DynamicPromptDb`")
            _db.execSQL("DELETE FROM `NotificationAlarmTaskDb`")
            _db.execSQL("DELETE FROM `AvatarPackDb`")
            _db.execSQL("DELETE FROM `AvatarRawImageDb`")
            _db.execSQL("DELETE FROM `CompleteImageDb`")
            _db.execSQL("DELETE FROM `AvatarStyleDb`")
            _db.execSQL("DELETE FROM `AvatarSmallPackStyleDb`")
            _db.execSQL("DELETE FROM `AvatarExampleCategoryDb`")
            _db.execSQL("DELETE FROM `AvatarExampleDb`")
            _db.execSQL("DELETE FROM `AvatarExampleImageDb`")
            _db.execSQL("DELETE FROM `FeedInspireDb`")
            _db.execSQL("DELETE FROM `FeedInspireRemoteKeyDb`")
            _db.execSQL("DELETE FROM `SelfieCategoryDb`")
            _db.execSQL("DELETE FROM `SelfieDb`")
            _db.execSQL("DELETE FROM `MessageItemDb`")
            _db.execSQL("DELETE FROM `MessageItemFavoriteDb`")
            // If any DELETE throws, this line is skipped and endTransaction rolls back. Then no
            // table is left half cleared.
            super.setTransactionSuccessful()
        } finally {
            // The finally block runs whether or not the DELETEs succeeded. If clearAllTables was
            // called inside another transaction, that outer transaction is still open after this
            // endTransaction. VACUUM is then skipped, because SQLite does not allow VACUUM inside
            // a transaction.
            super.endTransaction()
            // A FULL WAL checkpoint copies the write-ahead log back into the main file before
            // VACUUM shrinks it. It is run as a query only for this side effect, so the cursor is
            // closed at once and its row is ignored.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * RoomDatabase reads this map at initialization to learn, for each DAO interface, which
     * type-converter classes its implementation needs. It then matches those needs with converter
     * instances supplied through the builder. All 17 DAOs are listed, each mapped to the list its
     * implementation reports.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val __typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> =
            HashMap<Class<*>, List<Class<*>>>()
        __typeConvertersMap.put(AuthDao::class.java, AuthDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(HtmlBannersDao::class.java, HtmlBannersDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(BillingServerDao::class.java, BillingServerDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(DynamicStylesDao::class.java, DynamicStylesDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(
            TagPackPositiveDao::class.java,
            TagPackPositiveDao_Impl.getRequiredConverters()
        )
        __typeConvertersMap.put(
            TagPackNegativeDao::class.java,
            TagPackNegativeDao_Impl.getRequiredConverters()
        )
        __typeConvertersMap.put(
            DynamicPromptsDao::class.java,
            DynamicPromptsDao_Impl.getRequiredConverters()
        )
        __typeConvertersMap.put(
            NotificationAlarmTaskDao::class.java,
            NotificationAlarmTaskDao_Impl.getRequiredConverters()
        )
        __typeConvertersMap.put(AvatarPackDao::class.java, AvatarPackDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(AvatarExampleDao::class.java, AvatarExampleDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(AvatarStyleDao::class.java, AvatarStyleDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(
            AvatarSmallPackStyleDao::class.java,
            AvatarSmallPackStyleDao_Impl.getRequiredConverters()
        )
        __typeConvertersMap.put(FeedInspireDao::class.java, FeedInspireDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(
            FeedInspireRemoteKeyDao::class.java,
            FeedInspireRemoteKeyDao_Impl.getRequiredConverters()
        )
        __typeConvertersMap.put(SelfiesDao::class.java, SelfiesDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(MessageDao::class.java, MessageDao_Impl.getRequiredConverters())
        __typeConvertersMap.put(
            MessageFavoritesDao::class.java,
            MessageFavoritesDao_Impl.getRequiredConverters()
        )
        return __typeConvertersMap
    }

    /**
     * The set is empty, so this database requires no AutoMigrationSpec classes and none have to be
     * supplied to the builder.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> =
            HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * The list is empty and the spec map argument is not read. Upgrades from an older version
     * therefore depend on migrations in the DatabaseConfiguration, or on dropAllTables and
     * createAllTables when RoomOpenHelper rebuilds the file.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
        return _autoMigrations
    }

    /**
     * Each accessor returns its Lazy's value, which builds the DAO on the first call and returns
     * the same instance afterwards. Accessors and fields map one to one, so avatarPackDao always
     * yields the AvatarPackDao_Impl held in _avatarPackDao, and so on for the others.
     */
    override fun feedInspireDao(): FeedInspireDao = _feedInspireDao.value

    override fun feedInspireRemoteKeyDao(): FeedInspireRemoteKeyDao = _feedInspireRemoteKeyDao.value

    override fun avatarPackDao(): AvatarPackDao = _avatarPackDao.value

    override fun tagPackPositiveDao(): TagPackPositiveDao = _tagPackPositiveDao.value

    override fun tagPackNegativeDao(): TagPackNegativeDao = _tagPackNegativeDao.value

    override fun notificationAlarmTaskDao(): NotificationAlarmTaskDao = _notificationAlarmTaskDao.value

    override fun dynamicPromptsDao(): DynamicPromptsDao = _dynamicPromptsDao.value

    override fun dynamicStylesDao(): DynamicStylesDao = _dynamicStylesDao.value

    override fun avatarExampleDao(): AvatarExampleDao = _avatarExampleDao.value

    override fun avatarStyleDao(): AvatarStyleDao = _avatarStyleDao.value

    override fun billingServerDao(): BillingServerDao = _billingServerDao.value

    override fun authDao(): AuthDao = _authDao.value

    override fun htmlBannersDao(): HtmlBannersDao = _htmlBannersDao.value

    override fun avatarSmallPackStyleDao(): AvatarSmallPackStyleDao = _avatarSmallPackStyleDao.value

    override fun selfiesDao(): SelfiesDao = _selfiesDao.value

    override fun messageDao(): MessageDao = _messageDao.value

    /**
     * messageFavoritesDao, like the other accessors, returns the single MessageFavoritesDao_Impl
     * built on first use. Repeated calls from different threads share that one object.
     */
    override fun messageFavoritesDao(): MessageFavoritesDao = _messageFavoritesDao.value
}
