/*
 * Click handler for the online exams page's reload control; it delegates straight to the page's
 * reload method and keeps no state.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.OnlineExamsPage;

public class OnlineExamsReloadListener implements View.OnClickListener {
    public final OnlineExamsPage page;

    public OnlineExamsReloadListener(OnlineExamsPage onlineExamsPage) {
        this.page = onlineExamsPage;
    }

    public void onClick(View view) {
        this.page.reload();
    }
}
