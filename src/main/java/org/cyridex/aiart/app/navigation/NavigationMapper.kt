/*
 * Renders navigation commands as readable text, replacing raw resource ids with their entry names,
 * and maps a navigation destination to its ScreenName.
 */
package org.cyridex.aiart.app.navigation

import androidx.navigation.NavDestination
import android.content.res.Resources
import org.cyridex.aiart.presentation.navigation.NavigationCommand

fun NavigationCommand.toString(resources: Resources): String {
    // Commands in this list are printed as they are. Only BackTo, BackToFindFirst and To get their
    // ids resolved.
    return if (
        this == NavigationCommand.Back ||
        this is NavigationCommand.BackWithOkResult ||
        this is NavigationCommand.BackWithResult ||
        this is NavigationCommand.OpenAutoStart ||
        this is NavigationCommand.OpenUrl ||
        this is NavigationCommand.OpenUrlInApp ||
        this is NavigationCommand.ShareContent ||
        this is NavigationCommand.ShareFile ||
        this is NavigationCommand.OpenDeviceSettings ||
        this == NavigationCommand.AppClose ||
        this == NavigationCommand.AppHide ||
        this is NavigationCommand.ShowMessage ||
        this is NavigationCommand.ShowErrorMessage
    ) {
        // The member toString takes precedence over this extension, so this call does not recurse.
        this.toString()
    } else if (this is NavigationCommand.BackTo) {
        "BackTo(" +
                "destinationId=${resources.getResourceEntryName(destinationId)}, " +
                "popUpInclusive=${popUpInclusive})"
    } else if (this is NavigationCommand.BackToFindFirst) {
        "BackToFindFirst(" +
                "destinations=${destinations.map { resources.getResourceEntryName(it) }})"
    } else if (this is NavigationCommand.To) {
        "NavigateTo(" +
                "action=${resources.getResourceEntryName(action)}, " +
                "popUpToIds=${popUpToIds.map { resources.getResourceEntryName(it) }}, " +
                "popUpInclusive=${popUpInclusive}, " +
                "args=${args})"
    } else {
        // Any NavigationCommand not handled above ends here. getResourceEntryName in the branches
        // above likewise throws Resources.NotFoundException for an id with no resource.
        throw NoWhenBranchMatchedException()
    }
}

/**
 * Destinations without a matching ScreenName become UNKNOWN.
 */
fun NavDestination.toScreenName(): ScreenName {
    return ScreenName.fromId(id)
}
