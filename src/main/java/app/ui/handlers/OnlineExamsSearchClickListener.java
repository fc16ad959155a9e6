/*
 * Forwards every click to the page's search method. The clicked view is ignored, and the page
 * given at construction decides what searching does.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.OnlineExamsPage;

public class OnlineExamsSearchClickListener implements View.OnClickListener {
    public final OnlineExamsPage fOnlineExamsPage;
    public OnlineExamsSearchClickListener(OnlineExamsPage onlineExamsPage) {
        this.fOnlineExamsPage = onlineExamsPage;
    }
    @Override
    public void onClick(View v) {
        fOnlineExamsPage.search();
    }
}
