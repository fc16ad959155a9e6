/*
 * Each click calls load on the TransportPage given at construction, so the page reloads; the
 * clicked view is ignored.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.TransportPage;

public class TransportClickListener2 implements View.OnClickListener {
    public final TransportPage page;
    public TransportClickListener2(TransportPage transportPage) {
        this.page = transportPage;
    }
    @Override
    public void onClick(View v) {
        page.load();
    }

}
