package app.ui.handlers;

import com.velvirex.eduopus.app.HomeworkPage;

import d.j.c.v;
import d.j.c.x;
import app.navigation.AppUtils;

import o.P;

/**
 * Runs after a login retry response. On a usable token it saves it, resets the retry count to 1
 * and resends the pending request.
 */
public class HomeworkLoginTask implements Runnable {
    public final HomeworkPageHolder holder;
    public final P response;

    public HomeworkLoginTask(HomeworkPageHolder holder, P response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // Default code, shown when the body is not a JSON object.
            String code = "5001";
            HomeworkPage page;
            if (this.response.v()) {
                x parser = new x();
                v json = null;
                try {
                    json = parser.a(HomeworkPage.getResponseBody(this.holder.page)).h();
                } catch (Exception e) {
                    // A parse failure shows 5001 here and again at the end, because json stays
                    // null.
                    this.holder.page.showError("5001");
                }
                if (json != null) {
                    String token = AppUtils.getString(json, "token");
                    // A token of length 0 or 1 counts as missing and yields 5011.
                    if (token != null && token.length() > 1) {
                        String savedToken = AppUtils.getString(json, "token");
                        AppUtils.saveToken(this.holder.page.getBaseContext(), savedToken);
                        HomeworkPage.setRetryCount(this.holder.page, (Integer) 1);
                        this.holder.page.sendRequest(HomeworkPage.getPendingRequest(this.holder.page));
                        return;
                    }
                    page = this.holder.page;
                    code = "5011";
                } else {
                    page = this.holder.page;
                }
            } else {
                page = this.holder.page;
                // For an unsuccessful response the error code is derived from the stored body.
                code = AppUtils.getErrorCode(this.holder.page.getBaseContext(), HomeworkPage.getResponseBody(this.holder.page));
            }
            page.showError(code);
        } catch (Exception e2) {
            // Any unexpected exception, including a null page or body, ends as 5002.
            this.holder.page.showError("5002");
        }
    }
}
