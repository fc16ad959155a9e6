/*
 * Handles a study material reply on the UI thread. If a successful body parses as a JSON object
 * with a token longer than one character, the token is saved and fetchMaterials is called again.
 * Other outcomes show an error code, or the server message through AppUtils.getErrorMessage.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StudyMaterialPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class StudyMaterialLoadTask implements Runnable {

    public final StudyMaterialCallback owner;
    public final Response response;

    public StudyMaterialLoadTask(StudyMaterialCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                JsonParser jsonClient = new JsonParser();
                JsonObject jsonLoginObject = null;
                try {
                    // The body comes from the page, where the callback stored it. A parse error
                    // leaves the object null, which leads to 5001 below.
                    jsonLoginObject = jsonClient.parse(StudyMaterialPage.getResponseBody(owner.page)).getAsJsonObject();
                } catch (Exception e) {
                    owner.page.showError("5001");
                }
                if (jsonLoginObject != null) {
                    String responseToken = JsonUtils.getString(jsonLoginObject, "token");
                    // A missing token, or one of a single character, shows 5011.
                    if (responseToken != null && responseToken.length() > 1) {
                        // store the new token and load the materials again
                        String tokenObject = JsonUtils.getString(jsonLoginObject, "token");
                        AppUtils.saveToken(owner.page.getBaseContext(), tokenObject);
                        owner.page.fetchMaterials();
                    } else {
                        owner.page.showError("5011");
                    }
                } else {
                    owner.page.showError("5001");
                }
            } else {
                // A non-2xx status is turned into a message from the stored body text.
                owner.page.showError(AppUtils.getErrorMessage(owner.page.getBaseContext(), StudyMaterialPage.getResponseBody(owner.page)));
            }
        } catch (Exception e) {
            // Any exception thrown above, including one from saveToken or fetchMaterials, shows
            // 5002.
            owner.page.showError("5002");
        }
    }

}
