package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import com.velvirex.eduopus.app.AttendancePage;

import app.navigation.AppUtils;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for the attendance page. The body is stored, then parsed on the UI thread.
 */
public class AttendancePageCallback implements  j_2 {
    public final AttendancePage page;
    public AttendancePageCallback(AttendancePage page){
        this.page=page;
    }
    @Override
    public void a(i_2 call, IOException e) {
        this.page.runOnUiThread(new AttendanceErrorTask2(this,e));
    }

    @Override
    public void a(i_2 call, P response)  {

        Log.v("mtag","ffff "+response);
        try{
            // A body that cannot be read, or a null body, shows a toast and stops. These toasts
            // are made off the UI thread.
            AttendancePage.setUrl(this.page, response.a().e());
        }catch(Exception e){
            Toast.makeText(this.page,
                    AppUtils.localize("errorOccurred", "Error Occurred"),
                    Toast.LENGTH_LONG).show();
            return;
        }
        Log.v("mtag","wwww "+AttendancePage.getUrl(this.page));
        if(AttendancePage.getUrl( this.page)==null){
            Toast.makeText(this.page,
                    AppUtils.localize("errorOccurred", "Error Occurred"),
                    Toast.LENGTH_LONG).show();
            return;
        }
        this.page.runOnUiThread(new AttendancePageLoadRunnable(this,response));
    }

}
