/*
 * Click handler that reloads its attendance page through the static AttendanceStatPage.reload,
 * whatever view was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendanceStatPage;

public class AttendanceRefreshClickListener implements View.OnClickListener{
    public final AttendanceStatPage page;
    public AttendanceRefreshClickListener(AttendanceStatPage page){
        this.page = page;
    }

    @Override
    public void onClick(View view){
        AttendanceStatPage.reload(page);
    }
}
