/*
 * Processes the subjects response. On a successful status it parses the body stored on
 * SubjectsPage, saves its "token" field and reloads the page; otherwise it shows an error code.
 * The body is read from SubjectsPage and not from the Response, so it must be stored before run is
 * called.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SubjectsPage;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.Response;

public class SubjectsFetchTask implements Runnable {

    public final SubjectsCallback holder;
    public final Response response;

    public SubjectsFetchTask(SubjectsCallback holder, Response response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void run() {

        try {

            if (response.isSuccessful()) {

                JsonObject jObject = null;
                JsonParser jParser = new JsonParser();
                try {
                    jObject = jParser.parse(
                            SubjectsPage.getResponseJson(holder.page)
                    ).getAsJsonObject();
                } catch (Exception error) {
                    // When parsing fails, 5001 is shown here. jObject stays null, so the null
                    // branch below shows 5001 too.
                    holder.page.showError("5001");
                }

                if (jObject != null) {

                    String statusVal = JsonUtils.getString(
                            jObject,
                            "token"
                    );
                    // A token must be longer than one character. For example, an empty string or
                    // "x" gives 5011, while "ab" is saved and triggers a reload.
                    if (statusVal != null && statusVal.length() > 1) {

                        /* Save the received token */
                        String token = JsonUtils.getString(
                                jObject,
                                "token"
                        );
                        AppUtils.saveToken(
                                holder.page.getBaseContext(),
                                token
                        );

                        holder.page.reload();

                    } else {

                        holder.page.showError("5011");

                    }

                } else {

                    holder.page.showError("5001");

                }

            } else {
                // A status outside 200 to 299 lets AppUtils.getErrorMessage derive the code from
                // the stored body.
                final String errorCode = AppUtils.getErrorMessage(
                        holder.page.getBaseContext(),
                        SubjectsPage.getResponseJson(holder.page)
                );
                holder.page.showError(errorCode);
            }

        } catch (Exception error) {
            // Exceptions from saving the token, reloading or deriving the error code, which the
            // inner catch does not cover, all show 5002.
            holder.page.showError("5002");
        }

    }

}
