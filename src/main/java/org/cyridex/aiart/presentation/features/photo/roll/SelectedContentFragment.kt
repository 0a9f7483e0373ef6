/*
 * Shows an empty layout whose only job is to open the system content picker once the view exists
 * and hand back whatever is chosen. Whether one or several items can be picked, and with which
 * MIME type, comes from the ContentSelectedArgs in the fragment's arguments.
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
import org.cyridex.aiart.presentation.core.global_args.ContentSelectedArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The gallery content picker: opens the system's picker (one item or several) at once and hands the picks to the view model. */
class SelectedContentFragment : BaseFragment<SelectedContentViewModel>(R.layout.fragment_empty) {

    override val viewModel: SelectedContentViewModel by viewModel()

    override val binding by viewBinding(FragmentEmptyBinding::bind)

    private val args by lazy { requireArguments().getParcelableCompat<ContentSelectedArgs>(ContentSelectedArgs.ARGS) }

    /**
     * Launchers are registered as fields, before the fragment is created, as the Activity Result
     * API requires. GetContent reports a cancel as null, which listOfNotNull turns into an empty
     * list.
     */
    private val pickOne = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.onContentPicked(listOfNotNull(uri))
    }

    private val pickSeveral = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        viewModel.onContentPicked(uris)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launching only on first creation stops a recreated fragment from opening a second
        // picker. The result still arrives through the launchers registered above.
        if (savedInstanceState == null) {
            val contentArgs = args
            if (contentArgs?.isSingleContent == true) pickOne.launch(contentArgs.mimeType.type) else pickSeveral.launch(contentArgs?.mimeType?.type ?: "image/*")
        }
    }
}
