/*
 * A paged list of due invoices, fetched with OkHttp under a sliding drawer. onCreate builds a
 * FooterListLoader over payments, with this page as row factory and load callback, and asks for
 * currentPage. loadPayments sends a GET for one page number and gives the reply to
 * DuePaymentsRequestCallback; onLoadMore repeats it when the list hits its end and no request is
 * running. login signs in with the stored credentials through DuePaymentsCallback, and showError
 * ends a load with the error view and a toast. The static accessors expose the fields that hold
 * this state to other classes.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.models.DetailRecord;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.DuePaymentsCallback;
import app.ui.handlers.DuePaymentsOpenClickListener;
import app.ui.handlers.DuePaymentsRefreshClickListener;
import app.ui.handlers.DuePaymentsReloadListener;
import app.ui.handlers.DuePaymentsRequestCallback;
import app.ui.handlers.InvoiceClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The invoices that are due and not fully paid, 20 a page (more load as the list is scrolled to its
 * end); a row opens the invoice when the user may view invoices.
 */
public class DuePaymentsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * The same instance backs the FooterListLoader, and refresh clears it in place.
     */
    public ArrayList<DetailRecord> payments = new ArrayList<>();
    public FooterListLoader adapter;
    /**
     * Kept in a field so the loader, showError and getListViewId all use the same ListView.
     */
    public Integer listViewId = R.id.pay_view_list;
    public ProgressBar loader;
    public ImageView refreshButton;
    // The next page to ask for
    public int currentPage = 1;
    // The last reply body: a page of invoices, or the sign-in answer
    public String response;
    /**
     * Set when a page request is sent and cleared by showError or through setLoading. While it is
     * true, onLoadMore sends nothing.
     */
    public boolean loading;
    // Set once a sign-in again was answered: a second refusal shows 5010
    public boolean unavailable;

    public static void setResponse(DuePaymentsPage page, String body) {
        page.response = body;
    }

    public static String getResponse(DuePaymentsPage page) {
        return page.response;
    }

    /**
     * Returns the same field as getResponse.
     */
    public static String getResponseBody(DuePaymentsPage page) {
        return page.response;
    }

    public static void setCurrentPage(DuePaymentsPage page, int number) {
        page.currentPage = number;
    }

    public static int getCurrentPage(DuePaymentsPage page) {
        return page.currentPage;
    }

    public static void setLoading(DuePaymentsPage page, boolean loading) {
        page.loading = loading;
    }

    public static void setUnavailable(DuePaymentsPage page, boolean unavailable) {
        page.unavailable = unavailable;
    }

    public static ArrayList<DetailRecord> getPayments(DuePaymentsPage page) {
        return page.payments;
    }

    public static FooterListLoader getListLoader(DuePaymentsPage page) {
        return page.adapter;
    }

    /**
     * Returns the same loader as getListLoader.
     */
    public static FooterListLoader getFooterLoader(DuePaymentsPage page) {
        return page.adapter;
    }

    public static Integer getListViewId(DuePaymentsPage page) {
        return page.listViewId;
    }

    public static View getLoadingView(DuePaymentsPage page) {
        return page.loader;
    }

    /**
     * Returns the same loader view as getLoadingView.
     */
    public static View getProgressBar(DuePaymentsPage page) {
        return page.loader;
    }

    // The refresh button, shown again when a load ends
    public static View getRefreshButton(DuePaymentsPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_pay);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        // A fresh start creates the DrawerFragment; after recreation the restored one is reused.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        transaction.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("dueInvoices", "Due Invoices"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new DuePaymentsOpenClickListener(this));
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        loader.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new DuePaymentsRefreshClickListener(this));
        // Built before the first load, because showError calls adapter.showFirstOnly.
        adapter = new FooterListLoader(this, (ListView) findViewById(listViewId), this, payments);
        findViewById(R.id.error_view).setOnClickListener(new DuePaymentsReloadListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new DuePaymentsReloadListener(this));
        // The first request asks for page 1, currentPage's starting value.
        loadPayments(currentPage);
    }

    @Override
    public View getItemView(int position, View convertView) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.page_pay_list_item, null);
        }
        // An invoice by constructor position, as PaymentsPage reads it
        DetailRecord invoice = payments.get(position);
        ((ParentStyledTextView) convertView.findViewById(R.id.amount_data)).setNotNullText(invoice.time);
        ((ParentStyledTextView) convertView.findViewById(R.id.date_data)).setNotNullText(invoice.room + " - " + invoice.teacher);
        ((ParentStyledTextView) convertView.findViewById(R.id.payment_title)).setNotNullText(invoice.subtitle);
        ((ParentStyledTextView) convertView.findViewById(R.id.payment_description)).setNotNullText(invoice.date);
        ((ParentStyledTextView) convertView.findViewById(R.id.status_data)).setNotNullText(invoice.location);
        ((ParentStyledTextView) convertView.findViewById(R.id.student_data)).setNotNullText(invoice.title);
        ((ParentStyledTextView) convertView.findViewById(R.id.paid_amount_data)).setNotNullText(invoice.notes);
        ((CustomImageView) convertView.findViewById(R.id.header_student_img)).loadImage(invoice.grade, invoice.remarks);
        View row = convertView.findViewById(R.id.holder);
        // The holder carries its invoice as a tag; the click listener is given only the page.
        row.setTag(invoice);
        // The permission is checked each time a row is bound; without "Invoices.View" the row gets
        // no click listener here.
        if (AppUtils.hasPermission(this, new String[]{"Invoices.View"})) {
            row.setOnClickListener(new InvoiceClickListener(this));
        }
        AppUtils.styleLabels(this, new TextView[]{(TextView) convertView.findViewById(R.id.student),
                (TextView) convertView.findViewById(R.id.Date), (TextView) convertView.findViewById(R.id.Amount)});
        return convertView;
    }

    @Override
    public void onLoadStart() {
    }

    // The list reached its end: the next page is asked for unless one is on its way
    @Override
    public void onLoadMore() {
        if (!loading) {
            // Asks for currentPage as it stands; loadPayments does not change it.
            loadPayments(currentPage);
        }
    }

    /**
     * Requests one page of due invoices (page 1 replaces the list, later pages add to it); without
     * a stored token nothing is sent.
     */
    public void loadPayments(Integer number) {
        String token = AppUtils.getToken(this);
        // Without a token, loading stays false and neither the spinner nor the refresh button
        // changes.
        if (token != null) {
            loading = true;
            // The spinner replaces the refresh button while the request runs, so refresh cannot be
            // pressed during a load.
            loader.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            // Page 3, for example, is asked for at the base URL plus dueInvoicesPath plus "/3".
            Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getBaseUrl() + ApiConfig.dueInvoicesPath + "/" + number).get().build();
            client.newCall(request).enqueue(new DuePaymentsRequestCallback(this, number));
        }
    }

    // The refresh button starts again from page 1 with an empty list
    public void refresh() {
        // Clearing unavailable allows one fresh sign-in again after a refresh.
        payments.clear();
        unavailable = false;
        currentPage = 1;
        loadPayments(currentPage);
    }

    /**
     * A refused page request signs in again with the stored user (DuePaymentsCallback), whose task
     * then asks for page 1 again; only one sign-in is tried before error 5010.
     */
    public void login() {
        // Once unavailable is set, the sign-in is not sent again and error 5010 is shown.
        if (unavailable) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        // The Firebase device token is sent only when one is present.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        if (deviceToken != null) {
            form.add("android_token", deviceToken);
        }
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().url(App.getBaseUrl() + ApiConfig.loginPath).post(form.build()).build())
                .enqueue(new DuePaymentsCallback(this));
    }

    public void showError(String errorCode) {
        String error = AppUtils.translate("errorOccurred", "Error Occurred");
        // With code "5010" the toast reads "Error Occurred ( Error Code: 5010 )" (English
        // fallback); a null code leaves the plain message.
        if (errorCode != null) {
            error = error + " ( Error Code: " + errorCode + " )";
        }
        // The error, empty and list views are given to the loader in that order.
        adapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        loader.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        // Clearing loading lets the next onLoadMore try the page again.
        loading = false;
        Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
    }
}
