/*
 * Completes a settings save on behalf of LanguagesCallback. For a successful response it parses
 * the url string given to the constructor as a JSON object. A status of "success" clears the
 * pending-update preference and the cache, confirms with a toast, and restarts the app through its
 * launch intent. Every other outcome after a successful response shows the error toast.
 */
package app.ui.handlers;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

public class SettingsSaveTask implements Runnable {

	final LanguagesCallback owner;
	final Response response;
	final String url;

	public SettingsSaveTask(LanguagesCallback owner, Response response,
			String url) {
		this.owner = owner;
		this.response = response;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			// Responses that are not successful skip all of this and show nothing.
			if (response.isSuccessful()) {
				JsonObject result = null;
				JsonParser parser = new JsonParser();
				try {
					// The text parsed is the url field, not the response body.
					result = parser.parse(url).getAsJsonObject();
				} catch (Exception e) {
					Toast.makeText(
							owner.page.getBaseContext(),
							AppUtils.translate("errorOccurred",
									"Error Occurred"), Toast.LENGTH_LONG)
							.show();
				}
				if (result != null) {
					if (JsonUtils.getString(result, "status").equals(
							"success")) {
						// apply() writes the preference change asynchronously.
						PreferenceManager
								.getDefaultSharedPreferences(
										owner.page.getBaseContext())
								.edit()
								.remove(AppUtils.PREF_PENDING_UPDATE).apply();
						AppUtils.clearCache(owner.page.getBaseContext());
						Toast.makeText(
								owner.page.getBaseContext(),
								AppUtils.translate("updatesSaved",
										"Updates Saved"), Toast.LENGTH_SHORT)
								.show();
						// getLaunchIntentForPackage returns null when the package has no launcher
						// entry, and the restart is then skipped.
						Intent i = owner.page
								.getBaseContext()
								.getPackageManager()
								.getLaunchIntentForPackage(
										owner.page.getBaseContext()
												.getPackageName());
						if (i != null) {
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							owner.page.startActivity(i);
						}
					} else {
						Toast.makeText(
								owner.page.getBaseContext(),
								AppUtils.translate("errorOccurred",
										"Error Occurred"), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(
							owner.page.getBaseContext(),
							AppUtils.translate("errorOccurred",
									"Error Occurred"), Toast.LENGTH_LONG)
							.show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(
					owner.page.getBaseContext(),
					AppUtils.translate("errorOccurred", "Error Occurred"),
					Toast.LENGTH_LONG).show();
		}
	}
}
