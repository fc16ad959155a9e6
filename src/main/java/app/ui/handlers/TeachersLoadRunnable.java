package app.ui.handlers;

import com.velvirex.eduopus.app.TeachersPage;

import app.navigation.AppUtils;

import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;

import o.P;

/**
 * Checks the teachers response for a token, then reloads or continues paging.
 */
public class TeachersLoadRunnable implements Runnable {
  public final P response;
  public final TeachersLoadCallback owner;

  public TeachersLoadRunnable(TeachersLoadCallback owner, P response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public void run() {
    try {
      v resObj;
      String errorCode = "5001";
      if (response.v()) {
        x client = new x();
        try {
          s_2 val = client.a(TeachersPage.getTeachersUrl(owner.page));
          resObj = val.h();
        } catch (Exception ignored) {
          resObj = null;
          owner.page.showError("5001");
        }
        if (resObj != null) {
          String infoToken = AppUtils.getJsonString(resObj, "token");
          // A valid token must be longer than one character; otherwise the code is 5011.
          if (infoToken != null && infoToken.length() > 1) {
            infoToken = AppUtils.getJsonString(resObj, "token");
            AppUtils.saveToken(owner.page.getBaseContext(), infoToken);
            // When owner.isVisible is false, paging restarts at page 1; otherwise the next page
            // loads.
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
        // For an unsuccessful response, the error code is worked out from the stored body.
        errorCode = AppUtils.resolveErrorMessage(owner.page.getBaseContext(), TeachersPage.getTeachersUrl(owner.page));
        owner.page.showError(errorCode);
      }

    } catch (Exception ex) {

      owner.page.showError("5002");
    }
  }
}
