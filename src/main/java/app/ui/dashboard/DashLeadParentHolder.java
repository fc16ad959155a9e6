/*
 * Holds a lead group row's title and expand arrow. setExpanded sets the arrow to 180 degrees when
 * expanded and 0 otherwise, while onExpansionToggled plays a 200 ms rotation on the same arrow.
 * Both arrow steps are skipped below Honeycomb, where only the title updates.
 */
package app.ui.dashboard;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class DashLeadParentHolder extends ParentViewHolder {

    public TextView titleView;

    public final ImageView arrowView;

    public DashLeadParentHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.parent_title);
        arrowView = (ImageView) itemView.findViewById(R.id.arrow_expand_imageview);
    }

    public void bindTitle(DashLeadGroup group) {
        titleView.setText(group.getTitle());
    }

    // Plays the arrow rotation animation for the new expansion state
    @Override
    public void onExpansionToggled(boolean shouldExpand) {
        super.onExpansionToggled(shouldExpand);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The animation pivots on the arrow's centre and ends at 0 degrees, starting at 180
            // when shouldExpand is true and -180 otherwise; fill-after holds the final frame.
            RotateAnimation rotate =
                    shouldExpand ? new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                            : new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            rotate.setDuration(200);
            rotate.setFillAfter(true);

            arrowView.startAnimation(rotate);
        }
    }

    // Sets the arrow rotation to match the expansion state
    @Override
    @SuppressLint("NewApi")
    public void setExpanded(boolean shouldExpand) {
        super.setExpanded(shouldExpand);
    	// The version check pairs with the NewApi suppression: setRotation is only called on API
    	// 11 and up.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    		arrowView.setRotation((shouldExpand) ? 180 : 0);
    }

}
