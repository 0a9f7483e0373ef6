/*
 * Forwarding hooks for one of two views, chosen by kind: kind 0 is an overflow button that works
 * through its ActionMenuController, and any other kind is a dropdown view whose popup is passed in
 * as data. getPopup, onStartForwarding and onStopForwarding all branch the same way.
 */
package app.core;

import android.view.View;

public final class ViewDelegate extends ViewDelegateBase {
    public final int kind;
    public final View view;
    public final Object data;

    @Override
    public final common.ShowablePopup getPopup() {
        switch (this.kind) {
            case 0:
                common.PopupController overflowPopup = ((OverflowButton) this.view).controller.overflowPopup;
                if (overflowPopup == null) {
                    return null;
                }
                return overflowPopup.popup();
            default:
                return (DropdownPopup) this.data;
        }
    }

    @Override
    public final boolean onStartForwarding() {
        switch (this.kind) {
            case 0:
                ((OverflowButton) this.view).controller.showOverflow();
                return true;
            default:
                androidx.appcompat.widget.a_2 dropdownView = (androidx.appcompat.widget.a_2) this.view;
                if (!dropdownView.getInternalPopup().isShowing()) {
                    // The popup is opened only if it is not already showing, using the view's text
                    // direction and alignment.
                    dropdownView.h.show(ViewAttrs.textDirection(dropdownView), ViewAttrs.textAlignment(dropdownView));
                }
                return true;
        }
    }

    @Override
    public final boolean onStopForwarding() {
        boolean handled = true;
        switch (this.kind) {
            case 0:
                ActionMenuController controller = ((OverflowButton) this.view).controller;
                // While an open is still pending (TaskRunnable kind 0 clears it), this returns
                // false and leaves the overflow alone; otherwise it hides the overflow and returns
                // true.
                if (controller.pendingOpen != null) {
                    handled = false;
                } else {
                    controller.hideOverflow();
                }
                return handled;
            default:
                super.onStopForwarding();
                return true;
        }
    }

    /**
     * source goes to the base class; view is the overflow button or dropdown view that kind
     * selects.
     */
    public ViewDelegate(View view, View source, Object data, int kind) {
        super(source);
        this.kind = kind;
        this.view = view;
        this.data = data;
    }
}
