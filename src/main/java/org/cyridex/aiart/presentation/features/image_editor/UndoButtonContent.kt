/*
 * Builds the image editor's undo button in Compose. UndoButtonThemedContent wraps
 * UndoButtonContent in ArtaTheme. UndoButtonContent draws a 44 dp, fully rounded NormalButton with
 * the undo icon, placed at the top start of a padded Box. A click runs UndoButtonClick on the
 * fragment.
 */
package org.cyridex.aiart.presentation.features.image_editor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

internal class UndoButtonThemedContent(
	private val isEnabled: Boolean,
	private val fragment: ImageEditorFragment,
) {
	@Composable
	operator fun invoke() {
		ArtaTheme {
			// Creates a new UndoButtonContent on every recomposition and calls it immediately.
			UndoButtonContent(isEnabled, fragment)()
		}
	}
}

internal class UndoButtonContent(
	private val isEnabled: Boolean,
	private val fragment: ImageEditorFragment,
) {
	@Composable
	operator fun invoke() {
		Box(
			modifier = Modifier
				.padding(ArtaTheme.dimens.smallMargin),
			contentAlignment = Alignment.TopStart
		) {
			NormalButton(
				modifier = Modifier
					.height(44.dp),
				shape = ArtaTheme.shapes.cornerFull,
				enabled = isEnabled,
				onClick = UndoButtonClick(fragment),
			) { Image(painterResource(R.drawable.ic_undo), contentDescription = null) }
		}
	}
}
