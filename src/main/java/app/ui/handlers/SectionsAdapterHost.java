/*
 * Runs on the UI thread with the sections reply that the page holds. A refused status calls
 * page.login; otherwise the stored text is parsed into a flat list of DefaultTreeNode, which is
 * installed in a TreeViewAdapter with a click listener. The same runnable is handed to both view
 * factories and to the listener. At the end it sets the error, empty, list, loading and refresh
 * views and clears the page's refreshing flag; any exception becomes showError 5002.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.SectionsPage;
import com.velvirex.eduopus.models.SectionsModel;

import app.navigation.JsonUtils;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * Parses the sections reply ({"classes":[{className, sections:[...]}]}) into a tree: one row per
 * class, its sections below it once the class row is tapped.
 */
public class SectionsAdapterHost implements Runnable {
    public final SectionsLoadCallback owner;
    public final Response response;

    public SectionsAdapterHost(SectionsLoadCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // An unsuccessful status signs in again instead of showing an error.
            if (!response.isSuccessful()) {
                owner.page.login();
                return;
            }
            JsonObject json = null;
            try {
                // On a parse failure, 5001 is shown here and json stays null, so the check below
                // shows 5001 again and returns.
                json = new JsonParser().parse(SectionsPage.getResponseJson(owner.page)).getAsJsonObject();
            } catch (Exception e) {
                owner.page.showError("5001");
            }
            // A reply without a "classes" key is treated the same as unparseable text.
            if (json == null || !json.has("classes")) {
                owner.page.showError("5001");
                return;
            }
            ArrayList<DefaultTreeNode> nodes = new ArrayList<>();
            for (JsonElement classItem : json.getAsJsonArray("classes")) {
                JsonObject classObject = classItem.getAsJsonObject();
                // Class nodes get a null parent, and section nodes get their class node, so
                // classes A with two sections and B with none give the order A, A1, A2, B.
                DefaultTreeNode parent = new DefaultTreeNode(JsonUtils.getString(classObject, "className"), null, new SectionParentViewFactory(this));
                nodes.add(parent);
                // A class without a "sections" array still keeps its own row.
                if (!classObject.has("sections")) continue;
                for (JsonElement sectionItem : classObject.getAsJsonArray("sections")) {
                    JsonObject section = sectionItem.getAsJsonObject();
                    SectionsModel model = new SectionsModel(JsonUtils.getInt(section, "id"), JsonUtils.getString(section, "sectionName"),
                            JsonUtils.getString(section, "sectionTitle"), JsonUtils.getInt(section, "classId"));
                    model.d = JsonUtils.getString(section, "teachers");
                    nodes.add(new DefaultTreeNode(model, parent, new SectionChildViewFactory(this)));
                }
            }
            ListView listView = SectionsPage.getListView(owner.page);
            listView.setAdapter(new TreeViewAdapter(nodes));
            listView.setOnItemClickListener(new SectionsPageItemClickListener(this));
            owner.page.findViewById(R.id.error_view).setVisibility(View.INVISIBLE);
            // The empty view appears only when there are no classes at all; one class with no
            // sections is still a node, so the list is shown.
            owner.page.findViewById(R.id.empty_view).setVisibility(nodes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            listView.setVisibility(nodes.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            SectionsPage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
            SectionsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
            SectionsPage.setRefreshing(owner.page, false);
        } catch (Exception e) {
            owner.page.showError("5002");
        }
    }
}
