/*
 * Reacts on the UI thread to the result of a homework request. body is the text already read by
 * HomeworkCallback, because an OkHttp body can be read only once. A 2xx response whose JSON
 * "status" equals "success" reloads the homework. Any other status, a parse failure or any
 * exception shows a generic "Error Occurred" toast. A non-2xx response goes to showError with text
 * from AppUtils.getErrorMessage.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class HomeworkResponseTask implements Runnable {

    public final HomeworkCallback owner;
    public final Response response;
    public final String body;

    public HomeworkResponseTask(HomeworkCallback callback, Response response, String body) {
        this.owner = callback;
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                JsonObject json = null;
                JsonParser jsonParser = new JsonParser();
                try {
                    json = jsonParser.parse(body).getAsJsonObject();
                } catch (Exception e) {
                    Toast.makeText(this.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }
                if (json != null) {
                    if (JsonUtils.getString(json, "status").equals("success")) {
                        this.owner.page.reloadHomework();
                    } else {
                        Toast.makeText(this.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }
            } else {
                this.owner.page.showError(AppUtils.getErrorMessage(this.owner.page.getBaseContext(), this.body));
            }
        } catch (Exception e) {
            Toast.makeText(this.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
        }
    }
}
