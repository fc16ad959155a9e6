/*
 * Marks the tick as drawn and requests a redraw; postInvalidate lets this run from any thread.
 */
package app.smoothcheckbox;

import com.velvirex.checkbox.SmoothCheckBox;

public class CheckedRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public CheckedRunnable(SmoothCheckBox smoothCheckBox) {
        this.checkBox = smoothCheckBox;
    }

    @Override
    public void run() {
        SmoothCheckBox.setTickDrawn(this.checkBox, true);
        this.checkBox.postInvalidate();
    }
}
