/*
 * Click handler that asks the transport page to refresh itself when the bound view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.TransportPage;

public class TransportPageClickListener implements View.OnClickListener {

    public final TransportPage page;

    public TransportPageClickListener(TransportPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.refresh();
    }
}
