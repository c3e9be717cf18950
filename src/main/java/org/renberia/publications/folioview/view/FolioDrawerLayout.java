/*
 * Frame layout that stacks a drawer over full-size content, pinned to the left edge and hidden at
 * first. Opening and closing only toggle the drawer's visibility and act only for left gravity;
 * other gravities are ignored, and isDrawerOpen reports false for them.
 */
package org.renberia.publications.folioview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The reader's layout: the content fills it, and a drawer opens over the content from the left.
 */
public class FolioDrawerLayout extends FrameLayout {

    private static final int DRAWER_WIDTH_DP = 280;

    private final View _drawer;

    public FolioDrawerLayout(Context context, View content, View drawer) {
        super(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converts dp to pixels with the display density; at density 2.0 the drawer is 280 × 2.0 =
        // 560 pixels wide.
        int width = (int) (DRAWER_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        addView(drawer, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        drawer.setVisibility(GONE);
        _drawer = drawer;
    }

    public boolean isDrawerOpen(int gravity) {
        return gravity == Gravity.LEFT && _drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        if (gravity == Gravity.LEFT) {
            _drawer.setVisibility(VISIBLE);
        }
    }

    public void closeDrawer(int gravity) {
        if (gravity == Gravity.LEFT) {
            _drawer.setVisibility(GONE);
        }
    }
}
