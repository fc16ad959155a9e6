/*
 * Logs the user out from the drawer: removes the stored username, password and auto-login keys
 * from the default preferences, opens the login page and finishes the hosting activity.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.velvirex.eduopus.app.LoginPage;

public class LogoutClickListener implements View.OnClickListener {

    public final DrawerFragment fragment;

    public LogoutClickListener(DrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.fragment.getContext());
        // Three separate edits each apply asynchronously; profile keys such as app_user_fullName
        // remain.
        pref.edit().remove("app_username").apply();
        pref.edit().remove("app_password").apply();
        pref.edit().remove("app_auto_login").apply();

        Intent intent = new Intent(this.fragment.getContext(), LoginPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.getContext().startActivity(intent);
        ((Activity) this.fragment.getContext()).finish();
    }
}
