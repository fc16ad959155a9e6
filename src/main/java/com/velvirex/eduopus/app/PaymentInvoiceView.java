/*
 * Loads one invoice from the server and shows it, moving between an error view, a loading view and
 * the invoice content. onCreate sets up the header, the refresh and error taps, reads the invoice
 * id from the intent and calls refresh. refresh sends an authorized GET for that id and hands the
 * reply to PaymentInvoiceLoader. showInvoice renders whatever invoiceData holds, so that field has
 * to be filled before it runs, and showError switches to the error view with a toast.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import app.ui.handlers.PaymentInvoiceLoader;
import app.ui.handlers.PaymentInvoiceRefreshClickListener;
import app.ui.handlers.PaymentInvoiceRetryClickListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One invoice (extra "invoice_id"): the school, the student, the payment rows and the amounts paid
 * and still due.
 */
public class PaymentInvoiceView extends FragmentActivity {

    // Exactly one of the error, loading and invoice views is visible at a time
    public enum LoadState {
        ErrorLoading,
        Loading,
        DataView,
    }

    /**
     * Read from the intent in onCreate; when the extra is absent it stays null and refresh goes
     * straight to the error view without sending anything.
     */
    public String invoiceId;
    // The server's answer: invoice, student, dueAmount, currency_symbol, siteTitle
    public JsonObject invoiceData;

    /**
     * Static accessor for other classes; it returns the reply as a plain Object, so callers cast
     * it back to JsonObject.
     */
    public static Object getInvoiceData(PaymentInvoiceView view) {
        return view.invoiceData;
    }

    /**
     * All three views are set on every call, not only the new one, so nothing from the previous
     * state stays visible; Loading, for example, hides both the error and the content.
     */
    public void setState(LoadState state) {
        findViewById(R.id.error_view).setVisibility(state == LoadState.ErrorLoading ? View.VISIBLE : View.GONE);
        findViewById(R.id.loading_view).setVisibility(state == LoadState.Loading ? View.VISIBLE : View.GONE);
        findViewById(R.id.fragment_content).setVisibility(state == LoadState.DataView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_pay_invoice);
        // When the theme background is not an image, the image view is hidden and the whole layout
        // gets the theme's plain colour instead.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("invoice", "Invoice"));
        // On this page the header toggle closes the activity instead of opening a drawer.
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> finish());
        // The header's search and loader are not used here; loading shows through loading_view
        // instead.
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.gen_loader).setVisibility(View.GONE);
        findViewById(R.id.refresh).setOnClickListener(new PaymentInvoiceRefreshClickListener(this));
        // A tap on the error goes back to the invoice when one was shown before the failure
        findViewById(R.id.error_view).setOnClickListener(new PaymentInvoiceRetryClickListener(this));
        invoiceId = getIntent().getStringExtra("invoice_id");
        // The first load starts as soon as the page is built.
        refresh();
    }

    // Asks for the invoice again; without a stored token or an invoice id nothing is sent
    public void refresh() {
        String token = AppUtils.getToken(this);
        if (token == null || invoiceId == null) {
            setState(LoadState.ErrorLoading);
            return;
        }
        setState(LoadState.Loading);
        // A new client is built for each request, with a 7-second connect timeout; the other
        // timeouts keep the builder's defaults.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        // enqueue runs the call in the background and passes the reply to PaymentInvoiceLoader.
        // The URL is the base URL, then the invoice path, then a slash and the id.
        client.newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getBaseUrl() + ApiConfig.invoiceViewPath + "/" + invoiceId).get().build())
                .enqueue(new PaymentInvoiceLoader(this));
    }

    // Fills the invoice views from invoiceData
    public void showInvoice() {
        JsonObject invoice = JsonUtils.getObject(invoiceData, "invoice");
        JsonObject student = JsonUtils.getObject(invoiceData, "student");
        String currency = JsonUtils.getString(invoiceData, "currency_symbol");
        // A non-empty symbol gets a trailing space, so "$" and "100" read as "$ 100"; an empty
        // symbol adds nothing and the amount shows as just "100".
        currency = currency.isEmpty() ? "" : currency + " ";
        // Status 1 shows paid and 2 shows partially paid; any other value, 0 included, shows
        // unpaid.
        int status = JsonUtils.getInt(invoice, "paymentStatus");
        ((TextView) findViewById(R.id.invoice_site)).setText(JsonUtils.getString(invoiceData, "siteTitle"));
        ((TextView) findViewById(R.id.invoice_title)).setText(JsonUtils.getString(invoice, "paymentTitle"));
        ((TextView) findViewById(R.id.invoice_description)).setText(JsonUtils.getString(invoice, "paymentDescription"));
        ((TextView) findViewById(R.id.invoice_student)).setText(JsonUtils.getString(student, "fullName"));
        ((TextView) findViewById(R.id.invoice_dates)).setText(JsonUtils.getString(invoice, "paymentDate") + " - " + JsonUtils.getString(invoice, "dueDate"));
        ((TextView) findViewById(R.id.invoice_status)).setText(status == 1 ? AppUtils.translate("paid", "PAID")
                : status == 2 ? AppUtils.translate("ppaid", "Partially Paid") : AppUtils.translate("unpaid", "UNPAID"));
        LinearLayout rows = (LinearLayout) findViewById(R.id.invoice_rows);
        // The old rows are removed first, so showing the invoice again after a refresh does not
        // add a second copy of them.
        rows.removeAllViews();
        // Rows are added only when the invoice has a paymentRows array; the array is looked up
        // once for this check and again for the loop.
        if (JsonUtils.getArray(invoice, "paymentRows") != null) {
            for (JsonElement element : JsonUtils.getArray(invoice, "paymentRows")) {
                TextView row = new TextView(this);
                // Each row reads "title: symbol amount"; for example title "Tuition", symbol "$"
                // and amount "100" give "Tuition: $ 100".
                row.setText(JsonUtils.getString(element.getAsJsonObject(), "title") + ": " + currency + JsonUtils.getString(element.getAsJsonObject(), "amount"));
                rows.addView(row);
            }
        }
        ((TextView) findViewById(R.id.invoice_amount)).setText(currency + JsonUtils.getString(invoice, "paymentAmount"));
        ((TextView) findViewById(R.id.invoice_paid)).setText(currency + JsonUtils.getString(invoice, "paidAmount"));
        ((TextView) findViewById(R.id.invoice_due)).setText(currency + JsonUtils.getString(invoiceData, "dueAmount"));
        // The content becomes visible only after every field is filled.
        setState(LoadState.DataView);
    }

    /**
     * A null code leaves the suffix out; "5001" gives "Error Occurred ( Error Code: 5001 )" with
     * the English default.
     */
    public void showError(String errorCode) {
        String error = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) {
            error = error + " ( Error Code: " + errorCode + " )";
        }
        setState(LoadState.ErrorLoading);
        Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
    }
}
