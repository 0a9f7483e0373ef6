/*
 * Watches the avatar import state and shows its progress as a count. When the import ends in
 * success, too few photos or a too-small photo, it sets the matching fragment result and pops
 * itself. Collection starts in onCreate on the fragment's lifecycleScope and writes into a private
 * progress flow that SetupScreen collects, so the data and the drawing meet only through that
 * flow. The dialog cannot be cancelled, so it leaves only through finish.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsDataInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsDataInteractor.AvatarImportState
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOk
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.koin.android.ext.android.inject

/** Shows the photo import's progress and hands its outcome back to step 2 when it ends. */
class CustomAvatarProgressDialogFragment : BaseComposeDialogFragment() {

    private val avatarsDataInteractor: IAvatarsDataInteractor by inject()

    /**
     * Empty until the first Progress state, so the second line starts blank.
     */
    private val progress = MutableStateFlow("")

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, a back press could close the dialog without any result being set.
        isCancelable = false
        lifecycleScope.launch {
            // Example: 3 of 10 photos imported shows "3/10"; states not listed are ignored.
            avatarsDataInteractor.importState.collect { state ->
                when (state) {
                    is AvatarImportState.Progress -> progress.value = "${state.imported}/${state.toImport}"
                    is AvatarImportState.Success -> finish { setFragmentResultOkWithData(FragmentResult.Key.AvatarProgressSuccess, state.packId.value) }
                    is AvatarImportState.NotEnoughPhoto.Single -> finish { setFragmentResultOk(FragmentResult.Key.AvatarNotEnoughPhotoSingle) }
                    is AvatarImportState.NotEnoughPhoto.Plural -> finish { setFragmentResultOkWithData(FragmentResult.Key.AvatarNotEnoughPhotoPlural, state.count) }
                    is AvatarImportState.Error.Small -> finish { setFragmentResultOkWithData(FragmentResult.Key.AvatarSmallPhoto, state.imageSource) }
                    else -> Unit
                }
            }
        }
    }

    private fun finish(setResult: () -> Unit) {
        // The result is set before the dialog pops itself off the back stack.
        setResult()
        findNavController().popBackStack()
    }

    @Composable
    override fun SetupScreen() {
        val text by progress.collectAsStateWithLifecycle()
        Column(
            modifier = Modifier
                .background(ArtaTheme.colors.background, ArtaTheme.shapes.corner16)
                .padding(ArtaTheme.dimens.bigMargin),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title comes from resources; the count below it comes from progress.
            TextUiCompose(text = R.string.avatar_import_progress_title.toTextUi(), style = ArtaTheme.typography.roboto20Bold)
            TextUiCompose(text = text.toTextUi())
        }
    }
}
