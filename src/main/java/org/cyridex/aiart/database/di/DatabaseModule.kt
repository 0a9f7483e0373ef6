/*
 * Registers both databases as Koin singletons, each built once from the application context when
 * first requested.
 */
package org.cyridex.aiart.database.di

import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.AiArtPromptDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val databaseModule = module {
    single { AiArtDatabase.getDatabase(androidApplication()) }
    single { AiArtPromptDatabase.getDatabase(androidApplication()) }
}
