/*
 * Click handler that submits exam marks. When a token is available, it shows the progress view and
 * stores the page's students in the shared result holder under "respStudents". It then sends that
 * holder as the JSON body of an Ion request to the exam-mark endpoint and hands the JSON reply to
 * ExamMarkSaveCallback.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ExamMarkPage;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import com.velvirex.eduopus.utils.App;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.RequestBuilder;

public class ExamMarkLoadClick implements View.OnClickListener {
    public final ExamMarkPage page;
    /**
     * Read again on every click and kept on the instance, which is passed to the callback.
     */
    public String authToken;

    public ExamMarkLoadClick(ExamMarkPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        authToken = AppUtils.getToken(page);
        // With no token nothing happens: no progress view and no request.
        if (authToken != null) {
            ExamMarkPage.getProgressView(page).setVisibility(View.VISIBLE);
            ExamMarkPage.getResultHolder(page).put("respStudents", page.getStudents());

            LoadBuilder loadBuilder = Ion.with(page);
            // The URL ends with the exam, class and subject ids from the starting intent, in that
            // order, joined by slashes.
            loadBuilder.load(App.getApiUrl() + ApiConfig.examMarkPath + "/" +
                    AppUtils.orEmpty(page.getIntent().getStringExtra("exam_id")) + "/" +
                    AppUtils.orEmpty(page.getIntent().getStringExtra("class_id")) + "/" +
                    AppUtils.orEmpty(page.getIntent().getStringExtra("subject_id")));
            RequestBuilder request = (Builders.Any.B) loadBuilder;
            request.setHeader("Authorization", "Bearer " + authToken);
            // Ion timeouts are in milliseconds, so this is 10 seconds.
            request.setTimeout(10000);
            request.setJsonPojoBody(ExamMarkPage.getResultHolder(page));
            ((Builders.Any.F) request).asJsonObject().setCallback(new ExamMarkSaveCallback(this));
        }
    }
}
