/*
 * Forwards every click on the view it is attached to straight to the held CalenderItemPage's
 * handleClick, passing nothing from the clicked view.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.CalenderItemPage;

public class CalenderItemClickListener implements View.OnClickListener {
    public final CalenderItemPage page;

    public CalenderItemClickListener(CalenderItemPage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        this.page.handleClick();
    }
}
