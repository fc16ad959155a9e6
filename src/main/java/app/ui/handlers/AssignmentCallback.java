/*
 * Receives the result of the assignment form request on the network thread. A failure is handed to
 * AssignmentAddErrorTask. A readable body is stored on the page, and AssignmentLoadTask is then
 * posted to the UI thread to parse it. A read error or a null stored body only shows the error
 * toast.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentAddNew;

import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AssignmentCallback implements Callback {

	final AssignmentAddNew page;

	public AssignmentCallback(AssignmentAddNew page) {
		this.page = page;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		page.runOnUiThread(new AssignmentAddErrorTask(this, e));
	}

	@Override
	public void onResponse(Call call, Response response) {
		try {
			// Stored before posting, because AssignmentLoadTask reads the body back from the page.
			AssignmentAddNew.setResponseBody(page, response.body().string());
		} catch (Exception e) {
			// This runs on the network callback thread, so the toast is posted to the UI thread.
			page.runOnUiThread(() -> Toast.makeText(
					page,
					AppUtils.translate("errorOccurred", "Error Occurred"),
					Toast.LENGTH_LONG).show());
			return;
		}
		if (AssignmentAddNew.getResponseBody(page) != null) {
			page.runOnUiThread(new AssignmentLoadTask(this, response));
		} else {
			page.runOnUiThread(() -> Toast.makeText(
					page,
					AppUtils.translate("errorOccurred", "Error Occurred"),
					Toast.LENGTH_LONG).show());
		}
	}
}
