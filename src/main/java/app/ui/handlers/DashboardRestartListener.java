/*
 * Restarts the app from the dashboard's confirmation dialog. It asks the package manager for this
 * package's launch intent, starts it with clear-top if one exists, then cancels the dashboard's
 * alert dialog.
 */
package app.ui.handlers;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velvirex.eduopus.app.DashboardPage;

public class DashboardRestartListener implements SweetAlertDialog.OnSweetClickListener {
    public final DashboardPage page;
    public DashboardRestartListener(final DashboardPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onClick(SweetAlertDialog dialog) {
        Intent mStartActivity = page.getBaseContext().getPackageManager().getLaunchIntentForPackage(page.getBaseContext().getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            page.startActivity(mStartActivity);
        }
        // Runs even when no launch intent is found, so the dialog closes either way.
        DashboardPage.getAlertDialog(page).cancel();
    }
}
