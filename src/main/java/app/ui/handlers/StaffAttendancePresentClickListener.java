/*
 * Click handler that passes the clicked view and the status "1" to the staff attendance page's
 * selectStatus.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;

public class StaffAttendancePresentClickListener implements View.OnClickListener {

	public final StaffAttendanceStatPage page;

	public StaffAttendancePresentClickListener(StaffAttendanceStatPage page){
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.selectStatus(view, "1");
	}
}
