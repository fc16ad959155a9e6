/*
 * Handles the institute lookup response. A JSON object with a non-empty "base_url" becomes the
 * custom server address: it is stored in default shared preferences and in App's static fields,
 * and the page's loading then begins. The body comes from InitializationPage.getPendingValue, so
 * that value must already hold the response text. Every failure ends in a toast carrying an
 * Institute ID message. After a successful status, once the branches finish without throwing, the
 * submit button is reset.
 */
package app.ui.handlers;

import android.preference.PreferenceManager;
import android.widget.Toast;

import com.velvirex.eduopus.app.InitializationPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.Response;

public class InitializationLoginRunnable implements Runnable {

    public final InitializationCallback holder;
    public final Response response;

    public InitializationLoginRunnable(InitializationCallback holder, Response response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void run() {

        try {

            if (response.isSuccessful()) {

                JsonObject jObject = null;
                JsonParser jParser = new JsonParser();
                // The pending text is parsed here and again below. A body that is not valid JSON
                // throws from this first parse and lands in the outer catch with code 5002.
                if (jParser.parse(InitializationPage.getPendingValue(holder.page)).isJsonObject()) {

                    try {
                        jObject = jParser.parse(
                                InitializationPage.getPendingValue(holder.page)
                        ).getAsJsonObject();
                    } catch (Exception error) {
                        Toast.makeText(
                                holder.page,
                                "Error Institute ID 5001",
                                Toast.LENGTH_LONG
                        ).show();
                    }

                    if (jObject != null) {

                        String customUrl = JsonUtils.getString(
                                jObject,
                                "base_url"
                        );
                        // A base_url that is absent or empty is not stored and gets 5011 instead.
                        if (customUrl != null && customUrl.length() > 0) {

                            /* SAVE data in Shared Preferences */
                            if (!customUrl.contains("http")) {
                                customUrl = "https://" + customUrl;
                            }
                            // The address is saved under ep_multi_institute_base_url so that it
                            // persists across launches; apply writes it to disk asynchronously.
                            PreferenceManager.getDefaultSharedPreferences(
                                    holder.page.getBaseContext()
                            ).edit().putString(
                                    "ep_multi_institute_base_url",
                                    customUrl
                            ).apply();
                            // These static App fields are set before beginLoading runs, so any
                            // code reached from it that reads them already sees the new address
                            // and flag.
                            App.customServerUrl = customUrl;
                            App.useCustomServer = true;

                            InitializationPage.getSubmitButton(holder.page).setProgress(100);
                            InitializationPage.getSubmitButton(holder.page).setEnabled(true);

                            holder.page.beginLoading();

                        } else {
                            Toast.makeText(
                                    holder.page,
                                    "Error Institute ID 5011",
                                    Toast.LENGTH_LONG
                            ).show();
                        }

                    } else {
                        Toast.makeText(
                                holder.page,
                                "Error Institute ID 5001",
                                Toast.LENGTH_LONG
                        ).show();
                    }

                } else {

                    // A valid JSON array instead of an object is reported as an incorrect
                    // institute ID. Any other JSON value, such as a bare string, number or null,
                    // gets 5090.
                    if (jParser.parse(
                            InitializationPage.getPendingValue(holder.page)
                    ).isJsonArray()) {
                        Toast.makeText(
                                holder.page,
                                "Incorrect Institute ID",
                                Toast.LENGTH_LONG
                        ).show();
                    } else {
                        Toast.makeText(
                                holder.page,
                                "Error Institute ID 5090",
                                Toast.LENGTH_LONG
                        ).show();
                    }

                }

                // This reset runs after every branch that follows a successful status, including
                // the success branch. There it replaces the progress of 100 set above with -1,
                // just after beginLoading was started.
                InitializationPage.getSubmitButton(holder.page).setEnabled(true);
                InitializationPage.getSubmitButton(holder.page).setProgress(-1);
                InitializationPage.getSubmitButton(holder.page).setText(
                        AppUtils.translate(
                                holder.page.getBaseContext(),
                                "submit",
                                "Submit"
                        )
                );

            } else {
                // A status outside 200 to 299 shows 5001 and leaves the submit button in its
                // current state.
                Toast.makeText(
                        holder.page,
                        "Error Institute ID 5001",
                        Toast.LENGTH_LONG
                ).show();
            }

        } catch (Exception error) {
            Toast.makeText(
                    holder.page,
                    "Error Institute ID 5002",
                    Toast.LENGTH_LONG
            ).show();
        }

    }

}
