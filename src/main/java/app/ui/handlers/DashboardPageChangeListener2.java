/*
 * Keeps the dashboard tab strip in step with the view pager, selecting the tab that matches each
 * newly selected page.
 */
package app.ui.handlers;

import androidx.viewpager.widget.ViewPager;

import com.velvirex.eduopus.app.DashboardPage;

public class DashboardPageChangeListener2 implements ViewPager.OnPageChangeListener {

	public final DashboardPage page;

	public DashboardPageChangeListener2(DashboardPage page){
		this.page = page;
	}

	@Override
	public void onPageSelected(int i) {
		// tab order is mirrored for the Arabic layout
	    if(page.getLanguage(page.getBaseContext()).equals("ar")){
			// Page 0 selects tab 2, page 1 stays on tab 1, and page 2 selects tab 0.
			DashboardPage.getTabLayout(page).setCurrentTab(2 - i);
		} else {
			DashboardPage.getTabLayout(page).setCurrentTab(i);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}
}
