package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendancePage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.concurrent.TimeUnit;

import o.A;
import o.I;
import o.L;

public class AttendanceClickListener implements View.OnClickListener {
    public final AttendancePage page;
    public String token;
    public AttendanceClickListener(AttendancePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        token = AppUtils.getToken(page);
        if (token != null) {
            AttendancePage.getLoadingView(page).setVisibility(View.VISIBLE);
            if (AttendancePage.getClassId(page) == null || AttendancePage.getAttendanceDay(page) == null) {
                AttendancePage.getProgressButton(page).setText("Error, Please select required data ");
                AttendancePage.getProgressButton(page).setEnabled(true);
                AttendancePage.getProgressButton(page).setProgress(-1);
            } else {
                AttendancePage.getProgressButton(page).setEnabled(false);
                AttendancePage.getProgressButton(page).setProgress(10);
                A.a_2 formBuilder = new A.a_2();
                formBuilder.a("attendanceDay", String.valueOf(AttendancePage.getAttendanceDay(page)));
                formBuilder.a("classId", String.valueOf(AttendancePage.getClassId(page)));
                if (AppUtils.isSectionEnabled(page)) {
                    formBuilder.a("sectionId", String.valueOf(AttendancePage.getSectionId(page)));
                }
                if (!AppUtils.subjectOptional) {
                    if (AttendancePage.getSubjectId(page) == null) {
                        return;
                    }
                    formBuilder.a("subjectId", String.valueOf(AttendancePage.getSubjectId(page)));
                }
                I.a_2 clientBuilder = new I().q();
                clientBuilder.a(7L, TimeUnit.SECONDS);
                I client = clientBuilder.a();
                L.a_2 requestBuilder = new L.a_2();
                requestBuilder.a("Authorization", "Bearer " + token);
                requestBuilder.b(App.getApiUrl() + ApiConfig.attendanceUrl);
                requestBuilder.a(formBuilder.a());
                client.a(requestBuilder.a()).a(new AttendanceCallback(this));
            }
            AttendancePage.getLoadingView(page).setVisibility(View.INVISIBLE);
        }
    }
}
