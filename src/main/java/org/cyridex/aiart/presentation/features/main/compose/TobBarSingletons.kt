package org.cyridex.aiart.presentation.features.main.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambda that renders [TopBar] at full width with a state set to true.
 */
object TobBarSingletons {
  /**
   * The state is created fresh inside the lambda without remember, so each recomposition starts
   * again from true.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    TopBar(Modifier.fillMaxWidth().padding(24.dp), mutableStateOf(true))
  }
}
