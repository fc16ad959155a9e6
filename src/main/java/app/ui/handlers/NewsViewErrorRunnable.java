/*
 * Shows a news load failure on the page. It touches views and shows a Toast, so it has to run on
 * the UI thread.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.NewsViewPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class NewsViewErrorRunnable implements Runnable {

	public final NewsViewCallback host;
	public final IOException exception;

	public NewsViewErrorRunnable(NewsViewCallback host, IOException exception){
		this.host = host;
		this.exception = exception;
	}

	@Override
	public void run(){
		host.page.showState(NewsViewPage.ViewState.ErrorLoading);
		// A refused connection gets a translated toast; any other error shows its message as the
		// code, or 5012 when the message has no text.
		if(exception instanceof ConnectException){
			Toast.makeText(host.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
		} else {
			host.page.showErrorCode(AppUtils.hasText(exception.getMessage())? exception.getMessage() : "5012");
		}
	}
}
