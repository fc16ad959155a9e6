/*
 * Network callback for the staff attendance request. A failure posts NewsFailTask to the UI
 * thread. A body that is read and stored as non-null posts StaffAttendanceSuccessTask; otherwise
 * the page shows error "5001".
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StaffAttendancePage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StaffAttendanceCallback implements Callback {

	final StaffAttendanceClickListener owner;

	public StaffAttendanceCallback(StaffAttendanceClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		owner.page.runOnUiThread(new NewsFailTask(this, e));
	}

	@Override
	public void onResponse(Call call, Response response) {
		try {
			// The success task reads the body from the page, so it is saved before that task is
			// posted.
			StaffAttendancePage.setResponseBody(owner.page, response.body()
					.string());
		} catch (Exception e) {
			// This runs on the network thread, so showError is posted to the UI thread.
			owner.page.runOnUiThread(() -> owner.page.showError("5001"));
			return;
		}
		if (StaffAttendancePage.getResponseBody(owner.page) != null) {
			owner.page.runOnUiThread(new StaffAttendanceSuccessTask(this,
					response));
		} else {
			owner.page.runOnUiThread(() -> owner.page.showError("5001"));
		}
	}
}
