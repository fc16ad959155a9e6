/*
 * Runs on the UI thread with the response to one page of due invoices and updates DuePaymentsPage.
 * The body was read earlier and is taken from the page; response only supplies the success flag.
 * Each invoice becomes a DetailRecord with a translated payment status. The adapter is then
 * notified, the next page number is stored, and the total count chooses between the list and the
 * empty view. Any exception shows error code 5002.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.DuePaymentsPage;

import app.models.DetailRecord;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * Parses one page of due invoices (stored on the page by DuePaymentsRequestCallback) into the list,
 * like PaymentsLoadRunnable does for all invoices; a refused request signs in again.
 */
public class DuePaymentsResponseRunnable implements Runnable {
    /**
     * owner.itemId is the page number this response answers; null counts as page 1.
     */
    public final DuePaymentsRequestCallback owner;
    public final Response response;

    public DuePaymentsResponseRunnable(DuePaymentsRequestCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        DuePaymentsPage page = owner.page;
        try {
            if (!response.isSuccessful()) {
                page.login();
                return;
            }
            // Expects an object with an "invoices" array; a missing array takes the empty branch,
            // and a body that is not an object throws and ends in 5002.
            JsonArray invoices = new JsonParser().parse(DuePaymentsPage.getResponse(page)).getAsJsonObject().getAsJsonArray("invoices");
            if (invoices != null && invoices.size() > 0) {
                // Page 1 replaces the list; later pages add to it
                if (owner.itemId == null || owner.itemId == 1) {
                    DuePaymentsPage.getPayments(page).clear();
                }
                for (JsonElement element : invoices) {
                    JsonObject item = element.getAsJsonObject();
                    // Status 1 reads as paid, 2 as partially paid, and every other value as
                    // unpaid.
                    int status = JsonUtils.getInt(item, "paymentStatus");
                    String statusText = status == 1 ? AppUtils.translate("paid", "PAID")
                            : status == 2 ? AppUtils.translate("ppaid", "Partially Paid") : AppUtils.translate("unpaid", "UNPAID");
                    DuePaymentsPage.getPayments(page).add(new DetailRecord(JsonUtils.getInt(item, "id"), JsonUtils.getString(item, "fullName"),
                            JsonUtils.getString(item, "paymentTitle"), JsonUtils.getString(item, "paymentDescription"),
                            JsonUtils.getString(item, "paymentAmount"), statusText, JsonUtils.getString(item, "paymentDate"),
                            JsonUtils.getInt(item, "studentId"), JsonUtils.getString(item, "dueDate"), JsonUtils.getString(item, "paidAmount"),
                            JsonUtils.getString(item, "photo"), JsonUtils.getString(item, "gender")));
                }
                DuePaymentsPage.getListLoader(page).getAdapter().notifyDataSetChanged();
                // Next page to ask for: a response to page null or 1 stores 2, and one to page 3
                // stores 4.
                DuePaymentsPage.setCurrentPage(page, (owner.itemId == null ? 1 : owner.itemId) + 1);
            } else {
                // An empty page ends the paging
                DuePaymentsPage.getListLoader(page).finishLoading();
            }
            ListView list = (ListView) page.findViewById(DuePaymentsPage.getListViewId(page));
            // The choice uses the whole list, so an empty later page still shows the rows from
            // earlier pages.
            if (DuePaymentsPage.getPayments(page).size() == 0) {
                DuePaymentsPage.getListLoader(page).showSecondOnly(page.findViewById(R.id.error_view), page.findViewById(R.id.empty_view), list);
            } else {
                DuePaymentsPage.getListLoader(page).showListOnly(page.findViewById(R.id.error_view), page.findViewById(R.id.empty_view), list);
            }
            DuePaymentsPage.getProgressBar(page).setVisibility(View.INVISIBLE);
            DuePaymentsPage.getRefreshButton(page).setVisibility(View.VISIBLE);
            // Both page flags are cleared only after a successful pass, so an exception above
            // leaves them as they were.
            DuePaymentsPage.setLoading(page, false);
            DuePaymentsPage.setUnavailable(page, false);
        } catch (Exception e) {
            page.showError("5002");
        }
    }
}
