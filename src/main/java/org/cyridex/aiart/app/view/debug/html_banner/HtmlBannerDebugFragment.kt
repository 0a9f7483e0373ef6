/*
 * A debug screen that lists HTML banner entries from the view model, lets a tester switch the
 * selected banner after a confirmation dialog, and clears or runs WebView precaching. The item
 * flow is collected only while the view is started and fed to the list adapter. A WorkManager
 * LiveData observer watches the precache worker by its tag. The waitPrecacheResult flag links the
 * start button to that observer, so only a finished state seen after a start click shows the
 * toast, reloads the list and re-enables the button.
 */
package org.cyridex.aiart.app.view.debug.html_banner

import ai.generated.art.maker.image.picture.photo.generator.painting.R
import ai.generated.art.maker.image.picture.photo.generator.painting.databinding.FragmentHtmlBannerDebugBinding
import android.webkit.WebView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.WorkManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import org.cyridex.aiart.html.banner.worker.PrecacheBannerWebViewWorker
import org.cyridex.aiart.presentation.core.BaseFragment
import org.cyridex.aiart.presentation.core.extensions.listAdapter
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedZEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedZExitReenterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.views.setupBottomPaddingLikeNavigationBarHeight
import org.koin.androidx.viewmodel.ext.android.viewModel

class HtmlBannerDebugFragment :
    BaseFragment<HtmlBannerDebugViewModel>(R.layout.fragment_html_banner_debug) {

    override val viewModel: HtmlBannerDebugViewModel by viewModel()

    override val binding: FragmentHtmlBannerDebugBinding by viewBinding(FragmentHtmlBannerDebugBinding::bind)

    private val adapter by listAdapter {
        HtmlBannerDebugAdapter(
            onItemClicked = ::onItemClicked,
            onOpenBannerClicked = viewModel::onOpenBannerClicked
        )
    }

    /**
     * True from a start-precache click until the observer sees a finished worker state; without
     * it, a finished work record already present when the observer attaches would also toast and
     * reload the list.
     */
    private var waitPrecacheResult: Boolean = false

    private fun onItemClicked(item: HtmlDebugItemUi.Item) {
        // Tapping the banner that is already selected does nothing; only other items open the
        // confirmation dialog.
        if (item.selected) return

        // 2132082688: dialog theme style resource
        MaterialAlertDialogBuilder(requireContext(), 2132082688)
            .setTitle("Switch to ${item.url} ?")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                viewModel.switchSelectedBanner(item)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .create()
            .show()
    }

    override fun setupData() {
        super.setupData()

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // restarts it on return, so the adapter is not updated while the screen is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collect { items ->
                        adapter.submitList(items)
                        // The progress indicator stays visible whenever the list is empty, so an
                        // empty result looks the same as loading.
                        binding.progress.isVisible = items.isEmpty()
                    }
                }
            }
        }

        WorkManager.getInstance(requireContext())
            .getWorkInfosByTagLiveData(PrecacheBannerWebViewWorker.TAG)
            .observe(viewLifecycleOwner) { workInfos ->
                val workInfo = workInfos.getOrNull(0)
                val workState = workInfo?.state
                // isFinished is true for succeeded, failed and cancelled, so the toast names
                // whichever it was, for example "Precaching FAILED".
                if (workState != null && workState.isFinished && waitPrecacheResult) {
                    Toast.makeText(requireContext(), "Precaching $workState", Toast.LENGTH_SHORT)
                        .show()
                    viewModel.reloadItems()
                    binding.btnStartPrecache.isEnabled = true
                    waitPrecacheResult = false
                }
            }
    }

    override fun setupEnterReturnTransitions() = setupMaterialSharedZEnterReturnTransitions()

    override fun setupExitReenterTransitions(actionId: Int) =
        setupMaterialSharedZExitReenterTransitions()

    override fun setupSystemBarsOffsets() {
        binding.root.setupBottomPaddingLikeNavigationBarHeight()
    }

    override fun setupView() {
        super.setupView()

        with(binding) {
            titleBar.setBtnBackClickListener { onBackPressed() }

            recyclerView.adapter = adapter

            btnClearCache.setOnClickListener {
                // A throwaway WebView is created only to call clearCache; passing true also
                // removes cached files on disk.
                WebView(requireContext()).clearCache(true)

                viewModel.onClearPrecacheClicked()

                Toast.makeText(requireContext(), "WebView cache cleared", Toast.LENGTH_SHORT)
                    .show()
            }

            // Clear and reset both wipe the WebView cache; they differ only in which view model
            // call follows.
            btnResetCache.setOnClickListener {
                WebView(requireContext()).clearCache(true)

                viewModel.onResetPrecacheClicked()

                Toast.makeText(requireContext(), "WebView cache reset", Toast.LENGTH_SHORT)
                    .show()
            }

            btnStartPrecache.setOnClickListener {
                Toast.makeText(requireContext(), "Start precaching", Toast.LENGTH_SHORT).show()

                // Disabled here and re-enabled only by the work observer, so a second request
                // cannot start while one is pending; if the worker never finishes, the button
                // stays disabled.
                btnStartPrecache.isEnabled = false

                waitPrecacheResult = true

                viewModel.onRunPrecachingClicked()
            }
        }
    }
}
