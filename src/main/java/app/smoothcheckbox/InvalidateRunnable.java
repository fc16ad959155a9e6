/*
 * Requests a redraw of the check box; postInvalidate lets this run off the UI thread, for example
 * as a delayed post.
 */
package app.smoothcheckbox;

import com.velvirex.checkbox.SmoothCheckBox;

public class InvalidateRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public InvalidateRunnable(SmoothCheckBox smoothCheckBox) {
        this.checkBox = smoothCheckBox;
    }

    @Override
    public void run() {
        this.checkBox.postInvalidate();
    }
}
