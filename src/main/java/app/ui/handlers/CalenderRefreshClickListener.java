/*
 * Click handler that makes the calendar page reload its data by calling its reload method.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.CalenderPage;

public class CalenderRefreshClickListener implements View.OnClickListener {

    public final CalenderPage page;

    public CalenderRefreshClickListener(CalenderPage page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.reload();
    }
}
