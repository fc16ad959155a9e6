/*
 * Click listener that hands reloading to the page's static refresh, passing the page it was built
 * with.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendanceStatPage;

public class AttendanceStatRefreshClick implements View.OnClickListener{
    public final AttendanceStatPage page;
    public AttendanceStatRefreshClick(AttendanceStatPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        AttendanceStatPage.refresh(this.page);
    }

}
