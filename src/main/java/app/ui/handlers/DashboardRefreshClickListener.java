/*
 * Click handler that asks the dashboard page to reload its content through its reload method.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.DashboardPage;

public class DashboardRefreshClickListener implements View.OnClickListener {

	public final DashboardPage page;

	public DashboardRefreshClickListener(DashboardPage page){
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.reload();
	}
}
