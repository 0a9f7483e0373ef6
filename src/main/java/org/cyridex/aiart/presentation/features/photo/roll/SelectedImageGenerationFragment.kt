/*
 * Displays an empty layout that immediately opens the system image picker and passes the chosen
 * URI, or null on cancel, to the view model. The view model receives the ImageSelectArgs from the
 * fragment's arguments, which decide the kind of result it returns.
 */
package org.cyridex.aiart.presentation.features.photo.roll

import ai.generated.art.maker.image.picture.photo.generator.painting.R
import ai.generated.art.maker.image.picture.photo.generator.painting.databinding.FragmentEmptyBinding
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import by.kirich1409.viewbindingdelegate.viewBinding
import org.cyridex.aiart.presentation.core.BaseFragment
import org.cyridex.aiart.presentation.core.extensions.getParcelableCompat
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The gallery picker: opens the system's image picker at once and hands its pick to the view model. */
class SelectedImageGenerationFragment : BaseFragment<SelectedImageGenerationViewModel>(R.layout.fragment_empty) {

    override val viewModel: SelectedImageGenerationViewModel by viewModel {
        parametersOf(requireArguments().getParcelableCompat<ImageSelectArgs>(ImageSelectArgs.ARGS))
    }

    override val binding by viewBinding(FragmentEmptyBinding::bind)

    /**
     * Registered as a field so it exists before the fragment is created, as the Activity Result
     * API requires.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.onImagePicked(uri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launches only on first creation, so recreation does not reopen the picker. The pending
        // pick still reaches the launcher registered above.
        if (savedInstanceState == null) pickImage.launch("image/*")
    }
}
