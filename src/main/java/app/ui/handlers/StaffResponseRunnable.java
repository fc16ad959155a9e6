/*
 * Runs on the UI thread once the marksheet reply is stored on the LoginRequests page. It parses
 * the stored text, then adds a node for each "marks" entry, followed by one child node for each of
 * its "examMarks" entries, all in one flat list fed to a TreeViewAdapter. The two view factories
 * are created once and shared by every node of their kind; this runnable is passed to them and to
 * the click listener. A parse failure shows 5001, and any later exception shows 5002.
 */
package app.ui.handlers;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.navigation.JsonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * UI-thread half of StaffCallback: builds the marksheet tree (an exam row per exam, its subjects'
 * marks as child rows shown when the exam row is tapped) and puts it in the page's list.
 */
public class StaffResponseRunnable implements Runnable {

    public final StaffCallback owner;
    public final Response response;

    public StaffResponseRunnable(StaffCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // Taken before the try so the final catch can report through the page.
        LoginRequests page = owner.owner;
        try {
            // A refused token signs in again; the marksheet is asked for once more after that.
            if (!response.isSuccessful()) {
                page.login();
                return;
            }
            JsonObject result;
            try {
                result = new JsonParser().parse(LoginRequests.getResponse(page)).getAsJsonObject();
            } catch (Exception e) {
                page.showError("5001");
                return;
            }
            ArrayList<DefaultTreeNode> nodes = new ArrayList<>();
            MarksheetViewCreator examView = new MarksheetViewCreator(this);
            MarksheetDetailViewFactory markView = new MarksheetDetailViewFactory(this);
            for (JsonElement examElement : JsonUtils.getArray(result, "marks")) {
                JsonObject exam = examElement.getAsJsonObject();
                JsonArray marks = JsonUtils.getArray(exam, "examMarks");
                // The exam row shows the sum of its subjects' marks.
                double total = 0;
                // A mark that fails to parse as a number adds nothing and does not stop the exam;
                // for example, "40", "35.5" and "absent" give 75.5.
                for (JsonElement markElement : marks) {
                    try {
                        total += Double.parseDouble(JsonUtils.getString(markElement.getAsJsonObject(), "examMark"));
                    } catch (NumberFormatException ignored) {
                    }
                }
                // DecimalFormat("0.##") drops trailing zeros and keeps at most two decimals: 75.0
                // prints as 75, 75.5 as 75.5 and 75.456 as 75.46.
                DefaultTreeNode examNode = new DefaultTreeNode(new LoginRequests.MarksheetRow(JsonUtils.getString(exam, "title"),
                        JsonUtils.getString(exam, "averagePoints"), new DecimalFormat("0.##").format(total)), null, examView);
                nodes.add(examNode);
                // examMarks is walked a second time so the children follow their exam node in the
                // list, with examNode as their parent.
                for (JsonElement markElement : marks) {
                    JsonObject mark = markElement.getAsJsonObject();
                    HashMap<String, String> grades = new HashMap<>();
                    // Each grade value is converted with JsonUtils.toStringValue, so the row gets
                    // a map of plain strings.
                    for (Map.Entry<String, JsonElement> entry : JsonUtils.getObject(mark, "grades").entrySet()) {
                        grades.put(entry.getKey(), JsonUtils.toStringValue(entry.getValue()));
                    }
                    nodes.add(new DefaultTreeNode(new LoginRequests.MarkRow(JsonUtils.getString(mark, "title"), JsonUtils.getString(mark, "examMark"),
                            JsonUtils.getString(mark, "status"), JsonUtils.getString(mark, "finalGrade"), JsonUtils.getString(mark, "grade"),
                            JsonUtils.getString(mark, "comment"), JsonUtils.getString(mark, "passGrade"), grades), examNode, markView));
                }
            }
            LoginRequests.getListView(page).setAdapter(new TreeViewAdapter(nodes));
            LoginRequests.getListView(page).setOnItemClickListener(new ListItemClickListener(this));
            // With no exams, the list and error views are hidden and the empty view is shown
            // directly instead of through showListOnly.
            if (nodes.isEmpty()) {
                LoginRequests.getListView(page).setVisibility(View.INVISIBLE);
                LoginRequests.getErrorView(page).setVisibility(View.INVISIBLE);
                LoginRequests.getEmptyView(page).setVisibility(View.VISIBLE);
            } else {
                page.showListOnly(LoginRequests.getErrorView(page), LoginRequests.getEmptyView(page), LoginRequests.getListView(page));
            }
            LoginRequests.getProgressView(page).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            page.showError("5002");
        }
    }
}
