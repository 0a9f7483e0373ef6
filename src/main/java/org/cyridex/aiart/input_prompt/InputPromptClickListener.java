/*
 * Click listener that forwards each click and the clicked view to one of two static handlers on
 * InputPromptFragment, chosen by the kind set at construction.
 */
package org.cyridex.aiart.input_prompt;

import android.view.View;

public final class InputPromptClickListener implements View.OnClickListener {
    // Selects which fragment click handler runs
    public final int kind;
    public final InputPromptFragment fragment;

    public InputPromptClickListener(InputPromptFragment inputPromptFragment, int kind) {
        this.kind = kind;
        this.fragment = inputPromptFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                InputPromptFragment.clearInputOnClick(this.fragment, view);
                return;
            // Every kind except 0 ends up in closeOnClick.
            default:
                InputPromptFragment.closeOnClick(this.fragment, view);
                return;
        }
    }
}
