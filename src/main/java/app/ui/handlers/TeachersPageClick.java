/*
 * While the page waits for approval, a click reloads it; otherwise the page counter is reset to 1
 * and that first page is loaded.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.TeachersPage;

public class TeachersPageClick implements View.OnClickListener {

	final TeachersPage page;

	public TeachersPageClick(TeachersPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (TeachersPage.isWaitApprove(page)) {
			page.reload();
		} else {
			TeachersPage.setPage(page, 1);
			page.loadPage(TeachersPage.getPage(page));
		}
	}
}
