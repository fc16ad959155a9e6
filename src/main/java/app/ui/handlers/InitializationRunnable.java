package app.ui.handlers;

import com.velvirex.eduopus.app.InitializationPage;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;

import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;

import java.util.Iterator;
import java.util.Map;

import o.P;

/**
 * Applies theme parameters from the stored body, then moves on to the next page.
 */
public class InitializationRunnable implements Runnable {
  public final InitializationCallback2 owner;
  public final P response;


  public InitializationRunnable(InitializationCallback2 owner, P response) {
    this.owner = owner;
    this.response = response;
  }


  @Override
  public void run() {
    try {
      v paramsList = null;
      if (response.v()) {
        x client = new x();
        try {
          s_2 val = client.a(InitializationPage.getPendingValue(owner.page));
          // A null value means a retry; a non-object value skips theming and goes to the next
          // page.
          if (val == null || val.l()) {
            owner.page.handleRetry();
          } else if (val.m()) {
            // The stored value is parsed a second time here to get the object.
            paramsList = client.a(InitializationPage.getPendingValue(owner.page)).h();
          } else {
            ThemeResourceManager.storeUpdate(owner.page.getBaseContext(), false);
            InitializationPage.goToNextPage(owner.page);
            return;
          }


        } catch (Exception e) {
          // A parse error falls through to the null check, so handleRetry may run twice.
          owner.page.handleRetry();

        }
        if (paramsList == null) {
          owner.page.handleRetry();
          return;
        }


        ThemeResourceManager themeManager = new ThemeResourceManager();

        if (paramsList.d("colorpicker")){

          Iterator<Map.Entry<String, s_2>> tmpIterator = paramsList.a("colorpicker").h().o().iterator();
          while (tmpIterator.hasNext()) {
            Map.Entry<String, s_2> tmpField = tmpIterator.next();
            // Each colour entry is stored under its key as a string value.
            themeManager.addColorResource(tmpField.getKey(), tmpField.getValue().j());
          }
        }
        if (paramsList.d("bool")) {
          Iterator<Map.Entry<String, s_2>> tmpIterator = paramsList.a("bool").h().o().iterator();
          while (tmpIterator.hasNext()) {
            Map.Entry<String, s_2> tmpField = tmpIterator.next();
            // Only the string "1" counts as true; any other value is stored as false.
            themeManager.addBoolResource(tmpField.getKey(), (tmpField.getValue().j().equals("1")));
          }
        }

        if (paramsList.d("image")) {
          Iterator<Map.Entry<String, s_2>> tmpIterator = paramsList.a("image").h().o().iterator();

          while (tmpIterator.hasNext()) {
            Map.Entry<String, s_2> tmpField = tmpIterator.next();
            try {
              // Keys drop "_image", e.g. "logo_image" gives "logo", and the value is resolved
              // under the images path.
              String fieldName = tmpField.getKey().replace("_image", "");
              String imageName = tmpField.getValue().j();
              themeManager.addDrawableResource(fieldName, App.getBaseUrl() + ApiConfig.imagesPath + "/" + imageName);
            } catch (Exception ignored) {

            }
          }
        }

        // The snapshot is saved only when the update stamp is present.
        if (paramsList.d(ThemeResourceManager.paramsLastUpdateKey)) {
          String paramsUpdateStamp = paramsList.a("android_params_lastupdate").j();

          themeManager.saveSnapshot(owner.page, paramsUpdateStamp);

        }
        // The update flag is cleared on every successful pass, whether or not a snapshot was
        // saved.
        ThemeResourceManager.storeUpdate(owner.page.getBaseContext(), false);
        InitializationPage.goToNextPage(owner.page);
        return;


      }
      owner.page.handleRetry();
    } catch (Exception ex) {
      owner.page.handleRetry();
    }

  }
}
