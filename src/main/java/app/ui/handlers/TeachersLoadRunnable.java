/*
 * Runs on the UI thread after the teachers request: it parses the body stored on the page as a
 * JSON object. A token of two or more characters is saved and a page is loaded. Any other outcome
 * shows an error code: 5001, 5011, a server-derived message or 5002.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.TeachersPage;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class TeachersLoadRunnable implements Runnable {
  public final Response response;
  public final TeachersLoadCallback owner;

  public TeachersLoadRunnable(TeachersLoadCallback owner, Response response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public void run() {
    try {
      JsonObject resObj;
      // Default for an unparsable body; replaced by 5011 for a missing or one-character token, or
      // by the server-derived message on a non-successful status.
      String errorCode = "5001";
      if (response.isSuccessful()) {
        JsonParser client = new JsonParser();
        try {
          JsonElement val = client.parse(TeachersPage.getResponseBody(owner.page));
          resObj = val.getAsJsonObject();
        } catch (Exception ignored) {
          resObj = null;
          owner.page.showError("5001");
        }
        if (resObj != null) {
          String infoToken = JsonUtils.getString(resObj, "token");
          // A token must be longer than one character, e.g. "x" is rejected with 5011 while "xy"
          // is saved.
          if (infoToken != null && infoToken.length() > 1) {
            infoToken = JsonUtils.getString(resObj, "token");
            AppUtils.saveToken(owner.page.getBaseContext(), infoToken);
            // When the callback's isVisible flag is false, paging restarts at page 1 and that page
            // loads; otherwise loadNextPage continues from the current page.
            if (!owner.isVisible) {
              TeachersPage.setCurrentPage(owner.page, 1);
              owner.page.loadPage(TeachersPage.getCurrentPage(owner.page));
              return;
            }
            owner.page.loadNextPage();
            return;
          } else {
            errorCode = "5011";
            owner.page.showError(errorCode);
          }


        } else {
          owner.page.showError(errorCode);
        }

      } else {
        // On a non-successful status the stored body is passed to AppUtils.getErrorMessage to
        // build the shown code.
        errorCode = AppUtils.getErrorMessage(owner.page.getBaseContext(), TeachersPage.getResponseBody(owner.page));
        owner.page.showError(errorCode);
      }

    } catch (Exception ex) {

      owner.page.showError("5002");
    }
  }
}
