/*
 * Carries out activity-level navigation commands on an Android Activity: closing or hiding the
 * app, opening URLs in a browser or a Custom Tab, sharing text or files, and opening app or vendor
 * autostart settings. navigate dispatches on the command type, and each branch or private helper
 * builds an Intent and starts it. Several branches catch ActivityNotFoundException, so a missing
 * handler produces a log call instead of a crash. The autostart path checks the package manager
 * before starting explicit components and works through candidate entries and fallback classes.
 * File sharing goes through FileProvider and grants read access to the resulting content URI.
 */
package org.cyridex.aiart.presentation.core.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.TypedValue
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import java.io.File
import logging.Logger2
import org.cyridex.aiart.presentation.core.R
import org.cyridex.aiart.presentation.navigation.NavigationCommand
import org.cyridex.aiart.presentation.navigation.models.IAutoStartComponentName

fun Activity.navigate(
    command: NavigationCommand.ActivityNavigationCommand,
) {
    when (command) {
        is NavigationCommand.AppClose -> finish()
        is NavigationCommand.AppHide -> moveTaskToBack(true)
        is NavigationCommand.OpenAutoStart -> openAutoStartSettings(command.autoStartComponent)
        is NavigationCommand.OpenUrl -> {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(command.url),
                )

                // If no installed app handles the parsed URI, startActivity throws
                // ActivityNotFoundException, which is caught and logged as a warning.
                startActivity(intent)
            } catch (activityNotFoundException: ActivityNotFoundException) {
                Logger2.logger.warn()
            }
        }

        is NavigationCommand.OpenUrlInApp -> openCustomTabWithUrl(command.url)

        is NavigationCommand.ShareContent -> {
            val intent = Intent(Intent.ACTION_SEND)

            intent.putExtra(Intent.EXTRA_TEXT, command.content)
            intent.setType("text/plain")

            // The chooser makes the system show a picker on each share instead of reusing a
            // default app, with command.title as its heading.
            startActivity(
                Intent.createChooser(intent, command.title),
            )
        }

        is NavigationCommand.ShareFile -> {
            // FileProvider throws IllegalArgumentException when the file is outside the paths
            // configured for the authority, and the share is then abandoned by returning early.
            val uri = try {
                getFileUriForShare(
                    this,
                    command.data.authority,
                    command.data.file,
                )
            } catch (e: IllegalArgumentException) {
                Logger2.logger.warn()
                return
            }

            Logger2.logger.debug()

            Intent(Intent.ACTION_SEND)
                .also {
                    it.setDataAndType(uri, command.data.mimeType)

                    it.putExtra(Intent.EXTRA_STREAM, uri)

                    command.data.message?.let { message ->
                        it.putExtra(Intent.EXTRA_TEXT, message)
                    }

                    // Without this grant, the receiving app could not read the content URI
                    // produced by FileProvider.
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                .let {
                    startActivity(
                        Intent.createChooser(
                            it,
                            command.data.title ?: "",
                        ),
                    )
                }
        }

        is NavigationCommand.OpenDeviceSettings -> {
            // The package URI targets this app's own entry in the chosen settings screen, and
            // NEW_TASK starts that screen in a separate task.
            Intent(command.action.intentAction)
                .setData(Uri.fromParts("package", packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .also { intent ->
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger2.logger.warn()
                    }
                }
        }
    }
}

private fun Activity.openCustomTabWithUrl(url: String) {
    val colorPrimaryValue = TypedValue()
    // Passing true follows attribute references, so data holds the final colour used to tint the
    // Custom Tab toolbar.
    theme.resolveAttribute(R.attr.colorPrimary, colorPrimaryValue, true)
    val colorPrimary = colorPrimaryValue.data

    val customTabsIntent = CustomTabsIntent.Builder()
        .apply {
            setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(colorPrimary)
                    .build(),
            )
        }
        .build()

    try {
        customTabsIntent.launchUrl(this, url.toUri())
    } catch (e: android.content.ActivityNotFoundException) {
        // This failure goes to the stack trace, not through Logger2 like the other branches.
        e.printStackTrace()
    }
}

// Tries each entry in turn until one of them opens a settings screen
private fun Activity.openAutoStartSettings(
    autoStartComponent: IAutoStartComponentName,
) {
    val indexes = autoStartComponent.entries.indices
    for (i in indexes) {
        val entry = autoStartComponent.entries[i]

        // For each entry, the explicit component and its fallback are tried first, then the
        // entry's intent action, and either success stops the loop. An empty entry list opens
        // nothing.
        if (
            openAutoStartSettings(
                packageName = entry.packageName,
                activityClass = entry.activityClass,
                fallbackActivityClass = entry.fallbackActivityClass,
            )
        ) break
        if (openAutoStartFromAction(entry.intentAction)) break

        if (i == indexes.last) break
    }
}

/**
 * Returns true only when the explicit component resolves and is started.
 */
private fun Activity.openAutoStartSettings(
    packageName: String,
    activityClass: String,
    fallbackActivityClass: String?,
): Boolean = try {
    val entryIntent = Intent().apply { component = ComponentName(packageName, activityClass) }

    // Querying first skips a missing vendor activity without an exception. Start failures such as
    // a SecurityException from a non-exported activity still lead to the fallback.
    if (isActivityFound(entryIntent)) {
        startActivity(entryIntent)
        true
    } else openAutoStartFallback(packageName, activityClass, fallbackActivityClass)
} catch (anfe: ActivityNotFoundException) {
    Logger2.logger.error()

    openAutoStartFallback(packageName, activityClass, fallbackActivityClass)
} catch (se: SecurityException) {
    Logger2.logger.error()

    openAutoStartFallback(packageName, activityClass, fallbackActivityClass)
}

private fun Activity.openAutoStartFallback(
    packageName: String,
    activityClass: String,
    fallbackActivityClass: String?,
): Boolean =
    if (fallbackActivityClass != null && activityClass != fallbackActivityClass)
        /**
         * The recursive call passes a null fallback, so at most one extra attempt is made. For
         * example, primary A with fallback B tries B once, and if B fails the result is false.
         */
        openAutoStartSettings(packageName, fallbackActivityClass, null)
    else false

private fun Activity.openAutoStartFromAction(
    intentAction: String?,
): Boolean {
    if (intentAction == null) return false

    return try {
        val intentSettings = Intent().apply { action = intentAction }

        val isActivityFound = isActivityFound(intentSettings)
        // The activity is started only if it resolved, so the result reports whether a start was
        // attempted.
        if (isActivityFound) startActivity(intentSettings)

        isActivityFound
    } catch (anfe: ActivityNotFoundException) {
        Logger2.logger.error()
        false
    } catch (se: SecurityException) {
        Logger2.logger.error()
        false
    }
}

@Suppress("DEPRECATION")
private fun Activity.isActivityFound(intent: Intent): Boolean {
    // MATCH_DEFAULT_ONLY limits matches to activities with CATEGORY_DEFAULT, which is how
    // startActivity resolves implicit intents. This overload is deprecated, hence the suppression.
    val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return list.isNotEmpty()
}

/**
 * The declared exception is what the ShareFile branch catches.
 */
@Throws(IllegalArgumentException::class)
private fun getFileUriForShare(
    context: Context,
    authority: String,
    file: File,
): Uri = FileProvider.getUriForFile(
    context,
    authority,
    file,
)
