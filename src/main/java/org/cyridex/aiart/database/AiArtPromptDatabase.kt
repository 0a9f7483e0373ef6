/*
 * Opens a second Room database with four DAOs, whose file name includes its schema version.
 * getDatabase seeds the file from a bundled asset and allows destructive upgrades.
 * getDatabaseInBuildApp opens the same file without either.
 */
package org.cyridex.aiart.database

import android.app.Application
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.Room
import logging.AppLogger
import org.cyridex.aiart.database.dao.InputPromptDao
import org.cyridex.aiart.database.dao.NsfwDao
import org.cyridex.aiart.database.dao.NsfwNegativeDao
import org.cyridex.aiart.database.dao.NsfwRiskyDao

abstract class AiArtPromptDatabase : RoomDatabase() {
    abstract fun promptDao(): InputPromptDao
    abstract fun nsfwDao(): NsfwDao
    abstract fun nsfwNegativeDao(): NsfwNegativeDao
    abstract fun nsfwRiskyDao(): NsfwRiskyDao

    class LogCallback : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            AppLogger.log.d("onCreate")
        }

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            AppLogger.log.d("onDestructiveMigration")
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            AppLogger.log.d("onOpen")
        }
    }

    companion object {
        const val DATABASE_VERSION = 18
        /**
         * With version 18 the name is "InputPromptDatabase_18". Raising the version changes both
         * the file and the asset name, so a new file is made instead of the old one being
         * migrated.
         */
        private const val DATABASE_NAME = "InputPromptDatabase_$DATABASE_VERSION"

        fun getDatabase(application: Application): AiArtPromptDatabase {
            val builder = Room.databaseBuilder(
                application,
                AiArtPromptDatabase::class.java,
                DATABASE_NAME,
            )
            builder.addCallback(LogCallback())
            // Prepopulated from the bundled asset of the same name
            builder.createFromAsset(DATABASE_NAME)
            // A version mismatch with no migration drops and recreates the tables instead of
            // throwing.
            builder.fallbackToDestructiveMigration()
            return builder.build()
        }

        /**
         * This uses the same file name with no asset and no fallback. A file first created here
         * starts with empty tables, and Room copies an asset only when the file does not exist
         * yet.
         */
        fun getDatabaseInBuildApp(application: Application): AiArtPromptDatabase {
            val builder = Room.databaseBuilder(
                application,
                AiArtPromptDatabase::class.java,
                DATABASE_NAME,
            )
            builder.addCallback(LogCallback())
            return builder
                .build()
        }
    }
}
