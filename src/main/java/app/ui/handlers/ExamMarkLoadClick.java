package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ExamMarkPage;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import com.velvirex.eduopus.utils.App;

import d.m.b.b.d_2;
import d.m.b.b.f_2;
import d.m.b.b.o_2;
import d.m.b.b.r_2;
import d.m.b.t;

/**
 * Builds and sends the exam-mark request for the exam, class and subject named in the intent.
 */
public class ExamMarkLoadClick implements View.OnClickListener {
    public final ExamMarkPage page;
    public String authToken;

    public ExamMarkLoadClick(ExamMarkPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        authToken = AppUtils.getAuthToken(page);
        // With no auth token the click does nothing, and the spinner stays hidden.
        if (authToken != null) {
            ExamMarkPage.getProgressView(page).setVisibility(View.VISIBLE);
            ExamMarkPage.getResultHolder(page).put("respStudents", page.getStudents());

            o_2 loadBuilder = t.c(page);
            // URL shape is base/path/exam/class/subject. Missing extras become empty segments,
            // giving for example ".../5//7".
            loadBuilder.load(App.getApiUrl() + ApiConfig.examMarkPath + "/" +
                    AppUtils.getExtraOrEmpty(page.getIntent().getStringExtra("exam_id")) + "/" +
                    AppUtils.getExtraOrEmpty(page.getIntent().getStringExtra("class_id")) + "/" +
                    AppUtils.getExtraOrEmpty(page.getIntent().getStringExtra("subject_id")));
            r_2 request = (d_2) loadBuilder;
            request.setHeader("Authorization", "Bearer " + authToken);
            // Timeout of 10000, presumably milliseconds.
            request.a(10000);
            request.a(ExamMarkPage.getResultHolder(page));
            ((f_2) request).c().a(new ExamMarkSaveCallback(this));
        }
    }
}
