/*
 * Slide listener for the pickup activity. It keeps a reference to the activity, and both its slide
 * callback and its state-change callback are empty.
 */
package app.pickup.attendance;

import android.view.View;

import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PickupPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

    public final PickupActivity activity;

    public PickupPanelSlideListener(PickupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View view, float scale) {
    }

    @Override
    public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState prev, SlidingUpPanelLayout.PanelState current) {
    }

}
