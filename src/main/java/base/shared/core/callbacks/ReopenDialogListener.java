package base.shared.core.callbacks;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velvirex.eduopus.app.LanguagesPage;

/**
 * Confirm of the "Please Reopen App" dialog: relaunches the app from its launch activity, so the
 * new language is loaded, and closes the dialog (as DashboardRestartListener does).
 */
public class ReopenDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public final LanguagesPage page;

    public ReopenDialogListener(LanguagesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // getLaunchIntentForPackage gives null when the package has no launch activity. In that
        // case only the dialog closes.
        Intent launch = page.getPackageManager().getLaunchIntentForPackage(page.getPackageName());
        if (launch != null) {
            // CLEAR_TOP finishes the activities above the launch activity if it is already in the
            // task.
            launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            page.startActivity(launch);
        }
        LanguagesPage.getLanguageDialog(page).cancel();
    }
}
