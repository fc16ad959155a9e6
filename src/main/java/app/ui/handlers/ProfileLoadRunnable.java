/*
 * Runs on the UI thread: it parses the text from DashboardFragment.getSelectedOption as a JSON
 * object and passes it to the fragment's bindPoll. An unsuccessful response does nothing. A parse
 * or binding exception ends the run with no message, so the fragment stays as it was.
 */
package app.ui.handlers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class ProfileLoadRunnable implements Runnable {
  public final Response response;
  public final MainFragmentCallback owner;

  public ProfileLoadRunnable(MainFragmentCallback owner, Response response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public void run() {
    try {
      if (response.isSuccessful()) {
        JsonObject resObj;
        JsonParser client = new JsonParser();
        resObj = client.parse(DashboardFragment.getSelectedOption(owner.fragment)).getAsJsonObject();
        owner.fragment.bindPoll(resObj);
      }
    } catch (Exception ex) {
    }
  }
}
