/*
 * Tests the Room database built from the app's Koin modules on a plain Application, so none of the
 * app's start-up code runs. Each test stops any running Koin, starts a fresh container with the
 * app modules, and stops it afterwards. db is looked up on every access, so it always comes from
 * the current test's container. The tests cover an insert read back by id, a favorite seen through
 * a flow and then deleted, and the migration of a version-1 file.
 */
package org.cyridex.aiart.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.cyridex.aiart.app.AiArtApplication
import org.cyridex.aiart.database.model.MessageItemDb
import org.cyridex.aiart.database.model.MessageItemFavoriteDb
import org.cyridex.aiart.database.model.MessageTypeDb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiArtDatabaseTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // stopKoin comes first because startKoin throws if a global container is already running,
        // such as one left by another test.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(AiArtApplication.appModules)
        }
    }

    @After
    fun tearDown() = stopKoin()

    private val db get() = GlobalContext.get().get<AiArtDatabase>()

    @Test
    fun messageSavedComesBackFromQuery() = runBlocking {
        val now = Calendar.getInstance()
        // The lookup uses the id that insertMessage returns, not the 0 passed in.
        val id = db.messageDao().insertMessage(MessageItemDb(0, MessageTypeDb.TEXT, now, now, "{}", false))

        val stored = db.messageDao().getMessageById(id)!!
        assertEquals(MessageTypeDb.TEXT, stored.messageType)
        // Comparing timeInMillis checks that the date survives storage to the millisecond.
        assertEquals(now.timeInMillis, stored.date.timeInMillis)
    }

    @Test
    fun favoriteAppearsInFlowAndGoesAfterDelete() = runBlocking {
        val dao = db.messageFavoritesDao()
        dao.insertFavorite(MessageItemFavoriteDb(0, 7, 1, "request", "result", false))
        // first takes the flow's current emission, which must already hold the inserted favorite
        // with parent message id 7.
        assertEquals(listOf(7L), dao.favoritesFlow().first().map { it.parentMessageId })

        // The delete runs on Dispatchers.IO. Its arguments 7 and 1 are the second and third values
        // given to the inserted favorite.
        withContext(Dispatchers.IO) { dao.deleteFavoriteById(7, 1) }
        assertTrue(dao.favoritesFlow().first().isEmpty())
    }

    @Test
    fun databaseFileAtVersion1MigratesTo41() {
        // mkdirs creates the databases directory before SQLite creates the file at Room's path.
        val file = app.getDatabasePath(AiArtDatabase.DATABASE_NAME).apply { parentFile?.mkdirs() }
        // Version 1 held the tables that no migration creates, and BillingServerDb that 16->17 drops.
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `CurrentUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `displayName` TEXT, `email` TEXT, `provider` TEXT, `avatarUri` TEXT)")
            it.execSQL("CREATE TABLE `HtmlBannerDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL)")
            it.execSQL("CREATE TABLE `BillingServerDb` (`id` INTEGER PRIMARY KEY NOT NULL)")
            // Setting version writes SQLite's user_version. Room reads that value to choose which
            // migrations to run.
            it.version = 1
        }

        // Opening the writable database makes Room migrate from version 1 to the current version.
        // A missing or failing migration throws here, before the assertion.
        val migrated = db.openHelper.writableDatabase
        assertEquals(AiArtDatabase.DATABASE_VERSION, migrated.version)
    }
}
