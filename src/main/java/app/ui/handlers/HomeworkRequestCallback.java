package app.ui.handlers;

import com.velvirex.eduopus.app.HomeworkView;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for the homework request; the body string is passed straight to the UI
 * runnable.
 */
public class HomeworkRequestCallback implements j_2 {
    public final HomeworkView view;

    public HomeworkRequestCallback(HomeworkView view) {
        this.view = view;
    }

    @Override
    public void a(i_2 call, final IOException e) {
        view.runOnUiThread(new HomeworkErrorRunnable(this,e));
    }

    @Override
    public void a(i_2 call, final P response) {
        String resp;
        try {
            // Reading the body can throw; any failure shows error 5001 and nothing is posted to
            // the UI thread.
            resp = response.a().e();
        } catch (Exception e) {
            view.showError("5001");
            return;
        }
        if (resp != null) {
            view.runOnUiThread(new HomeworkResponseRunnable(this,response,resp));
        } else {
            view.showError("5001");
        }
    }
}
