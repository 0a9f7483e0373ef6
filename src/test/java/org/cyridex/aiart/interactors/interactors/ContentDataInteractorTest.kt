/*
 * Checks the start-up content sync against an empty database. The test asserts there are no
 * prompts, opens the main screen, waits for the content status to reach LOADED, and then waits for
 * styles, prompts and selfies to each have rows.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication

/** On a fresh install the app's start-up content sync fills Room from the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class ContentDataInteractorTest {

    @Test
    fun startUpSyncFillsAnEmptyRoom() {
        val koin = GlobalContext.get()
        val db = koin.get<AiArtDatabase>()
        // This is a precondition: rows found later only show the sync wrote them if the table
        // started empty.
        assertTrue(runBlocking { db.dynamicPromptsDao().getAllPrompts() }.isEmpty())

        val activity = MainScreenKit.startOnMainScreen()
        waitUntil(activity) { koin.get<IContentDataInteractor>().statusUpdateContent.value == ContentUpdateState.LOADED }
        // Each DAO call suspends, so the whole three-table check runs inside runBlocking on every
        // poll.
        waitUntil(activity) {
            runBlocking {
                db.dynamicStylesDao().getStyles().isNotEmpty() && db.dynamicPromptsDao().getAllPrompts().isNotEmpty() &&
                    db.selfiesDao().getSelfies().isNotEmpty()
            }
        }
    }
}
