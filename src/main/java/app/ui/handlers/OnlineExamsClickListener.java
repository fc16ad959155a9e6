/*
 * Each click calls load on the OnlineExamsPage passed to the constructor, which does all the
 * loading work.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.OnlineExamsPage;

public class OnlineExamsClickListener implements View.OnClickListener {
    public final OnlineExamsPage fOnlineExamsPage;
    public OnlineExamsClickListener(OnlineExamsPage onlineExamsPage) {
        this.fOnlineExamsPage = onlineExamsPage;
    }
    @Override
    public void onClick(View v) {
        fOnlineExamsPage.load();
    }

}
