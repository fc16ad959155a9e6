/*
 * OkHttp callback for the attendance page's request. A network failure goes to an error task
 * posted to the UI thread. Otherwise the body is read as a string on the callback thread and
 * stored on the page. Only when that read succeeds with a non-null value is the loader runnable
 * posted to the UI thread to build the pickers.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import com.velvirex.eduopus.app.AttendancePage;

import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class AttendancePageCallback implements  Callback {
    public final AttendancePage page;
    public AttendancePageCallback(AttendancePage page){
        this.page=page;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        this.page.runOnUiThread(new AttendanceErrorTask2(this,e));
    }

    @Override
    public void onResponse(Call call, Response response)  {

        Log.v("mtag","ffff "+response);
        try{
            // A body that cannot be read, or a null body, shows a toast and stops. These toasts
            // are posted to the UI thread.
            AttendancePage.setSubjectsResponse(this.page, response.body().string());
        }catch(Exception e){
            this.page.runOnUiThread(() -> Toast.makeText(this.page,
                    AppUtils.translate("errorOccurred", "Error Occurred"),
                    Toast.LENGTH_LONG).show());
            return;
        }
        Log.v("mtag","wwww "+AttendancePage.getSubjectsResponse(this.page));
        if(AttendancePage.getSubjectsResponse( this.page)==null){
            this.page.runOnUiThread(() -> Toast.makeText(this.page,
                    AppUtils.translate("errorOccurred", "Error Occurred"),
                    Toast.LENGTH_LONG).show());
            return;
        }
        // The response is handed on so the runnable can check its status; its body has already
        // been consumed into the page.
        this.page.runOnUiThread(new AttendancePageLoadRunnable(this,response));
    }

}
