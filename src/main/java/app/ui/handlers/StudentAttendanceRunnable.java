/*
 * On a successful response, fills the student attendance list from the body that
 * StudentAttendancePage holds. Each object in the studentAttendance array becomes a LookupEntry of
 * date, status and, unless AppUtils.dailyAttendance is set, subject. Entries are appended to the
 * page's list and the loader's adapter is notified. With no parsed object or no entries, the
 * loader's showSecondOnly gets the error view, empty view and list. Exceptions show 5002.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudentAttendancePage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.models.LookupEntry;
import app.navigation.AppUtils;
import app.resources.ViewUtils;
import d.x.f.ui.FooterListLoader;

import okhttp3.Response;

public class StudentAttendanceRunnable implements Runnable {

    public final StudentAttendanceCallback loader;
    public final Response network;

    public StudentAttendanceRunnable(StudentAttendanceCallback loader, Response network) {
        this.loader = loader;
        this.network = network;
    }

    @Override
    public void run() {
        try {
            // When network.isSuccessful() is false the parse is skipped and error 5010 is shown.
            if (network.isSuccessful()) {
                JsonObject studentAttendResult = null;
                JsonParser parser = new JsonParser();

                try {
                    String url = StudentAttendancePage.getResponseBody(loader.page);
                    studentAttendResult = parser.parse(url).getAsJsonObject();
                } catch (Exception e) {
                    // A parse failure shows 5001 and leaves the result null, which leads to the
                    // showSecondOnly branch below.
                    loader.page.showError("5001");
                }
                if (studentAttendResult != null) {
                    // getAsJsonArray returns null when the key is absent, handled next, and throws
                    // when the value is not an array, which the outer catch turns into 5002.
                    JsonArray studentAttendArray = studentAttendResult.getAsJsonArray("studentAttendance");
                    if (studentAttendArray != null && studentAttendArray.size() > 0) {
                        // Entries are added to whatever the list already holds; nothing here
                        // clears it.
                        for (JsonElement studentAttendItem : studentAttendArray) {
                            JsonObject item = studentAttendItem.getAsJsonObject();
                            // toString of a JSON string keeps its quotes, so each value goes
                            // through stripQuotes; a missing field makes get return null, and the
                            // toString call throws into the 5002 handler.
                            if (!AppUtils.dailyAttendance) {
                                StudentAttendancePage.getAttendanceList(loader.page).add(new LookupEntry(ViewUtils.stripQuotes(item.get("date").toString()),
                                        ViewUtils.stripQuotes(item.get("status").toString()),
                                        ViewUtils.stripQuotes(item.get("subject").toString())));
                            } else {
                                // With dailyAttendance set, subject is never read and stays null,
                                // so that field may be absent.
                                StudentAttendancePage.getAttendanceList(loader.page).add(new LookupEntry(ViewUtils.stripQuotes(item.get("date").toString()),
                                        ViewUtils.stripQuotes(item.get("status").toString()), null));
                            }
                        }
                    } else {
                        FooterListLoader studentAttendLoader = StudentAttendancePage.getLoader(loader.page);
                        View errorView = loader.page.findViewById(R.id.error_view);
                        View emptyView = loader.page.findViewById(R.id.empty_view);
                        StudentAttendancePage studentAttendancePage = loader.page;
                        studentAttendLoader.showSecondOnly(errorView, emptyView, (ListView) studentAttendancePage.findViewById(StudentAttendancePage.getListViewId(studentAttendancePage).intValue()));
                    }
                    // Runs after both the filled and the empty case, so the list redraws with
                    // whatever it now holds.
                    StudentAttendancePage.getLoader(loader.page).getAdapter().notifyDataSetChanged();
                } else {
                    FooterListLoader studentAttendLoader2 = StudentAttendancePage.getLoader(loader.page);
                    View errorView2 = loader.page.findViewById(R.id.error_view);
                    View emptyView2 = loader.page.findViewById(R.id.empty_view);
                    StudentAttendancePage studentAttendancePage2 = loader.page;
                    studentAttendLoader2.showSecondOnly(errorView2, emptyView2, (ListView) studentAttendancePage2.findViewById(StudentAttendancePage.getListViewId(studentAttendancePage2).intValue()));
                }
                // The loading bar is hidden only on this successful-response path.
                StudentAttendancePage.getLoadingBar(loader.page).setVisibility(View.INVISIBLE);
                return;
            }
            loader.page.showError("5010");
        } catch (Exception e2) {
            loader.page.showError("5002");
        }
    }
}
