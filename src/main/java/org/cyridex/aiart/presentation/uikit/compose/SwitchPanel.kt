/*
 * Renders a settings-style row that pairs a text label with a themed Material 3 switch, plus a
 * preview showing both switch positions. SwitchPanel reads the caller's Boolean state only to seed
 * its own checked flag. It then keeps that flag itself and reports every toggle through
 * onCheckedChange.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun SwitchPanel(
    modifier: Modifier = Modifier,
    switchState: State<Boolean>,
    text: TextUi,
    onCheckedChange: (Boolean) -> Unit,
) {

    // Local copy seeded once from switchState; toggles update it directly.
    var isChecked by remember { mutableStateOf(switchState.value) }

    // Row measures the unweighted switch first, so the weighted label gets whatever width remains
    // and the switch keeps its wrapped size on the right. Both children are centred vertically.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        TextUiCompose(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(end = ArtaTheme.dimens.mediumMargin),
            style = ArtaTheme.typography.roboto17Regular,
        )
        // The local flag is set before the callback runs, so the switch flips on tap even when the
        // caller's handler ignores the value, as the preview's empty lambdas do. Because the
        // unchecked track is transparent, the off state shows only the border.
        Switch(
            checked = isChecked,
            onCheckedChange = {
                isChecked = it
                onCheckedChange(it)
            },
            modifier = Modifier.wrapContentSize(),
            colors = SwitchDefaults.colors(
                checkedThumbColor = ArtaTheme.colors.tint,
                checkedTrackColor = ArtaTheme.colors.tint30,
                checkedBorderColor = ArtaTheme.colors.accentText,
                uncheckedBorderColor = ArtaTheme.colors.text30,
                uncheckedTrackColor = Color.Transparent,
                checkedIconColor = ArtaTheme.colors.tint,
                uncheckedThumbColor = ArtaTheme.colors.tint30,
            ),
        )
    }
}

@Preview(showBackground = false)
@Composable
private fun SwitchPanelPreview() = ArtaTheme {

    // Each preview state is remembered so recomposition keeps the same object. One panel starts on
    // and the other starts off.
    val enableSwitchState = remember { mutableStateOf(true) }
    val disableSwitchState = remember { mutableStateOf(false) }

    // A full-size column with the theme background stacks both panels at full width.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ArtaTheme.colors.background),
    ) {
        SwitchPanel(
            switchState = enableSwitchState,
            text = "SwitchPanel enable".toTextUi(),
            onCheckedChange = {},
            modifier = Modifier.fillMaxWidth(),
        )

        SwitchPanel(
            switchState = disableSwitchState,
            text = "SwitchPanel disable".toTextUi(),
            onCheckedChange = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
