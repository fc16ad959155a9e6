/*
 * A click gives the stored layout its own click listener. That listener shows a long toast telling
 * the user to log in before using fingerprint login.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvirex.eduopus.app.LoginPage;

public class FingerprintLayoutClickListener implements View.OnClickListener {

        public final LoginPage page;
        public final LinearLayout layout;

        public FingerprintLayoutClickListener(LoginPage page, LinearLayout layout) {
            this.page = page;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            // This click does not show the toast itself; only later clicks on the layout do.
            layout.setOnClickListener(view -> Toast.makeText(page,"You have to login first to be able to login with your fingerprint", Toast.LENGTH_LONG).show());
        }
}
