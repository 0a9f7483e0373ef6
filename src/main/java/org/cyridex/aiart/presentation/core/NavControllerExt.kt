package org.cyridex.aiart.presentation.core

import androidx.navigation.NavController
import androidx.navigation.navOptions
import logging.Logger2
import org.cyridex.aiart.presentation.navigation.NavigationCommand

/**
 * Navigates by the action of [command]; if one of its popUpTo destinations is in the back stack,
 * the first such destination is popped up to. Logs when the current destination has no such action.
 */
fun NavController.navigate(command: NavigationCommand.To) {
    var options: androidx.navigation.NavOptions? = null

    if (command.popUpToIds.isNotEmpty()) {
        val backStackIds = currentBackStack.value
            .map { it.destination.id }
            .toSet()
        // Intersect keeps popUpToIds order, so the earliest listed id present in the back stack
        // wins, not the nearest one.
        val popUpToId = command.popUpToIds
            .intersect(backStackIds)
            .firstOrNull()

        if (popUpToId != null) {
            options = navOptions {
                popUpTo(popUpToId) { inclusive = command.popUpInclusive }
            }
        }
    }

    // Checked after building options so a missing action is only logged and never throws from
    // navigate.
    if (currentDestination?.getAction(command.action) == null) {
        Logger2.logger.log(
            "Navigation action not found from ${currentDestination?.displayName}: $command"
        )
        return
    }

    navigate(command.action, command.args, options, command.extras)
}

/**
 * Pops to the topmost matching entry in the back stack, keeping it; does nothing when none match.
 */
fun NavController.popBackStackToFirst(destinationIds: Collection<Int>) {
    val matchableIds = destinationIds.toSet()
    val idToPop = currentBackStack.value
        .map { it.destination.id }
        .lastOrNull { matchableIds.contains(it) }

    if (idToPop != null) {
        popBackStack(idToPop, inclusive = false)
    }
}
