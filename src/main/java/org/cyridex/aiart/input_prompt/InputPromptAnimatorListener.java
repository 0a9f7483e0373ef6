/*
 * Animator update listener that passes each ValueAnimator frame, with the owning
 * InputPromptFragment, to one of two static callbacks on that fragment, picked by the kind set at
 * construction.
 */
package org.cyridex.aiart.input_prompt;

import android.animation.ValueAnimator;

public final class InputPromptAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which fragment callback handles the update
    public final int kind;
    public final InputPromptFragment fragment;

    public InputPromptAnimatorListener(InputPromptFragment inputPromptFragment, int kind) {
        this.kind = kind;
        this.fragment = inputPromptFragment;
    }

    @Override
    public final void onAnimationUpdate(
            ValueAnimator valueAnimator
    ) {
        switch (this.kind) {
            case 0:
                InputPromptFragment.onCountAlphaChangedFromAnimator(this.fragment, valueAnimator);
                return;
            // Any kind other than 0 lands here, so values such as 1 or -1 both reach
            // onCountAlphaChanged.
            default:
                InputPromptFragment.onCountAlphaChanged(this.fragment, valueAnimator);
                return;
        }
    }
}
