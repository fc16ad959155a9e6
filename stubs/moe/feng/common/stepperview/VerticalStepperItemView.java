// Stand-in for the stepperview library's VerticalStepperItemView: a vertical step whose first
// child is its header; expand() shows the rest of its children and collapses the other steps it
// was bound with, collapse() hides them again.
package moe.feng.common.stepperview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerticalStepperItemView extends LinearLayout {
    private VerticalStepperItemView[] group = new VerticalStepperItemView[0];

    public VerticalStepperItemView(Context context) {
        this(context, null);
    }

    public VerticalStepperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void bindSteppers(VerticalStepperItemView... steppers) {
        for (VerticalStepperItemView stepper : steppers) stepper.group = steppers;
    }

    public void expand() {
        for (VerticalStepperItemView other : group) if (other != this) other.collapse();
        showBody(true);
    }

    public void collapse() {
        showBody(false);
    }

    private void showBody(boolean show) {
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(show ? VISIBLE : GONE);
    }
}
