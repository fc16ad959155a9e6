/*
 * Turns tab-bar selections into view pager page changes on the dashboard, mirroring the index when
 * the page's language is "ar"; reselecting a tab does nothing.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.DashboardPage;

import widget.navigation.tabbar.listener.TabSelectListener;

public class DashboardPageChangeListener implements TabSelectListener {
    public final DashboardPage page;

    public DashboardPageChangeListener(DashboardPage page) {
        this.page = page;
    }
    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void onTabSelected(int position) {
        // Arabic layout shows the three tabs in reverse order
        if (this.page.getLanguage(this.page.getBaseContext()).equals("ar")) {
            // Example: position 0 opens page 2, position 1 stays on page 1, and position 2 opens
            // page 0.
            DashboardPage.getViewPager(this.page).setCurrentItem(2 - position);
        } else {
            DashboardPage.getViewPager(this.page).setCurrentItem(position);
        }
    }
}
