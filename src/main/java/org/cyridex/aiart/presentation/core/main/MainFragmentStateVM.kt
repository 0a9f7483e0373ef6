package org.cyridex.aiart.presentation.core.main

/** Marks the fragment that holds the main screen's state and view models. */
interface MainFragmentStateVM
