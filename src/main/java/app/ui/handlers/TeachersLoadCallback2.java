/*
 * Receives the teachers request's result on OkHttp's background thread. Failures go to
 * TeachersErrorRunnable2, and readable bodies are stored on the page before TeachersLoadRunnable2
 * is posted to the UI thread.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.TeachersPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TeachersLoadCallback2 implements Callback {

	public final TeachersPage page;

	public TeachersLoadCallback2(TeachersPage page){
		this.page = page;
	}

	@Override
	public void onFailure(Call call, final IOException e) {
		this.page.runOnUiThread(new TeachersErrorRunnable2(this, e));
	}

	@Override
	public void onResponse(Call call, Response response) {
		try {
			TeachersPage.setResponseBody(this.page, response.body().string());
		} catch(Exception e){
			// If reading the body throws, only code 5001 is shown and the load runnable never
			// runs.
			this.page.runOnUiThread(() -> this.page.showErrorCode("5001"));
			return;
		}
		if(TeachersPage.getResponseBody(this.page) != null) {
			this.page.runOnUiThread(new TeachersLoadRunnable2(this, response));
		} else {
			this.page.runOnUiThread(() -> this.page.showErrorCode("5001"));
		}
	}
}
