/*
 * Gives a host fragment a lazily created banner WebView child. The first read finds the child by
 * tag or builds one from a Koin-supplied builder and attaches it at once.
 */
package org.cyridex.aiart.html.banner.ext

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import org.cyridex.aiart.html.banner.di.HtmlBannerComponent
import org.cyridex.aiart.html.banner.ui.HtmlBannerWebViewFragment
import org.koin.android.ext.android.get

/** The banner's WebView screen as a child in [containerId]: the one already there, or a new one built with [configure]. */
fun Fragment.childHtmlBannerFragment(
    @IdRes containerId: Int,
    configure: HtmlBannerComponent.Builder.() -> Unit = {},
): Lazy<HtmlBannerWebViewFragment> = lazy {
    // Looking up by tag first means a child the fragment manager restored after recreation is
    // reused rather than replaced by a second one.
    childFragmentManager.findFragmentByTag(HtmlBannerWebViewFragment.TAG) as? HtmlBannerWebViewFragment
        ?: HtmlBannerWebViewFragment.newInstance(get<HtmlBannerComponent.Builder>().apply(configure)).also {
            // commitNow attaches the new fragment before the lazy value is returned, so the caller
            // gets a fragment already in the container.
            childFragmentManager.beginTransaction()
                .replace(containerId, it, HtmlBannerWebViewFragment.TAG)
                .commitNow()
        }
}
