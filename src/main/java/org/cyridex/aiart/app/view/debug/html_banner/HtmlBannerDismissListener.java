/*
 * Dialog button listener that passes the dialog and the pressed button's code to
 * HtmlBannerDebugFragment.dismissDialog.
 */
package org.cyridex.aiart.app.view.debug.html_banner;

import android.content.DialogInterface;

public final class HtmlBannerDismissListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        HtmlBannerDebugFragment.dismissDialog(dialog, which);
    }
}
