/*
 * Shows a failed teachers request on the UI thread. The list loader shows only its first view
 * argument, the error view; the progress view is hidden and the refresh button is shown.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.TeachersPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class TeachersErrorRunnable2 implements Runnable {

	public final TeachersLoadCallback2 callback;
	public final IOException exception;

	public TeachersErrorRunnable2(TeachersLoadCallback2 callback, IOException exception){
		this.callback = callback;
		this.exception = exception;
	}

	@Override
	public void run(){
		TeachersPage.getListLoader(this.callback.page).showFirstOnly(this.callback.page.findViewById(R.id.error_view), this.callback.page.findViewById(R.id.empty_view), (ListView) this.callback.page.findViewById(TeachersPage.getListViewId(this.callback.page)));
		TeachersPage.getProgressView(this.callback.page).setVisibility(View.INVISIBLE);
		TeachersPage.getRefreshButton(this.callback.page).setVisibility(View.VISIBLE);
		// A refused connection gets a translated toast; other errors show their message as the
		// code, or 5012 when it has no text.
		if(exception instanceof ConnectException){
			Toast.makeText(this.callback.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
		} else {
			this.callback.page.showErrorCode(AppUtils.hasText(exception.getMessage())? exception.getMessage() : "5012");
		}
	}
}
