/*
 * Click listener shared by two actions of HtmlBannerDebugFragment: type 0 runs the clear-cache
 * handler and any other type runs the reset-cache handler, each given the fragment and the clicked
 * view.
 */
package org.cyridex.aiart.app.view.debug.html_banner;

import android.view.View;

public final class HtmlBannerClickListener implements View.OnClickListener {
    public final int type;
    public final HtmlBannerDebugFragment fragment;

    public HtmlBannerClickListener(HtmlBannerDebugFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HtmlBannerDebugFragment.onClearCacheClick$lambda$8(this.fragment, view);
                return;
            default:
                HtmlBannerDebugFragment.onResetCacheClick$lambda$9(this.fragment, view);
                return;
        }
    }
}
