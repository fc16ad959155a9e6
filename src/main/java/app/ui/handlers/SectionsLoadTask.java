package app.ui.handlers;

import com.velvirex.eduopus.app.SectionsPage;

import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;

import app.navigation.AppUtils;

import o.P;

/**
 * Runs on the UI thread after a sections response and reads a token from the stored body.
 */
public class SectionsLoadTask implements Runnable {
    public final SectionsResponseCallback owner;
    public final P response;

    public SectionsLoadTask(SectionsResponseCallback owner, P response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // 5001 covers a body that is missing or cannot be parsed as an object.
        String errorCode = "5001";
        try {
            v resObj = null;
            if (response.v()) {
                x client = new x();
                try {
                    s_2 val = client.a(SectionsPage.getSectionsUrl(owner.page));
                    resObj = val.h();
                } catch (Exception e) {
                    // After a parse failure resObj stays null, so the later branch shows 5001 a
                    // second time.
                    owner.page.showError("5001");
                }
                if (resObj != null) {
                    String infoToken = AppUtils.getJsonString(resObj, "token");
                    // A token must be longer than one character to count; otherwise the code is
                    // 5011.
                    if (infoToken != null && infoToken.length() > 1) {
                        infoToken = AppUtils.getJsonString(resObj, "token");
                        AppUtils.saveToken(owner.page.getBaseContext(), infoToken);
                        owner.page.loadNextPage();
                        return;
                    }
                    errorCode = "5011";
                    owner.page.showError(errorCode);
                } else {
                    owner.page.showError(errorCode);
                }
            } else {
                // For an unsuccessful response, the error code is worked out from the stored body.
                errorCode = AppUtils.resolveErrorMessage(owner.page.getBaseContext(), SectionsPage.getSectionsUrl(owner.page));
                owner.page.showError(errorCode);
            }
        } catch (Exception ex) {
            owner.page.showError("5002");
        }
    }
}
