package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudentsPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ActivityResponseCallback;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Approves the waiting student whose id is the clicked view's tag; ActivityResponseCallback closes
 * the wait dialog and shows the server's message.
 */
public class StudentsApproveClick implements View.OnClickListener {
    public final StudentsPage page;

    public StudentsApproveClick(StudentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        String token = AppUtils.getToken(page);
        if (token == null) return;
        SweetAlertDialog waitDialog = new SweetAlertDialog(page, SweetAlertDialog.PROGRESS_TYPE);
        waitDialog.setTitleText(AppUtils.translate("pleaseWait", "Please Wait"));
        waitDialog.show();
        Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getApiUrl() + ApiConfig.studentApprovePath + "/" + v.getTag()).post(new FormBody.Builder().build()).build();
        new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build().newCall(request)
                .enqueue(new ActivityResponseCallback(page, waitDialog));
    }
}
