/*
 * Shows a paged banner screen whose pages come from the view model as BannerPageUi items, are
 * mapped to page entries and are handed to a ViewPager2 adapter. Three listener objects are shared
 * by every page and route button taps back to the view model, either as actions or as trial and
 * weekly selection flags. While the view is at least STARTED, three flows set the adapter's list,
 * the current page and the loader's visibility, and page selections are reported back through
 * onPageSelected. The view model observes the fragment's lifecycle only between onStart and
 * onStop.
 */
package org.cyridex.aiart.presentation.features.banners

import android.animation.ValueAnimator
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.core.BaseFragment
import org.cyridex.aiart.presentation.core.extensions.listAdapter
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkListener
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.banners.adapter.BannersPageAdapter
import org.cyridex.aiart.presentation.features.banners.adapter.pages.IBannerPageEntry
import org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page046.BannerPage046
import org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page057.BannerPage057
import org.cyridex.aiart.presentation.features.banners.databinding.FragmentDynamicBannerBinding
import org.cyridex.aiart.presentation.features.banners.model.BannerPageUi
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedZEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedZReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.recycler.getRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DynamicBannerFragment : BaseFragment<DynamicBannerViewModel>(R.layout.fragment_dynamic_banner) {

    override val binding: FragmentDynamicBannerBinding by viewBinding(FragmentDynamicBannerBinding::bind)

    /**
     * The parsed args are the Koin parameter, so creating the view model forces the lazy args to
     * be read first.
     */
    override val viewModel: DynamicBannerViewModel by viewModel {
        parametersOf(args)
    }

    /**
     * Reads the value under the "args" key once, on first access. A thrown exception is printed
     * and turned into null, so a missing or unreadable value ends in a NullPointerException at the
     * !! and another type in a ClassCastException.
     */
    private val args: DynamicBannerArg by lazy {
        val bundle = requireArguments()
        // Reads the parcelable args in an API-level compatible way
        val parcelable: Parcelable? = try {
            // API 33 and later get the typed overload. Older levels use the untyped one, whose
            // typed replacement is not available there.
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("args", Parcelable::class.java)
            } else {
                bundle.getParcelable<Parcelable>("args")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        parcelable!! as DynamicBannerArg
    }

    private val bannersAdapter by listAdapter {
        BannersPageAdapter()
    }

    private val baseClickListener = object : IBannerPageEntry.IBaseActionListener {
        override val btnCloseClickListener: () -> Unit = { viewModel.onBannerCloseClicked() }
        override val btnContinueClickListener: (() -> Unit) = { viewModel.onContinueClicked() }
        override val btnTermsOfUseClickListener: () -> Unit = { viewModel.onBtnTermsOfUseClicked() }
        override val btnPrivacyPolicyClickListener: () -> Unit = { viewModel.onBtnPrivacyPolicyClicked() }
        override val btnCancelAnytimeListener: () -> Unit = { viewModel.onBtnCancelAnytimeClicked() }
        override val btnWatchClickListener: (() -> Unit) = { viewModel.onWatchClicked() }
    }

    private val componentsClickListener = object : IBannerPageEntry.IComponentsActionListener {
        // Trial passes the checked state through directly. Weekly and yearly only set the weekly
        // flag and leave the trial flag as it was.
        override val btnTrialClickListener: ((Boolean) -> Unit) = { viewModel.isTrialSelected = it }
        override val btnWeeklySubscriptionClickListener: () -> Unit = { viewModel.isWeaklySubsSelected = true }
        override val btnYearlySubscriptionClickListener: () -> Unit = { viewModel.isWeaklySubsSelected = false }
    }

    /**
     * Unlike the listener above, this one couples the flags. btnChangeSubscription(true) sets both
     * trial and weekly to true, false clears both, and choosing yearly also clears trial.
     */
    private val componentsChangeSubscriptionClickListener = object : IBannerPageEntry.IChangeSubscriptionActionListener {
        override val btnTrialClickListener: ((Boolean) -> Unit) = { viewModel.isTrialSelected = it }
        override val btnChangeSubscription: ((Boolean) -> Unit) = {
            viewModel.isTrialSelected = it
            viewModel.isWeaklySubsSelected = it
        }
        override val btnWeeklySubscriptionClickListener: () -> Unit = { viewModel.isWeaklySubsSelected = true }
        override val btnYearlySubscriptionClickListener: () -> Unit = {
            viewModel.isWeaklySubsSelected = false
            viewModel.isTrialSelected = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Added here and removed in onStop before super, so the view model observes the lifecycle
        // only while the fragment is started.
        lifecycle.addObserver(viewModel)
    }

    override fun onStop() {
        lifecycle.removeObserver(viewModel)
        super.onStop()
    }

    override fun setupData() {
        super.setupData()
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view drops below STARTED and start again when
            // it returns. Each runs in its own launch because collect does not return while its
            // flow stays active.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.pages.collect { pages ->
                        bannersAdapter.submitList(pages.buildItems())
                    }
                }
                launch {
                    // Jumps without animation; a resulting page change is then reported back to
                    // the view model through onPageSelected.
                    viewModel.activePageIndex.collect { pageIndex ->
                        binding.viewPager.setCurrentItem(pageIndex, false)
                    }
                }
                launch {
                    viewModel.showLoading.collect { loading ->
                        binding.containerLoader.isVisible = loading
                    }
                }
            }
        }
    }

    override fun setupView() {
        super.setupView()
        setupViewPager()
    }

    override fun setupEnterReturnTransitions() {
        // The enter transition is skipped when the args ask for it, but the return transition is
        // always set up.
        if (!args.disableEnterAnimation) {
            setupMaterialSharedZEnterTransitions()
        }
        setupMaterialSharedZReturnTransitions()
    }

    /**
     * Left empty, so no exit or reenter transition is set for any action.
     */
    override fun setupExitReenterTransitions(actionId: Int) {}

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()
        // Both results, no connection and no rewarded ad available, lead to the same back action
        // on the view model.
        setFragmentResultOkListener(FragmentResult.Key.NoInternetConnection) {
            viewModel.onBackPressed()
        }
        setFragmentResultOkListener(FragmentResult.Key.EmptyAvailableRewardedAd) {
            viewModel.onBackPressed()
        }
    }

    /**
     * Left empty, so no system bar offsets are applied to this screen.
     */
    override fun setupSystemBarsOffsets() {}

    private fun setupViewPager() {
        binding.viewPager.apply {
            // Swiping is off, so pages change only through activePageIndex. With a limit of 1, a
            // page on each side of the current one is also kept.
            isUserInputEnabled = false
            adapter = bannersAdapter
            offscreenPageLimit = 1

            // ViewPager2 под капотом использует RecyclerView, значит можно по-взрослому настроить его
            getRecyclerView().apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }

            registerOnPageChangeCallback(
                object : OnPageChangeCallback() {
                    // Forwards every selected position, including those caused by setCurrentItem
                    // above.
                    override fun onPageSelected(position: Int) {
                        viewModel.onActivePageChanged(position)
                    }
                },
            )
        }
    }

    /**
     * Each UI model becomes a page that gets the same three listener objects. Any other
     * BannerPageUi subtype throws, so a new subtype needs its own branch here.
     */
    private fun List<BannerPageUi>.buildItems(): List<IBannerPageEntry> {
        return this.map {
            when (it) {
                is BannerPageUi.SubsPage.Subs046 -> {
                    BannerPage046(
                        baseClickListener,
                        componentsClickListener,
                        componentsChangeSubscriptionClickListener,
                        it,
                    )
                }

                is BannerPageUi.SubsPage.Subs057 -> BannerPage057(
                    baseClickListener,
                    componentsClickListener,
                    componentsChangeSubscriptionClickListener,
                    it,
                )

                else -> throw Exception("Unknown IBannerPageEntry by page = $it")
            }
        }
    }

    /**
     * Makes the view pager visible at alpha 0, then fades it in to 1 over 500 ms. With the
     * accelerate-decelerate curve the alpha is 0.5 at 250 ms, slower near both ends.
     */
    private fun displaySubscriptionControls() {
        val appearViews = listOf(binding.viewPager).map { view ->
            view.apply {
                alpha = ALPHA_MIN
                isVisible = true
            }
        }

        ValueAnimator.ofFloat(ALPHA_MIN, ALPHA_MAX).apply {
            duration = APPEAR_DURATION_MILLIS
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val animatedFloatValue = animator.animatedValue as Float
                appearViews.forEach { view ->
                    view.alpha = animatedFloatValue
                }
            }
        }.start()
    }

    /**
     * Bounds and duration used by the fade-in in displaySubscriptionControls.
     */
    private companion object {

        private const val ALPHA_MIN = 0f
        private const val ALPHA_MAX = 1f
        private const val APPEAR_DURATION_MILLIS = 500L
    }
}
