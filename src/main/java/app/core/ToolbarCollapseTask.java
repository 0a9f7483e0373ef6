/*
 * Deferred toolbar action chosen by kind: kind 0 collapses the action view of the item held by the
 * toolbar's expanded-view presenter and does nothing when there is no presenter or no item, while
 * any other kind calls toolbar.o().
 */
package app.core;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarCollapseTask implements Runnable {
    public final int kind;
    public final Toolbar toolbar;

    public ToolbarCollapseTask(Toolbar toolbar, int kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Toolbar toolbar = this.toolbar;
        switch (kind) {
            case 0:
                ExpandedViewPresenter presenter = toolbar.O;
                common.MenuEntry item = presenter == null ? null : presenter.currentItem;
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            default:
                toolbar.o();
                return;
        }
    }
}
