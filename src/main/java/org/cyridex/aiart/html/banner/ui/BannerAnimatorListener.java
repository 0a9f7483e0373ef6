/*
 * Animator update listener that hands each frame of a ValueAnimator, together with the stored
 * list, to one of two static fragment helpers chosen by the kind fixed at construction.
 */
package org.cyridex.aiart.html.banner.ui;

import android.animation.ValueAnimator;

import java.util.List;

import org.cyridex.aiart.presentation.features.banners.DynamicBannerFragment;

public final class BannerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 forwards updates to HtmlBannerWebViewFragment, anything else to DynamicBannerFragment
    public final int kind;
    public final List items;

    public BannerAnimatorListener(
            List list,
            int kind
    ) {
        this.kind = kind;
        // The list reference is stored as given and passed to the helper on every frame, so
        // changes made to that list are seen by the next update.
        this.items = list;
    }

    @Override
    public final void onAnimationUpdate(
            ValueAnimator valueAnimator
    ) {
        switch (this.kind) {
            case 0:
                List playersList = this.items;
                HtmlBannerWebViewFragment.applyAnimatedAlpha(playersList, valueAnimator);
                return;
            default:
                List parameterForApply = this.items;
                DynamicBannerFragment.updateAppearAlpha(parameterForApply, valueAnimator);
                return;
        }
    }
}
