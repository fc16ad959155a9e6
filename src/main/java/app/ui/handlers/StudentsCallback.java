/*
 * Network callback for the students list: a failure posts StudentsFailTask, and a stored non-null
 * body posts StudentsLoadTask to the UI thread to parse it.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StudentsPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StudentsCallback implements Callback {

	final StudentsPage page;

	public StudentsCallback(StudentsPage page) {
		this.page = page;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		page.runOnUiThread(new StudentsFailTask(this, e));
	}

	@Override
	public void onResponse(Call call, Response response) {
		try {
			// string() reads the whole body here on the network thread; StudentsLoadTask later
			// reads it back from the page.
			StudentsPage.setResponseBody(page, response.body().string());
		} catch (Exception e) {
			// Read failures and a null body are reported with code "5001".
			page.runOnUiThread(() -> page.showError("5001"));
			return;
		}
		if (StudentsPage.getResponseBody(page) != null) {
			page.runOnUiThread(new StudentsLoadTask(this, response));
		} else {
			page.runOnUiThread(() -> page.showError("5001"));
		}
	}
}
