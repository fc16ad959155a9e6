/*
 * Handles a click by calling goBack on the owning ControlActivity; the clicked view is ignored.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ControlActivity;

public class ControlClickListener implements View.OnClickListener {
    public final ControlActivity activity;

    public ControlClickListener(ControlActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
