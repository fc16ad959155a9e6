/*
 * Receives the languages request result from OkHttp. Failures go to LanguagesErrorTask. A readable
 * body is handed, together with the response, to SettingsSaveTask. Each branch posts its work to
 * the UI thread because OkHttp delivers these callbacks on a network thread.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.LanguagesPage;

import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LanguagesCallback implements Callback {
    public final LanguagesPage page;

    public LanguagesCallback(LanguagesPage page) {
        this.page = page;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        this.page.runOnUiThread(new LanguagesErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String json = null;
        try {
            json = response.body().string();
        } catch (Exception e) {
            // Posted from the network thread, like the other tasks.
            this.page.runOnUiThread(() -> Toast.makeText(this.page.getBaseContext(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
            return;
        }
        if (json != null) {
            // The body text is passed separately because an OkHttp response body can be read only
            // once.
            this.page.runOnUiThread(new SettingsSaveTask(this, response, json));
        } else {
            this.page.runOnUiThread(() -> Toast.makeText(this.page.getBaseContext(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
        }
    }
}
