/*
 * Handles the students request on OkHttp's background thread, storing the body on the page and
 * posting all view work to the UI thread. The page number it was built with travels with it, so
 * StudentsLoadRunnable can decide whether to clear the list or append to it.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StudentsPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StudentsLoadCallback2 implements Callback {

	public final StudentsPage page;
	public final Integer pageNumber;

	public StudentsLoadCallback2(StudentsPage page, Integer pageNumber){
		this.page = page;
		this.pageNumber = pageNumber;
	}

	@Override
	public void onFailure(Call call, final IOException e) {
		this.page.runOnUiThread(new StudentsErrorRunnable(this, e));
	}

	@Override
	public void onResponse(Call call, Response response) {
		try {
			// string() reads the whole body and can be called only once; the stored copy is what
			// the runnable parses.
			StudentsPage.setResponseBody(this.page, response.body().string());
		} catch(Exception e){
			this.page.runOnUiThread(() -> this.page.showErrorCode("5001"));
			return;
		}
		if(StudentsPage.getResponseBody(this.page) != null) {
			this.page.runOnUiThread(new StudentsLoadRunnable(this, response));
		} else {
			this.page.runOnUiThread(() -> this.page.showErrorCode("5001"));
		}
	}
}
