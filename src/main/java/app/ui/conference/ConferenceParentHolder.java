/*
 * Holds a group row's title and expand arrow. bindTitle fills the title, setExpanded snaps the
 * arrow to a fixed angle for the given state, and onExpansionToggled plays a short rotation on the
 * same arrow, so both paths act on the one arrowView found in the constructor.
 */
package app.ui.conference;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class ConferenceParentHolder extends ParentViewHolder {

    public TextView titleView;

    public final ImageView arrowView;

    public ConferenceParentHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.parent_title);
        arrowView = (ImageView) itemView.findViewById(R.id.arrow_expand_imageview);
    }

    public void bindTitle(ConferenceGroup group) {
        titleView.setText(group.getTitle());
    }

    // Plays the arrow rotation animation for the new expansion state
    @Override
    public void onExpansionToggled(boolean shouldExpand) {
        super.onExpansionToggled(shouldExpand);
    	// Both animations pivot on the arrow's centre (0.5 of its own width and height) and end at
    	// 0 degrees, starting at 180 when shouldExpand is true and at -180 otherwise.
    	RotateAnimation rotate =
                shouldExpand ? new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        : new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setDuration(200);
        // Fill-after keeps the last frame on screen once the 200 ms run ends.
        rotate.setFillAfter(true);

        arrowView.startAnimation(rotate);
    }

    // Sets the arrow rotation to match the expansion state
    @Override
    @SuppressLint("NewApi")
    public void setExpanded(boolean shouldExpand) {
        super.setExpanded(shouldExpand);
    	arrowView.setRotation((shouldExpand) ? 180 : 0);
    }

}
