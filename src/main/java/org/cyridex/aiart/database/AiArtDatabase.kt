/*
 * Sets up the app's main Room database, which is upgraded in place through a chain of migrations
 * rather than rebuilt. getDatabase registers a logging callback and every migration class, then
 * builds the database. Room joins the migrations by the versions each one declares. Room opens the
 * file, and runs creation or migrations, on first access rather than inside build(). LogCallback
 * also drops a Suggestions table when Room recreates the schema destructively.
 */
package org.cyridex.aiart.database

import android.app.Application
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.Room
import logging.AppLogger
import org.cyridex.aiart.database.dao.AuthDao
import org.cyridex.aiart.database.dao.AvatarExampleDao
import org.cyridex.aiart.database.dao.AvatarPackDao
import org.cyridex.aiart.database.dao.AvatarSmallPackStyleDao
import org.cyridex.aiart.database.dao.AvatarStyleDao
import org.cyridex.aiart.database.dao.BillingServerDao
import org.cyridex.aiart.database.dao.DynamicPromptsDao
import org.cyridex.aiart.database.dao.DynamicStylesDao
import org.cyridex.aiart.database.dao.FeedInspireDao
import org.cyridex.aiart.database.dao.FeedInspireRemoteKeyDao
import org.cyridex.aiart.database.dao.HtmlBannersDao
import org.cyridex.aiart.database.dao.MessageDao
import org.cyridex.aiart.database.dao.MessageFavoritesDao
import org.cyridex.aiart.database.dao.NotificationAlarmTaskDao
import org.cyridex.aiart.database.dao.SelfiesDao
import org.cyridex.aiart.database.dao.TagPackNegativeDao
import org.cyridex.aiart.database.dao.TagPackPositiveDao
import org.cyridex.aiart.database.migration.Migration10to11
import org.cyridex.aiart.database.migration.Migration11to12
import org.cyridex.aiart.database.migration.Migration12to13
import org.cyridex.aiart.database.migration.Migration13to14
import org.cyridex.aiart.database.migration.Migration14to15
import org.cyridex.aiart.database.migration.Migration15to16
import org.cyridex.aiart.database.migration.Migration16to17
import org.cyridex.aiart.database.migration.Migration17to18
import org.cyridex.aiart.database.migration.Migration18to19
import org.cyridex.aiart.database.migration.Migration19to20
import org.cyridex.aiart.database.migration.Migration1to2
import org.cyridex.aiart.database.migration.Migration20to21
import org.cyridex.aiart.database.migration.Migration21to22
import org.cyridex.aiart.database.migration.Migration22to23
import org.cyridex.aiart.database.migration.Migration23to24
import org.cyridex.aiart.database.migration.Migration24to25
import org.cyridex.aiart.database.migration.Migration25to26
import org.cyridex.aiart.database.migration.Migration26to27
import org.cyridex.aiart.database.migration.Migration27to28
import org.cyridex.aiart.database.migration.Migration28to29
import org.cyridex.aiart.database.migration.Migration29to30
import org.cyridex.aiart.database.migration.Migration2to3
import org.cyridex.aiart.database.migration.Migration30to31
import org.cyridex.aiart.database.migration.Migration31to32
import org.cyridex.aiart.database.migration.Migration32to33
import org.cyridex.aiart.database.migration.Migration33to34
import org.cyridex.aiart.database.migration.Migration34to35
import org.cyridex.aiart.database.migration.Migration35to36
import org.cyridex.aiart.database.migration.Migration36to37
import org.cyridex.aiart.database.migration.Migration37to38
import org.cyridex.aiart.database.migration.Migration38to39
import org.cyridex.aiart.database.migration.Migration39to40
import org.cyridex.aiart.database.migration.Migration3to4
import org.cyridex.aiart.database.migration.Migration40to41
import org.cyridex.aiart.database.migration.Migration4to5
import org.cyridex.aiart.database.migration.Migration5to6
import org.cyridex.aiart.database.migration.Migration6to7
import org.cyridex.aiart.database.migration.Migration7to8
import org.cyridex.aiart.database.migration.Migration8to9
import org.cyridex.aiart.database.migration.Migration9to10

/**
 * Room generates the implementation of this class and of each DAO getter below, and callers reach
 * every table through the instance returned by getDatabase.
 */
abstract class AiArtDatabase : RoomDatabase() {
    abstract fun avatarPackDao(): AvatarPackDao
    abstract fun authDao(): AuthDao
    abstract fun messageDao(): MessageDao
    abstract fun tagPackNegativeDao(): TagPackNegativeDao
    abstract fun tagPackPositiveDao(): TagPackPositiveDao
    abstract fun messageFavoritesDao(): MessageFavoritesDao
    abstract fun selfiesDao(): SelfiesDao
    abstract fun notificationAlarmTaskDao(): NotificationAlarmTaskDao
    abstract fun avatarStyleDao(): AvatarStyleDao
    abstract fun dynamicStylesDao(): DynamicStylesDao
    abstract fun dynamicPromptsDao(): DynamicPromptsDao
    abstract fun billingServerDao(): BillingServerDao
    abstract fun avatarExampleDao(): AvatarExampleDao
    abstract fun htmlBannersDao(): HtmlBannersDao
    abstract fun feedInspireDao(): FeedInspireDao
    abstract fun feedInspireRemoteKeyDao(): FeedInspireRemoteKeyDao
    abstract fun avatarSmallPackStyleDao(): AvatarSmallPackStyleDao

    /**
     * Room calls these hooks on the database it builds: onCreate once when the file is first
     * created, onOpen on every open, and onDestructiveMigration after it has dropped and recreated
     * the tables.
     */
    class LogCallback : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            AppLogger.log.d("onCreate")
        }

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            AppLogger.log.d("onDestructiveMigration")
            // IF EXISTS stops this statement from throwing when no Suggestions table is present,
            // so the hook works on any schema it finds.
            db.execSQL("DROP TABLE IF EXISTS Suggestions")
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            AppLogger.log.d("onOpen")
        }
    }

    companion object {
        /**
         * Schema version 41, and the last migration listed below is named as ending at 41.
         */
        const val DATABASE_VERSION = 41
        /**
         * The file name carries no version, so an upgrade keeps the same file and changes it
         * through the migrations.
         */
        const val DATABASE_NAME = "AiArtDatabase"

        /**
         * Each call builds a new instance and keeps no cache, so a caller that needs one shared
         * database must hold on to the result.
         */
        fun getDatabase(application: Application): AiArtDatabase {
            val builder = Room.databaseBuilder(
                application,
                AiArtDatabase::class.java,
                DATABASE_NAME,
            )
            // The callback has to be added before build() so that its hooks fire from the first
            // open.
            builder.addCallback(LogCallback())
            // Room picks migrations by the start and end versions each one declares, not by list
            // position. If each class covers the step its name gives, a file at version 38 runs 38
            // to 39, 39 to 40 and 40 to 41. No destructive fallback is set, so a missing step
            // makes Room throw instead of wiping data.
            return builder
                .addMigrations(
                    Migration1to2(),
                    Migration2to3(),
                    Migration3to4(),
                    Migration4to5(),
                    Migration5to6(),
                    Migration6to7(),
                    Migration7to8(),
                    Migration8to9(),
                    Migration9to10(),
                    Migration10to11(),
                    Migration11to12(),
                    Migration12to13(),
                    Migration13to14(),
                    Migration14to15(),
                    Migration15to16(),
                    Migration16to17(),
                    Migration17to18(),
                    Migration18to19(),
                    Migration19to20(),
                    Migration20to21(),
                    Migration21to22(),
                    Migration22to23(),
                    Migration23to24(),
                    Migration24to25(),
                    Migration25to26(),
                    Migration26to27(),
                    Migration27to28(),
                    Migration28to29(),
                    Migration29to30(),
                    Migration30to31(),
                    Migration31to32(),
                    Migration32to33(),
                    Migration33to34(),
                    Migration34to35(),
                    Migration35to36(),
                    Migration36to37(),
                    Migration37to38(),
                    Migration38to39(),
                    Migration39to40(),
                    Migration40to41(),
                )
                .build()
        }
    }
}
