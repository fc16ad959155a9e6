/*
 * Click handler for the login page's fingerprint option. A click shows nothing itself; it puts a
 * new click listener on the given layout, and that listener toasts a no-fingerprints-enrolled
 * message. Only later clicks on that layout show the message.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvirex.eduopus.app.LoginPage;

public class FingerprintClickListener implements View.OnClickListener {
    public final LoginPage page;
    public final LinearLayout layout;

    public FingerprintClickListener(LoginPage page, LinearLayout layout) {
        this.page = page;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setOnClickListener(v2 -> Toast.makeText(page, "No fingerprints saved on your device, Please add fingerprint on your device settings", Toast.LENGTH_LONG).show());
    }
}
