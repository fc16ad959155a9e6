/*
 * Click handler for the check box. It toggles the state, clears the tick flag and tick progress,
 * then starts the checked or unchecked animation that matches the new state.
 */
package app.smoothcheckbox;

import android.view.View;

import com.velvirex.checkbox.SmoothCheckBox;

public class CheckedClickListener implements View.OnClickListener {
    public final SmoothCheckBox checkBox;

    public CheckedClickListener(SmoothCheckBox smoothCheckBox) {
        this.checkBox = smoothCheckBox;
    }

    @Override
    public void onClick(View v) {
        this.checkBox.toggle();
        // Reset before animating so a tick left from the previous state is not drawn at the start.
        SmoothCheckBox.setTickDrawn(this.checkBox, false);
        SmoothCheckBox.setTickProgress(this.checkBox, 0.0f);
        if (this.checkBox.isChecked()) {
            SmoothCheckBox.startCheckedAnimation(this.checkBox);
        } else {
            SmoothCheckBox.startUncheckedAnimation(this.checkBox);
        }
    }
}
