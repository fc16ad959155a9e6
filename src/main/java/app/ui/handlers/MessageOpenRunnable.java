/*
 * Runs on the UI thread after the search-user request that opens a conversation. It parses the
 * body stored on the SearchUserView and reads the id inside data. When the id is non-zero, it
 * opens MessagesItemsActivity with that id. The selected user is passed as the single entry of
 * users_list.
 */
package app.ui.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.SearchUserView;
import com.velvirex.eduopus.messages.MessagesItemsActivity;
import com.velvirex.eduopus.messages.UserMessageInfo;
import com.velvirex.eduopus.models.UserModel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Response;

public class MessageOpenRunnable implements Runnable {
    public final SearchUserCallback owner;
    public final Response response;

    public MessageOpenRunnable(SearchUserCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        try {
            // An unsuccessful HTTP status falls through with no message and no navigation.
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject object = null;
                try {
                    // The body is taken from the view, reached through owner.owner.holder.view,
                    // rather than from response.
                    object = parser.parse(SearchUserView.getResponseBody(owner.owner.holder.view)).getAsJsonObject();
                } catch (Exception e) {
                    owner.owner.holder.view.showError("5001");
                }
                if (object != null) {
                    int id = JsonUtils.getInt(JsonUtils.getObject(object, "data"), "id");
                    // An id of 0 counts as failure and shows a translated Error Occurred toast
                    // instead of opening the thread.
                    if (id != 0) {
                        Intent intent = new Intent(owner.owner.holder.view.getBaseContext(), MessagesItemsActivity.class);
                        // The id travels as a String extra; for example, 42 becomes "42".
                        intent.putExtra("msg_id", String.valueOf(id));
                        // The thread page reads its users from "users_list": the one written to
                        UserModel to = owner.owner.user;
                        // The user's fields are given to UserMessageInfo in the order a, c, b, d,
                        // f.
                        intent.putParcelableArrayListExtra("users_list", new ArrayList<>(Collections.singletonList(new UserMessageInfo(to.a, to.c, to.b, to.d, to.f))));
                        owner.owner.holder.view.startActivity(intent);
                        owner.owner.holder.view.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    } else {
                        Toast.makeText(owner.owner.holder.view.getBaseContext(),
                                AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(owner.owner.holder.view.getBaseContext(),
                            AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
            // A failure while building the intent or starting the activity shows 5002.
            owner.owner.holder.view.showError("5002");
        }
    }
}
