package app.ui.handlers;

import com.velvirex.eduopus.app.ClassesPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Callback for the classes request. Both overrides run off the UI thread, so view work is handed
 * to runOnUiThread.
 */
public class ClassesLoadCallback2 implements j_2 {
    public final ClassesPage page;

    public ClassesLoadCallback2(ClassesPage page) {
        this.page = page;
    }

    @Override
    public void a(i_2 call, IOException e) {
        this.page.runOnUiThread(new app.ui.handlers.ClassesFailureRunnable(this, e));
    }

    @Override
    public void a(i_2 call, P response) {
        try {
            ClassesPage.setToken(this.page, response.a().e());
        } catch (Exception e) {
            this.page.showError("5001");
            return;
        }
        // A null stored token is treated as failure even when reading the body succeeded.
        if (ClassesPage.getToken(this.page) != null) {
            this.page.runOnUiThread(new ClassesResponseRunnable(this, response));
        } else {
            this.page.showError("5001");
        }
    }
}
