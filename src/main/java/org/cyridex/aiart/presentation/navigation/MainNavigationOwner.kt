package org.cyridex.aiart.presentation.navigation

/** Marks the fragment whose navigation the main tab's screens share. */
interface MainNavigationOwner
