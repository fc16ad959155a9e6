package app.ui.handlers;

import com.velvirex.eduopus.app.DuePaymentsPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

public class DuePaymentsCallback implements j_2 {

    public final DuePaymentsPage page;

    public DuePaymentsCallback(DuePaymentsPage page) {
        this.page = page;
    }

    @Override
    public void a(i_2 call, final IOException e) {
        page.runOnUiThread(new DuePaymentsErrorTask2(this, e));
        DuePaymentsPage.setLoading(this.page, false);
    }

    @Override
    public void a(i_2 call, P response) {
        try {
            DuePaymentsPage.setResponse(page, response.a().e());
        } catch (Exception e) {
            page.showError("5001");
            return;
        }
        if (DuePaymentsPage.getResponse(page) != null) {
            page.runOnUiThread(new DuePaymentsTokenTask(this, response));
        } else {
            page.showError("5001");
        }
        DuePaymentsPage.setLoading(page, false);
        DuePaymentsPage.setUnavailable(page, true);
    }

}
