package org.cyridex.aiart.presentation.features.image_editor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/**
 * Draws one segment icon; the pair's first value is the drawable resource id, its second the key
 * that marks which segment is selected.
 */
internal class SegmentedButtonContent(
	private val selectedCycleSegment: State<Pair<Int, Int>>,
) {

	@Composable
	operator fun invoke(
		it: Pair<Int, Int>,
	) {
		Image(
			modifier = Modifier
				.size(34.dp),
			colorFilter = ColorFilter.tint(
				if (selectedCycleSegment.value.second != it.second) {
					ArtaTheme.colors.tint
				} else {
					ArtaTheme.colors.accentText
				},
				BlendMode.SrcIn
			),
			painter = painterResource(
				id = it.first
			),
			contentDescription = null
		)
	}
}
