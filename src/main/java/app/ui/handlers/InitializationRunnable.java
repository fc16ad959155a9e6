/*
 * Runs on the UI thread after the initialization request returns and turns the stored response
 * text into theme resources. A JSON object is read for its colorpicker, bool and image groups,
 * each feeding one ThemeResourceManager. That manager's snapshot is saved when an update stamp is
 * present, and then the page moves on. A JSON null, an unsuccessful status or any exception leads
 * to handleRetry. Any other non-object value skips the resources and goes straight to the next
 * page.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.InitializationPage;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

public class InitializationRunnable implements Runnable {
  public final InitializationCallback2 owner;
  public final Response response;


  public InitializationRunnable(InitializationCallback2 owner, Response response) {
    this.owner = owner;
    this.response = response;
  }


  @Override
  public void run() {
    try {
      // Set only when the parsed value is an object; the null check after the try sends any other
      // outcome to a retry.
      JsonObject paramsList = null;
      if (response.isSuccessful()) {
        JsonParser client = new JsonParser();
        try {
          // The pending value is parsed twice, first to inspect its kind and then again to take it
          // as an object.
          JsonElement val = client.parse(InitializationPage.getPendingValue(owner.page));
          if (val == null || val.isJsonNull()) {
            owner.page.handleRetry();
            return;
          } else if (val.isJsonObject()) {
            paramsList = client.parse(InitializationPage.getPendingValue(owner.page)).getAsJsonObject();
          } else {
            // A value that is neither null nor an object, such as an array or a number, clears the
            // update flag and continues without applying anything.
            ThemeResourceManager.setNeedUpdate(owner.page.getBaseContext(), false);
            InitializationPage.goToNextPage(owner.page);
            return;
          }


        } catch (Exception e) {
          // A parse error triggers a retry and stops here.
          owner.page.handleRetry();
          return;

        }
        if (paramsList == null) {
          owner.page.handleRetry();
          return;
        }


        ThemeResourceManager themeManager = new ThemeResourceManager();

        if (paramsList.has("colorpicker")){

          // Every key and string value in the colorpicker object is handed to addColorResource as
          // a name and value pair.
          Iterator<Map.Entry<String, JsonElement>> tmpIterator = paramsList.get("colorpicker").getAsJsonObject().entrySet().iterator();
          while (tmpIterator.hasNext()) {
            Map.Entry<String, JsonElement> tmpField = tmpIterator.next();
            themeManager.addColorResource(tmpField.getKey(), tmpField.getValue().getAsString());
          }
        }
        if (paramsList.has("bool")) {
          Iterator<Map.Entry<String, JsonElement>> tmpIterator = paramsList.get("bool").getAsJsonObject().entrySet().iterator();
          while (tmpIterator.hasNext()) {
            Map.Entry<String, JsonElement> tmpField = tmpIterator.next();
            // A flag is true only when its string form is exactly "1"; "0", "true" or any other
            // text gives false.
            themeManager.addBoolResource(tmpField.getKey(), (tmpField.getValue().getAsString().equals("1")));
          }
        }

        if (paramsList.has("image")) {
          Iterator<Map.Entry<String, JsonElement>> tmpIterator = paramsList.get("image").getAsJsonObject().entrySet().iterator();

          while (tmpIterator.hasNext()) {
            Map.Entry<String, JsonElement> tmpField = tmpIterator.next();
            // The try sits inside the loop, so one bad image entry is skipped and the rest still
            // register.
            try {
              // Every "_image" in the key is removed, e.g. logo_image becomes logo. The URL is
              // base URL + imagesPath + "/" + value, e.g. value a.png gives base + imagesPath +
              // "/a.png".
              String fieldName = tmpField.getKey().replace("_image", "");
              String imageName = tmpField.getValue().getAsString();
              themeManager.addDrawableResource(fieldName, App.getBaseUrl() + ApiConfig.imagesPath + "/" + imageName);
            } catch (Exception ignored) {

            }
          }
        }

        if (paramsList.has(ThemeResourceManager.paramsLastUpdateKey)) {
          String paramsUpdateStamp = paramsList.get("android_params_lastupdate").getAsString();

          // The resources gathered above are passed with the stamp to saveSnapshot; without the
          // key nothing is passed to it on this run.
          themeManager.saveSnapshot(owner.page, paramsUpdateStamp);

        }
        // The update flag is cleared on this path and on the non-object path, both just before
        // goToNextPage.
        ThemeResourceManager.setNeedUpdate(owner.page.getBaseContext(), false);
        InitializationPage.goToNextPage(owner.page);
        return;


      }
      // Reached only when the response status is not successful.
      owner.page.handleRetry();
    } catch (Exception ex) {
      // Any exception while applying resources also ends in a retry. Examples are a group that is
      // not a JSON object, or a value that cannot be read as a string.
      owner.page.handleRetry();
    }

  }
}
