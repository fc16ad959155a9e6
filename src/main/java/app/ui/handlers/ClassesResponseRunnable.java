/*
 * Turns a classes reply into the page's class list on the UI thread. On a successful response it
 * parses the page's stored text as JSON and rebuilds the shared classes list from the classes
 * array, joining each class's teacher names from the top-level teachers map. It then shows either
 * the empty view or the list and refreshes the adapter. A non-success response calls authenticate,
 * and any exception thrown along the way shows code 5002.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ClassesPage;
import com.velvirex.eduopus.models.ClassesModel;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Response;

public class ClassesResponseRunnable implements Runnable {
    public final ClassesLoadCallback2 owner;
    public final Response response;

    public ClassesResponseRunnable(ClassesLoadCallback2 received0, Response received1) {
        this.owner = received0;
        this.response = received1;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                // A parse failure leaves this null, which leads to the 5001 branch below.
                JsonObject jsonObject = null;
                try {
                    JsonParser httpClient = (new JsonParser());
                    // The parsed text comes from ClassesPage.getToken for the page; the Response
                    // is only consulted for its success flag.
                    jsonObject = httpClient.parse(ClassesPage.getToken(owner.page)).getAsJsonObject();
                } catch (Exception ex) {
                    owner.page.showError("5001");
                }
                if (jsonObject != null && jsonObject.has("classes")) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("classes");
                    // An empty classes array skips the rebuild. The existing list stays as it was,
                    // the empty view is shown, and the early return skips the network-error reset
                    // below.
                    if (jsonArray.size() != 0 && !jsonArray.isJsonNull()) {
                        // The list is cleared only after a non-empty array arrives, so earlier
                        // entries survive failed or empty loads.
                        ClassesPage.getClasses(owner.page).clear();
                        Iterator iterator = jsonArray.iterator();

                        while (iterator.hasNext()) {
                            JsonElement jsonElement = (JsonElement) iterator.next();
                            JsonObject jsonObject1 = jsonElement.getAsJsonObject();
                            String str2 = JsonUtils.getString(jsonObject1, "className");
                            ArrayList arrayList = new ArrayList();
                            String str4;
                            // Teachers are looked up only when the top-level object has a teachers
                            // map. Each class's classTeacher array holds keys into that map; a
                            // class without that array throws, and the run ends with 5002.
                            if (jsonObject.has("teachers")) {
                                JsonObject jsonObject2 = jsonObject.getAsJsonObject("teachers");

                                JsonArray jsonArray2 = jsonObject1.getAsJsonArray("classTeacher");
                                Iterator iterator3 = jsonArray2.iterator();

                                // Collect the names of the class teachers listed under "teachers".
                                while (iterator3.hasNext()) {
                                    JsonElement obj = (JsonElement) iterator3.next();
                                    // A key is kept only when its map entry has an id equal to the
                                    // key. A missing entry or id sets str4 to empty, so that key
                                    // is dropped. For example, key "7" with entry {id "7",
                                    // fullName "A"} adds "A", while an entry with id "8" adds
                                    // nothing.
                                    try {
                                        JsonObject jsontech = jsonObject2.getAsJsonObject(obj.getAsString());
                                        JsonElement obj2 = jsontech.get("id");
                                        str4 = obj2.getAsString();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        str4 = "";
                                    }
                                    if (!obj.isJsonNull() && obj.getAsString().equals(str4)) {
                                        arrayList.add(JsonUtils.getString(jsonObject2.getAsJsonObject(obj.getAsString()), "fullName"));
                                    }
                                }
                            }

                            // Classes with an empty or missing name are skipped after their
                            // teachers were collected, so they add nothing to the list.
                            if (str2 == null || str2.equals(""))
                                continue;
                            // Teacher names are passed as the ArrayList's toString text, e.g. "[A,
                            // B]", through AppUtils.formatList. The class id is boxed from
                            // JsonUtils.getInt.
                            ClassesPage.getClasses(owner.page).add(new ClassesModel(Integer.valueOf(JsonUtils.getInt(jsonObject1, "id")), str2, AppUtils.formatList(arrayList.toString()), JsonUtils.getString(jsonObject1, "dormitoryName")));
                        }

                        // If every class was skipped for lacking a name, the list stays empty and
                        // the empty view is shown instead of the list.
                        if (ClassesPage.getClasses(owner.page).size() == 0) {
                            ClassesPage.getListAdapter(owner.page).showSecondOnly(
                                    owner.page.findViewById(R.id.error_view),
                                    owner.page.findViewById(R.id.empty_view),
                                    (ListView) owner.page.findViewById(ClassesPage.getListViewId(owner.page))
                            );
                        } else {
                            ClassesPage.getListAdapter(owner.page).showListOnly(
                                    owner.page.findViewById(R.id.error_view),
                                    owner.page.findViewById(R.id.empty_view),
                                    (ListView) owner.page.findViewById(ClassesPage.getListViewId(owner.page))
                            );
                        }
                        ClassesPage.getListAdapter(owner.page).getAdapter().notifyDataSetChanged();
                    } else {
                        ClassesPage.getListAdapter(owner.page).showSecondOnly(
                                owner.page.findViewById(R.id.error_view),
                                owner.page.findViewById(R.id.empty_view),
                                (ListView) owner.page.findViewById(ClassesPage.getListViewId(owner.page))
                        );
                        ClassesPage.getProgressBar(owner.page).setVisibility(View.INVISIBLE);
                        ClassesPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    // Reached when parsing failed or the object has no classes key.
                    owner.page.showError("5001");
                }
                // These steps run after a filled list, a name-filtered empty list, or a 5001
                // error, and they clear the network-error flag.
                ClassesPage.getProgressBar(owner.page).setVisibility(View.INVISIBLE);
                ClassesPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
                ClassesPage.setNetworkError(owner.page, false);
            } else {
                // A non-success HTTP status leads to authenticate rather than an error message.
                owner.page.authenticate();
            }
        } catch (Exception e) {
            owner.page.showError("5002");
        }
    }
}
