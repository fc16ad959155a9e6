/*
 * Shows a wait toast, then sends a GET on a new OkHttpClient and returns at once. The callback
 * streams the body into a file named fileName in the app's external Downloads directory. Each
 * outcome is reported through show, which posts the toast to the main looper, because OkHttp runs
 * its callbacks on a worker thread.
 */
package app.navigation;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (with the bearer token when there is one) into the app's Downloads folder under
 * the given name, and tells the user how it went.
 */
public class FileDownloader {

    public void download(final Context context, final String fileName, String url) {
        Toast.makeText(context, AppUtils.translate("pleaseWait", "Please Wait"), Toast.LENGTH_SHORT).show();
        Request.Builder builder = new Request.Builder().url(url);
        String token = AppUtils.getToken(context);
        // With no token the request goes out without an Authorization header.
        if (token != null) builder.addHeader("Authorization", "Bearer " + token);
        // An existing file of the same name is overwritten when FileOutputStream opens it.
        final File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        new OkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(context, AppUtils.translate("noConnection", "No Internet Connection"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body stream is closed by try-with-resources even when the status check below
                // throws.
                try (InputStream in = response.body().byteStream()) {
                    // A non-2xx status reaches the error toast before any file is opened, so an
                    // error page is never saved as the file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // Creates the Downloads folder when absent; its result is not checked, and a
                    // failure surfaces when the file is opened.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        // Copies 8 KB at a time until read returns -1; a 20,000-byte body goes out
                        // as 8192, 8192, then 3616 bytes.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    show(context, AppUtils.translate("fileDownloaded", "File Downloaded") + ": " + fileName);
                } catch (Exception e) {
                    show(context, AppUtils.translate("errorOccurred", "Error Occurred"));
                }
            }
        });
    }

    /**
     * Can be called from any thread, since the toast is always shown on the main looper.
     */
    public static void show(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
