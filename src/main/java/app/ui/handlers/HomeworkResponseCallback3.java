package app.ui.handlers;

import com.velvirex.eduopus.app.HomeworkPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Receives the homework reply; errors are posted to the UI thread, a readable body is stored and
 * applied there.
 */
public class HomeworkResponseCallback3 implements j_2 {
    public final HomeworkPage page;
    public final Integer pageId;

    public HomeworkResponseCallback3(HomeworkPage received0, Integer received1) {
        this.page = received0;
        this.pageId = received1;
    }

    @Override
    public void a(i_2 call, IOException e) {
        page.runOnUiThread(new HomeworkFailureRunnable(this, e));
    }

    @Override
    public void a(i_2 call, P response) {
        try {
            // A body that cannot be read, or is stored as null, ends with error 5001 and nothing
            // is applied.
            HomeworkPage.setResponse(page, response.a().e());
        } catch (Exception ex) {
            page.showError("5001");
            return;
        }
        if (HomeworkPage.getResponse(page) != null) {
            page.runOnUiThread(new HomeworkLoadTask2(this, response));
        } else {
            page.showError("5001");
        }
    }

}
