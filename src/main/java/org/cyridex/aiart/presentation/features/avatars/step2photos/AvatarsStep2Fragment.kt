package org.cyridex.aiart.presentation.features.avatars.step2photos

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.features.avatars.args.PackIdArg
import org.cyridex.aiart.presentation.features.avatars.args.toPackIdArg
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import android.net.Uri
import org.cyridex.aiart.models.ContentResult
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkDataListener
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
@Parcelize
data class AvatarsStep2Args(
    val packIdArg: PackIdArg,
) : Parcelable

class AvatarsStep2Fragment : BaseComposeFragment<AvatarsStep2ViewModel>() {

    override val viewModel: AvatarsStep2ViewModel by viewModel {
        parametersOf(arguments?.let { BundleCompat.getParcelable(it, ARGS, AvatarsStep2Args::class.java) })
    }

    @Composable
    override fun SetupScreen(viewModel: AvatarsStep2ViewModel) {
        AvatarsStep2PhotosScreen(viewModel)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }

    override fun onStart() {
        super.onStart()
        lifecycle.addObserver(viewModel)
    }

    override fun onStop() {
        lifecycle.removeObserver(viewModel)
        super.onStop()
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()
        setFragmentResultOkDataListener<ContentResult>(FragmentResult.Key.ContentSelected) { result ->
            viewModel.startImportPhotoFromGallery(
                result.contents.mapNotNull { (it as? ImageSource.Local)?.localPath?.let(Uri::parse) },
            )
        }
        setFragmentResultOkDataListener<Long>(FragmentResult.Key.AvatarProgressSuccess) { packId ->
            viewModel.onPhotoImportFinished(AvatarPackId(packId))
        }
        setFragmentResultOkListener(FragmentResult.Key.AvatarNotEnoughPhotoSingle) {
            viewModel.onNotEnoughPhotoSingle()
        }
        setFragmentResultOkDataListener<Int>(FragmentResult.Key.AvatarNotEnoughPhotoPlural) { count ->
            viewModel.onNotEnoughPhotoPlural(count)
        }
        setFragmentResultOkDataListener<ImageSource>(FragmentResult.Key.AvatarSmallPhoto) { imageSource ->
            viewModel.onSmallPhoto(imageSource)
        }
    }

    companion object {
        private const val ARGS = "args"

        fun buildArgs(packId: AvatarPackId): Bundle = bundleOf(ARGS to AvatarsStep2Args(packId.toPackIdArg()))
    }
}
