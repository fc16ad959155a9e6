/*
 * Slide listener for the drop-off panel whose slide and state-change callbacks are both empty, so
 * moving the panel runs no activity code.
 */
package app.pickup.attendance;

import android.view.View;

import com.velvirex.eduopus.app.pickup.controllers.DropOffActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SlidingPanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final DropOffActivity activity;

    public SlidingPanelListener(DropOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }
}
