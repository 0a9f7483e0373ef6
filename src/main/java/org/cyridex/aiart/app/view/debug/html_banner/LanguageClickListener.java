/*
 * Dialog click listener used by two screens: type 0 confirms a banner switch in
 * HtmlBannerDebugFragment, and any other type handles a choice in the language dialog.
 */
package org.cyridex.aiart.app.view.debug.html_banner;

import android.content.DialogInterface;

import org.cyridex.aiart.presentation.features.settings.LangUi;
import org.cyridex.aiart.presentation.features.settings.dialogs.LangDialogFragment;

public final class LanguageClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public LanguageClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The roles of target and data swap between cases: for type 0 target is the fragment and
        // data the item, otherwise target is the LangUi array and data the LangDialogFragment;
        // objects passed in the wrong order make the casts throw ClassCastException.
        switch (type) {
            case 0:
                HtmlBannerDebugFragment.onSwitchBannerConfirmed$lambda$12((HtmlBannerDebugFragment) target, (HtmlDebugItemUi.Item) data, dialogInterface, i);
                return;
            default:
                LangDialogFragment.onLanguageItemClick((LangUi[]) target, (LangDialogFragment) data, dialogInterface, i);
                return;
        }
    }
}
