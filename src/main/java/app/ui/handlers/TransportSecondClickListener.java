/*
 * Each click simply calls load on its TransportPage, as TransportClickListener2 does, whichever
 * view was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.TransportPage;

public class TransportSecondClickListener implements View.OnClickListener {
    public final TransportPage page;
    public TransportSecondClickListener(TransportPage transportPage) {
        this.page = transportPage;
    }
    @Override
    public void onClick(View v) {
        page.load();
    }


}
