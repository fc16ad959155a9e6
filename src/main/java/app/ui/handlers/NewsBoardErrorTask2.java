/*
 * Shows a failed news board request: it switches the loader to the error view, hides the loading
 * view and shows the refresh button.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.NewsBoardPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class NewsBoardErrorTask2 implements Runnable {

	final NewsBoardCallback owner;
	final IOException error;

	public NewsBoardErrorTask2(NewsBoardCallback owner, IOException error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		NewsBoardPage.getLoader(owner.page).showFirstOnly(
				owner.page.findViewById(R.id.error_view),
				owner.page.findViewById(R.id.empty_view),
				(ListView) owner.page.findViewById(NewsBoardPage
						.getListViewId(owner.page)));
		NewsBoardPage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
		NewsBoardPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
		// A ConnectException gets the no-connection toast; any other error goes to showError with
		// its message, or with "5010" when the message has no text.
		if (error instanceof ConnectException) {
			Toast.makeText(
					owner.page.getBaseContext(),
					AppUtils.translate("noConnection", "No Internet Connection"),
					Toast.LENGTH_LONG).show();
		} else {
			owner.page.showError(AppUtils.hasText(error.getMessage()) ? error
							.getMessage() : "5010");
		}
	}
}
