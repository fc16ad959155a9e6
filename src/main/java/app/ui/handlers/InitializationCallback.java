package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.InitializationPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for initialization page response.
 */
public class InitializationCallback implements Callback {
    public final InitializationPage page;

    public InitializationCallback(InitializationPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new InitializationFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String value;
        try {
            // Runs on the OkHttp thread; the body can be read only once, so the text is stored on
            // the page for the UI runnable.
            value = response.body().string();
            InitializationPage.setPendingValue(page, value);
        } catch (Exception e) {
            // This thread has no Looper, so the toast is posted to the main thread; the button
            // leaves its progress state so the ID can be sent again.
            page.runOnUiThread(() -> {
                InitializationPage.getSubmitButton(page).setEnabled(true);
                InitializationPage.getSubmitButton(page).setProgress(-1);
                Toast.makeText(page, "Error Institute ID " + "5001", Toast.LENGTH_LONG).show();
            });
            return;
        }

        if (InitializationPage.getPendingValue(page) != null) {
            // The login runnable receives the response, whose body has already been read; it must
            // use the stored value.
            page.runOnUiThread(new InitializationLoginRunnable(this, response));
        }
    }
}
