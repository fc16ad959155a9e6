package app.ui.handlers;

import com.velvirex.eduopus.app.ClassesPage;

import d.j.c.v;
import d.j.c.x;

import app.navigation.AppUtils;

import o.P;

/**
 * Reads an auth token from the stored response, saves it, then loads the classes.
 */
public class ClassesTokenHandler implements Runnable {
    public final ClassesPageHttpCallback page;
    public final P response;

    public ClassesTokenHandler(ClassesPageHttpCallback httpCallback, P response) {
        this.page = httpCallback;
        this.response = response;
    }

    @Override
    public void run() {
        String message = "5001";
        v responseObject = null;
        try {
            if (this.response.v()) {
                x parser = new x();
                try {
                    responseObject = parser.a(ClassesPage.getToken(this.page.page)).h();
                } catch (Exception ignored) {
                    this.page.page.showError("5001");
                }

                if (responseObject != null) {
                    // A missing token, or one only one character long, is refused with "5011".
                    if (AppUtils.getJsonString(responseObject, "token") == null || AppUtils.getJsonString(responseObject, "token").length() <= 1) {
                        this.page.page.showError("5011");
                    } else {
                        // The token must be saved before loadClasses, which can then use it.
                        AppUtils.saveAuthToken(this.page.page.getBaseContext(), AppUtils.getJsonString(responseObject, "token"));
                        this.page.page.loadClasses();
                    }
                } else {
                    this.page.page.showError(message);
                }
            } else {
                // On an unsuccessful response the error code comes from the response body.
                message = AppUtils.getErrorCode(this.page.page.getBaseContext(), ClassesPage.getToken(this.page.page));
                this.page.page.showError(message);
            }
        } catch (Exception ignored) {
            // Any exception during handling shows "5002".
            this.page.page.showError("5002");
        }
    }
}
