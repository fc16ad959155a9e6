/*
 * Retry click handler for the online exams page; like the reload listener, it simply calls the
 * page's reload method.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.OnlineExamsPage;

public class OnlineExamsRetryListener implements View.OnClickListener {
    public final OnlineExamsPage page;

    public OnlineExamsRetryListener(OnlineExamsPage onlineExamsPage) {
        this.page = onlineExamsPage;
    }

    public void onClick(View view) {
        this.page.reload();
    }
}
