/*
 * Applies one page of invoice JSON to the payments list. On a success status it parses the body
 * stored by the callback and reads the "invoices" array. It appends one record per invoice whose
 * fullName is set, clearing the list first on page 1 or when no page number was given. It then
 * refreshes the adapter, advances the page counter, shows either the empty view or the list, and
 * resets the spinner, refresh button, loading and session flags. Non-success responses go to
 * handleFailedResponse; unexpected exceptions go to showError("5002").
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.PaymentsPage;

import app.models.DetailRecord;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class PaymentsLoadRunnable implements Runnable {
    public final PaymentsCallback owner;
    public final Response response;
    public PaymentsLoadRunnable(final PaymentsCallback _owner, final Response _response) {
        owner = _owner;
        response = _response;
    }
    @Override
    public void run() {
        try {
            if (this.response.isSuccessful()) {
                JsonParser jsonParser = new JsonParser();
                JsonObject resp = null;
                try {
                    resp = jsonParser.parse(PaymentsPage.getResponseBody(owner.page)).getAsJsonObject();
                } catch (Exception e) {
                    // A parse failure shows a toast and leaves resp null, so the null block below
                    // also runs.
                    Toast.makeText(owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }
                // With no parsed object, the error view goes up and the controls are restored
                // before returning; the loading and session flags are left as they were.
                if (resp == null) {
                    Toast.makeText(owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                    PaymentsPage.getListLoader(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view), (ListView) owner.page.findViewById(PaymentsPage.getListViewId(owner.page)));
                    PaymentsPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
                    PaymentsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
                    return;
                }
                // getAsJsonArray gives null when the key is missing, which skips straight to
                // finishLoading.
                JsonArray paymentsobjs = resp.getAsJsonArray("invoices");
                if (paymentsobjs != null) {
                    // An empty array means no more pages: finishLoading is called and the counter
                    // is not advanced.
                    if (paymentsobjs.size() > 0) {
                        // Page 1 (or null) replaces the list and later pages append; for example,
                        // pageNumber 3 keeps the rows from pages 1 and 2.
                        if (owner.pageNumber == null || owner.pageNumber == 1) {
                            PaymentsPage.getInvoices(owner.page).clear();
                        }
                        for (JsonElement paymentsobj : paymentsobjs) {
                            JsonObject mObject = paymentsobj.getAsJsonObject();
                            String name = JsonUtils.getString(mObject, "fullName");
                            int status = JsonUtils.getInt(mObject, "paymentStatus");
                            // The status maps 0 to UNPAID, 1 to PAID and 2 to Partially Paid; any
                            // other value keeps the UNPAID default.
                            String statusText = AppUtils.translate("unpaid", "UNPAID");
                            if (status == 0) {
                                statusText = AppUtils.translate("unpaid", "UNPAID");
                            } else if (status == 1) {
                                statusText = AppUtils.translate("paid", "PAID");
                            } else if (status == 2) {
                                statusText = AppUtils.translate("ppaid", "Partially Paid");
                            }
                            // Invoices with a null or empty fullName are dropped, so the list can
                            // grow by fewer rows than the array holds.
                            if (name != null && !name.equals("")) {
                                DetailRecord detail = new DetailRecord(
                                        JsonUtils.getInt(mObject, "id"),
                                        name,
                                        JsonUtils.getString(mObject, "paymentTitle"),
                                        JsonUtils.getString(mObject, "paymentDescription"),
                                        JsonUtils.getString(mObject, "paymentAmount"),
                                        statusText,
                                        JsonUtils.getString(mObject, "paymentDate"),
                                        JsonUtils.getInt(mObject, "studentId"),
                                        JsonUtils.getString(mObject, "dueDate"),
                                        JsonUtils.getString(mObject, "paidAmount"),
                                        JsonUtils.getString(mObject, "photo"),
                                        JsonUtils.getString(mObject, "gender")
                                );
                                PaymentsPage.getInvoices(owner.page).add(detail);
                            }
                        }
                        PaymentsPage.getListLoader(owner.page).getAdapter().notifyDataSetChanged();
                        // The next page is the requested number plus one; for example, a response
                        // for page 2 sets the counter to 3.
                        PaymentsPage.setCurrentPage(owner.page, owner.pageNumber +1);
                    } else {
                        PaymentsPage.getListLoader(owner.page).finishLoading();
                    }
                    // The empty view shows only when the whole collected list is empty, not merely
                    // this page.
                    if (PaymentsPage.getInvoices(owner.page).size() == 0) {
                        PaymentsPage.getListLoader(owner.page).showSecondOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view), (ListView) owner.page.findViewById(PaymentsPage.getListViewId(owner.page)));
                    } else {
                        PaymentsPage.getListLoader(owner.page).showListOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view), (ListView) owner.page.findViewById(PaymentsPage.getListViewId(owner.page)));
                    }
                } else {
                    PaymentsPage.getListLoader(owner.page).finishLoading();
                }
                // Reached whether or not the array was present, so the spinner, button and flags
                // reset after every parsed response.
                PaymentsPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
                PaymentsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
                PaymentsPage.setLoading(owner.page, false);
                PaymentsPage.setSessionLost(owner.page, false);
            } else {
                // A non-success status is left to the page's own failure handler.
                owner.page.handleFailedResponse();
            }
        } catch (Exception e) {
            owner.page.showError("5002");
        }
    }
}
