/*
 * Sends the attendance for the chosen day and class when the submit view is clicked. It reads the
 * day, class, subject and per-student data from AttendanceStatPage and posts them as a JSON body
 * with a bearer token through Ion. The reply goes to AttendanceSaveCallback, which shows the
 * result and hides the loading view made visible here.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AttendanceStatPage;
import com.velvirex.eduopus.utils.App;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;

public class AttendanceSubmitClick implements View.OnClickListener {
    public final AttendanceStatPage page;
    public AttendanceSubmitClick(AttendanceStatPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        // A null or empty attendance list stops here with an error toast, and nothing is sent.
        if(AttendanceStatPage.getAttendanceList(this.page) == null || AttendanceStatPage.getAttendanceList(this.page).size() <= 0){
            Toast.makeText(this.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            AttendanceStatPage.getLoadingView(this.page).setVisibility(View.INVISIBLE);
            return;
        }
        String authToken = AppUtils.getToken(this.page);
        // With no stored token the click does nothing, not even a toast.
        if(authToken != null){
            AttendanceStatPage.getLoadingView(this.page).setVisibility(View.VISIBLE);
            if(AttendanceStatPage.getAttendanceDay(this.page) != null && AttendanceStatPage.getAttendanceList(this.page) != null){
                JsonObject data = new JsonObject();
                data.addProperty("attendanceDay", AttendanceStatPage.getAttendanceDay(this.page));
                data.addProperty("classId", Integer.valueOf(AttendanceStatPage.getClassId(this.page)));
                // Subject fields are added only when attendance is not daily. The subject id is
                // then sent twice: as given under "subjectId", and through Integer.valueOf under
                // "subject".
                if(!AppUtils.dailyAttendance){
                    data.addProperty("subjectId", AttendanceStatPage.getSubjectId(this.page));
                    data.addProperty("subject", Integer.valueOf(AttendanceStatPage.getSubjectId(this.page)));
                }
                // The per-student entries come from the page's getAttendanceData and go under
                // "stAttendance".
                data.add("stAttendance", this.page.getAttendanceData());
                LoadBuilder attendanceRequest = (LoadBuilder) Ion.with(this.page);
                // The request times out after 10000 ms. Ion then passes an exception to the
                // callback, which shows the error toast.
                final String url = App.getApiUrl() + ApiConfig.saveAttendancePath;
                ((Builders.Any.B) attendanceRequest.load(url)).setHeader("Authorization", "Bearer " + authToken).setTimeout(10000).setJsonObjectBody(data).asJsonObject().setCallback(new AttendanceSaveCallback(this));
            }
        }
    }
}
