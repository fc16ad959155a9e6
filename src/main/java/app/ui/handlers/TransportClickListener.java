package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.TransportPage;

// Transport page click listener
public class TransportClickListener implements View.OnClickListener {

    // listener instance
    public final TransportPage page;

    // listener constructor
    public TransportClickListener(TransportPage in) {
        this.page = in;
    }

    /**
     * Every click reloads the data, with no check for a load already in progress.
     */
    @Override
    public void onClick(View v) {

        // load transport data
        page.loadData();
    }

}
