package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendancePage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

public class AttendanceCallback implements j_2 {

    public final AttendanceClickListener owner;

    public AttendanceCallback(AttendanceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(i_2 call, final IOException e) {
        owner.page.runOnUiThread(new AttendanceErrorTask(this, e));
    }

    @Override
    public void a(i_2 call, P response) {
        try {
            AttendancePage.setResponse(owner.page, response.a().e());
        } catch (Exception e) {
            owner.page.showError("5001");
            return;
        }
        if (AttendancePage.getResponse(owner.page) != null) {
            owner.page.runOnUiThread(new AttendanceResponseTask(this, response));
        } else {
            owner.page.showError("5001");
            AttendancePage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
            AttendancePage.getProgressButton(owner.page).setEnabled(true);
            AttendancePage.getProgressButton(owner.page).setProgress(-1);
        }
    }

}
