/*
 * Wraps the brush-size panel in ArtaTheme. It passes the initial brush size, fragment and view
 * binding straight through to SliderContent, which it renders when invoked from a composition.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.features.image_remove_objects.databinding.FragmentImageRemoveObjectsBinding
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

internal class SliderTheme(
    private val brushSize: Int,
    private val fragment: ImageRemoveObjectsFragment,
    private val binding: FragmentImageRemoveObjectsBinding,
) {
    @Composable
    operator fun invoke() {
        ArtaTheme {
            SliderContent(brushSize, fragment, binding)()
        }
    }
}
