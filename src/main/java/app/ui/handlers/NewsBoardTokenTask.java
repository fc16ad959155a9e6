/*
 * Handles a token refresh response for the news board. On success the stored news JSON is parsed,
 * a token longer than one character is saved, and the board reloads from page 1. Every other
 * outcome shows an error code through showError.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.NewsBoardPage;

import okhttp3.Response;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

public class NewsBoardTokenTask implements Runnable {

	final NewsBoardCallback owner;
	final Response response;

	public NewsBoardTokenTask(NewsBoardCallback owner, Response response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			String error = "5001";
			if (response.isSuccessful()) {
				JsonObject result = null;
				JsonParser parser = new JsonParser();
				try {
					result = parser.parse(NewsBoardPage.getNewsJson(owner.page))
							.getAsJsonObject();
				} catch (Exception e) {
					// Result stays null after this, so the null branch below reports "5001" a
					// second time.
					owner.page.showError("5001");
				}
				if (result != null) {
					String newToken = JsonUtils.getString(result, "token");
					// A one-character token such as "x" is rejected with code "5011".
					if (newToken != null && newToken.length() > 1) {
						newToken = JsonUtils.getString(result, "token");
						AppUtils.saveToken(owner.page.getBaseContext(), newToken);
						NewsBoardPage.setPage(owner.page, 1);
						owner.page.loadPage(NewsBoardPage.getPage(owner.page));
					} else {
						error = "5011";
						owner.page.showError(error);
					}
				} else {
					owner.page.showError(error);
				}
			} else {
				owner.page.showError(AppUtils.getErrorMessage(
						owner.page.getBaseContext(),
						NewsBoardPage.getNewsJson(owner.page)));
			}
		} catch (Exception e) {
			owner.page.showError("5002");
		}
	}
}
