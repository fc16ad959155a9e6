/*
 * Shows a paged, optionally searched list of invoices inside an activity with a sliding drawer.
 * onCreate builds the drawer, header buttons and list, hands the shared items list to a
 * FooterListLoader, then requests page 1, and the loader asks for later pages through onLoadMore.
 * Each page request goes out asynchronously with OkHttp and is answered in PaymentsCallback, while
 * a new sign-in is answered in PaymentsCallback2; those handlers reach this activity's fields
 * through the static accessors. The loading flag blocks new page requests until setLoading clears
 * it, and once sessionLost is set, login shows error 5010 instead of signing in.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.ui.handlers.PaymentInvoiceClickListener;
import app.ui.handlers.PaymentsCallback;
import app.ui.handlers.PaymentsCallback2;
import app.ui.handlers.PaymentsItemClickListener;
import app.ui.handlers.PaymentsMoreClick;
import app.ui.handlers.PaymentsPageFirstClickListener;
import app.ui.handlers.PaymentsPageReloadClickListener;
import app.ui.handlers.PaymentsRefreshClick;
import app.ui.handlers.PaymentsSearchClickListener;
import app.models.DetailRecord;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;
import app.navigation.DrawerFragment;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Acts as the FooterListLoader callback, so the loader asks this activity for each row view and
 * for the next page.
 */
public class PaymentsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {
    public FooterListLoader adapter;
    public String query;
    public String searchTerm;
    /**
     * When true, login no longer posts credentials and reports error 5010 instead.
     */
    public boolean sessionLost;
    /**
     * The page number that loadPage and onLoadMore send. It starts at 1 and outside handlers
     * change it through setPage or setCurrentPage.
     */
    public int page = 1;
    public String authToken;
    /**
     * Read and written here only through setResponseBody and getResponseBody.
     */
    public String responseBody;
    /**
     * The same list instance is passed to the FooterListLoader constructor, so records added to it
     * are the rows getItemView binds by position.
     */
    public ArrayList<DetailRecord> items = new ArrayList<>();
    public ListView listView;
    /**
     * Set by loadPage before a request and cleared only through setLoading, so overlapping page
     * requests are dropped rather than queued.
     */
    public boolean loading;
    /**
     * Overwritten on every row bind, so it holds the last bound record, not a selected one.
     */
    public DetailRecord currentItem;
    public ProgressBar loader;
    public ImageView refreshButton;
    /**
     * Layout and view ids are kept as fields and passed to setContentView, findViewById and
     * inflate.
     */
    public Integer pageLayoutId = R.layout.page_pay;
    public Integer listViewId = R.id.pay_view_list;
    public Integer itemLayoutId = R.layout.page_pay_list_item;
    /**
     * Points at the holder of whichever row getItemView bound last.
     */
    public PaymentsPage.ViewHolder holder;

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        // SlidingMenu mode 1 is its right-side menu and 0 its left, so Arabic gets the drawer on
        // the right.
        if(AppUtils.getLanguage(this).equals("ar")) {
            this.getSlidingMenu().setMode(1);
        } else {
            this.getSlidingMenu().setMode(0);
        }

        // Must run before any findViewById below, which would otherwise return null.
        this.setContentView(this.pageLayoutId.intValue());
        Bundle extras = this.getIntent().getExtras();
        // Without extras searchTerm stays null, and loadPage then sends a plain GET.
        if(extras != null) {
            this.searchTerm = extras.getString("EXTRA_SEARCH");
        }

        // The drawer takes 70% of the screen width, rounded: a 1080 px wide screen gives a 756 px
        // drawer.
        this.getSlidingMenu().setBehindWidth((int)Math.round((double)AppUtils.getScreenWidth(this).intValue() * 70.0D / 100.0D));
        this.setBehindContentView(R.layout.drawer_frame);
        ImageView backImg = (ImageView)this.findViewById(R.id.background_img);
        // When the theme does not use a background image, the image is hidden and the whole layout
        // gets the theme's background colour instead.
        if(!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            backImg.setVisibility(View.GONE);
            this.findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        // On a fresh start a new DrawerFragment is created, and after recreation the fragment
        // already restored in menu_frame is reused so no second drawer is built.
        if(savedBundle == null) {
            fragment = new DrawerFragment();
        } else {
            fragment = (Fragment)this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }

        fragmentTransaction.replace(R.id.menu_frame, fragment);
        fragmentTransaction.commit();
        this.loader = (ProgressBar)this.findViewById(R.id.gen_loader);
        this.refreshButton = (ImageView)this.findViewById(R.id.refresh);
        this.refreshButton.setOnClickListener(new PaymentsRefreshClick(this));
        this.refreshButton.setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("Invoices", "Invoices"));
        ((ImageView)this.findViewById(R.id.head_drawer_toggle)).setOnClickListener(new PaymentsMoreClick(this));
        // Stays hidden until loadPage starts a request.
        this.loader.setVisibility(View.INVISIBLE);
        ImageView searchHeadImage = (ImageView)this.findViewById(R.id.search);
        searchHeadImage.setOnClickListener(new PaymentsSearchClickListener(this));
        this.listView = (ListView)this.findViewById(this.listViewId.intValue());
        this.listView.setOnItemClickListener(new PaymentsItemClickListener(this));
        this.adapter = new FooterListLoader(this, this.listView, this, this.items);
        // The error view and the empty view each get their own handler for taps.
        this.findViewById(R.id.error_view).setOnClickListener(new PaymentsPageFirstClickListener(this));
        this.findViewById(R.id.empty_view).setOnClickListener(new PaymentsPageReloadClickListener(this));
        // Reset before the first load so the initial request always asks for page 1.
        this.page = 1;
        this.loadPage(Integer.valueOf(this.page));
    }

    @Override
    public View getItemView(int position, View convertView) {
        LayoutInflater inflater = this.getLayoutInflater();
        // A recycled view without a tag is treated like no view: a new row is inflated and its
        // subviews are looked up once and cached in the tag.
        if(convertView == null || convertView.getTag() == null) {
            this.holder = new ViewHolder();
            convertView = inflater.inflate(this.itemLayoutId.intValue(), null);
            this.holder.amountData = (ParentStyledTextView)convertView.findViewById(R.id.amount_data);
            this.holder.dateData = (ParentStyledTextView)convertView.findViewById(R.id.date_data);
            this.holder.titleView = (ParentStyledTextView)convertView.findViewById(R.id.payment_title);
            this.holder.descriptionView = (ParentStyledTextView)convertView.findViewById(R.id.payment_description);
            this.holder.statusData = (ParentStyledTextView)convertView.findViewById(R.id.status_data);
            this.holder.studentData = (ParentStyledTextView)convertView.findViewById(R.id.student_data);
            this.holder.paidAmountData = (ParentStyledTextView)convertView.findViewById(R.id.paid_amount_data);
            this.holder.studentImage = (CustomImageView)convertView.findViewById(R.id.header_student_img);
            this.holder.holderLayout = (RelativeLayout)convertView.findViewById(R.id.holder);
            this.holder.studentView = (TextView)convertView.findViewById(R.id.student);
            this.holder.dateView = (TextView)convertView.findViewById(R.id.Date);
            this.holder.amountView = (TextView)convertView.findViewById(R.id.Amount);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder)convertView.getTag();
        }

        // Position indexes straight into items, so it must be smaller than the list's size.
        this.currentItem = (DetailRecord)this.items.get(position);
        if(this.currentItem != null) {
            // DetailRecord holds an invoice by constructor position (PaymentsLoadRunnable): title =
            // student, subtitle = title, date = description, time = amount, location = status,
            // room = date, teacher = due date, notes = paid, grade and remarks = photo and gender.
            this.holder.amountData.setNotNullText(this.currentItem.time);
            // Joins the two fields into one line with " - " between them.
            this.holder.dateData.setNotNullText(this.currentItem.room + " - " + this.currentItem.teacher);
            this.holder.titleView.setNotNullText(this.currentItem.subtitle);
            this.holder.descriptionView.setNotNullText(this.currentItem.date);
            this.holder.statusData.setNotNullText(this.currentItem.location);
            this.holder.studentData.setNotNullText(this.currentItem.title);
            this.holder.paidAmountData.setNotNullText(this.currentItem.notes);
            // The image view receives both the photo and the gender fields of the record.
            this.holder.studentImage.loadImage(this.currentItem.grade, this.currentItem.remarks);
            // The record rides on the row layout's tag, and the click listener is handed only the
            // activity.
            this.holder.holderLayout.setTag(this.currentItem);
            // A click listener is attached only when the user holds the Invoices.View permission.
            if(AppUtils.hasPermission(this, new String[]{"Invoices.View"})) {
                this.holder.holderLayout.setOnClickListener(new PaymentInvoiceClickListener(this));
            }

            // Applies AppUtils styling to the three static label views of the row.
            AppUtils.styleLabels(this, new TextView[]{this.holder.studentView, this.holder.dateView, this.holder.amountView});
        }

        return convertView;
    }

    public void loadPage(Integer page) {
        // A call made while a request is still marked as running does nothing.
        if(!this.loading) {
            this.loading = true;
            this.authToken = AppUtils.getToken(this);
            // With no stored token nothing is sent, and loading stays true.
            if(this.authToken != null) {
                this.loader.setVisibility(View.VISIBLE);
                this.refreshButton.setVisibility(View.INVISIBLE);
                // The page number becomes the last path segment, so page 3 requests the invoices
                // path followed by "/3".
                String url = App.getBaseUrl() + ApiConfig.invoicesPath + "/" + page;
                // A new client is built for each call, with a connect timeout of 7 seconds.
                OkHttpClient.Builder httpClientBuilder = (new OkHttpClient()).newBuilder();
                httpClientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
                OkHttpClient httpClient = httpClientBuilder.build();
                Request.Builder httpRequestBuilder = new Request.Builder();
                httpRequestBuilder.addHeader("Authorization", "Bearer " + this.authToken);
                httpRequestBuilder.url(url);
                // A non-empty search term turns the request into a POST with the body
                // {"searchInput":{"text":term}}, and without one it is a GET.
                if(this.searchTerm != null && !this.searchTerm.equals("")) {
                    MediaType mediaType = MediaType.parse("application/json");
                    JSONObject searchInputObj = new JSONObject();
                    JSONObject parametersObj = new JSONObject();

                    try {
                        parametersObj.put("text", (Object)this.searchTerm);
                        searchInputObj.put("searchInput", parametersObj);
                    } catch (Exception e) {
                    }

                    RequestBody requestBody = RequestBody.create(mediaType, searchInputObj.toString());
                    httpRequestBuilder.post(requestBody);
                } else {
                    httpRequestBuilder.get();
                }

                // The callback receives the requested page number, because the response arrives
                // later on another thread.
                httpClient.newCall(httpRequestBuilder.build()).enqueue(new PaymentsCallback(this, page));
            }

        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
        // Asks for the page as it currently stands, so the page number must already have been
        // advanced before the loader calls this.
        this.loadPage(Integer.valueOf(this.page));
    }

    public void showError(String errorCode) {
        String error = AppUtils.translate("errorOccurred", "Error Occurred");
        if(errorCode != null) {
            // With the default translation and code 5010 the toast reads "Error Occurred ( Error
            // Code: 5010 )", and a null code leaves the bare message.
            error = error + " ( Error Code: " + errorCode + " )";
        }

        // Passes the error view first, followed by the empty view and the list.
        this.adapter.showFirstOnly(this.findViewById(R.id.error_view), this.findViewById(R.id.empty_view), (ListView)this.findViewById(this.listViewId.intValue()));
        this.loader.setVisibility(View.INVISIBLE);
        this.refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(this.getBaseContext(), error, Toast.LENGTH_LONG).show();
    }

    public void login() {
        // Sends the stored username and password as a form POST to the login path.
        if(!this.sessionLost) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            formBodyBuilder.add("username", AppUtils.getUsername(this.getBaseContext()));
            formBodyBuilder.add("password", AppUtils.getPassword(this.getBaseContext()));
            // The device token is added only when Firebase returns one.
            String deviceToken = FirebaseInstanceId.getInstance().getToken();
            if(deviceToken != null) {
                formBodyBuilder.add("android_token", deviceToken);
            }

            OkHttpClient.Builder httpClientBuilder = (new OkHttpClient()).newBuilder();
            httpClientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient httpClient = httpClientBuilder.build();
            Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.url(App.getBaseUrl() + ApiConfig.loginPath);
            httpRequestBuilder.post(formBodyBuilder.build());
            // PaymentsCallback2 handles the outcome of the sign-in.
            httpClient.newCall(httpRequestBuilder.build()).enqueue(new PaymentsCallback2(this));
        } else {
            // Reached once sessionLost has been set, and shows error 5010 in place of another
            // sign-in.
            this.showError("5010");
            this.adapter.showFirstOnly(this.findViewById(R.id.error_view), this.findViewById(R.id.empty_view), (ListView)this.findViewById(this.listViewId.intValue()));
            this.loader.setVisibility(View.INVISIBLE);
            this.refreshButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each static setter returns the value it has just assigned.
     */
    public static boolean setSessionLost(PaymentsPage mainActivity, boolean sessionLost) {
        return mainActivity.sessionLost = sessionLost;
    }

    public static int getPage(PaymentsPage mainActivity) {
        return mainActivity.page;
    }

    public static int setPage(PaymentsPage mainActivity, int page) {
        return mainActivity.page = page;
    }

    public static Integer getListViewId(PaymentsPage mainActivity) {
        return mainActivity.listViewId;
    }

    public static FooterListLoader getAdapter(PaymentsPage mainActivity) {
        return mainActivity.adapter;
    }

    public static ArrayList getItems(PaymentsPage mainActivity) {
        return mainActivity.items;
    }

    public static ProgressBar getLoader(PaymentsPage mainActivity) {
        return mainActivity.loader;
    }

    public static ImageView getRefreshButton(PaymentsPage mainActivity) {
        return mainActivity.refreshButton;
    }

    public static String setQuery(PaymentsPage mainActivity, String query) {
        return mainActivity.query = query;
    }

    public static String getQuery(PaymentsPage mainActivity) {
        return mainActivity.query;
    }

    public static boolean setLoading(PaymentsPage mainActivity, boolean loading) {
        return mainActivity.loading = loading;
    }

    // The names the list handlers use for the fields above
    public static void setResponseBody(PaymentsPage mainActivity, String body) {
        mainActivity.responseBody = body;
    }

    public static String getResponseBody(PaymentsPage mainActivity) {
        return mainActivity.responseBody;
    }

    /**
     * getListLoader, getProgressView, getInvoices and setCurrentPage reach the same fields as
     * getAdapter, getLoader, getItems and setPage.
     */
    public static FooterListLoader getListLoader(PaymentsPage mainActivity) {
        return mainActivity.adapter;
    }

    public static ProgressBar getProgressView(PaymentsPage mainActivity) {
        return mainActivity.loader;
    }

    public static ArrayList<DetailRecord> getInvoices(PaymentsPage mainActivity) {
        return mainActivity.items;
    }

    public static void setCurrentPage(PaymentsPage mainActivity, int page) {
        mainActivity.page = page;
    }

    // A refused page request signs in again (once) and then reloads page 1
    public void handleFailedResponse() {
        // Calls login directly, so the sessionLost flag decides between a new sign-in and error
        // 5010.
        this.login();
    }

    /**
     * Holds a row's subviews so a recycled row skips the findViewById lookups. The plain TextViews
     * are labels, and the ParentStyledTextViews show record values.
     */
    class ViewHolder {
        public RelativeLayout holderLayout;
        public TextView dateView;
        public ParentStyledTextView dateData;
        public TextView studentView;
        public ParentStyledTextView studentData;
        public TextView amountView;
        public ParentStyledTextView amountData;
        public ParentStyledTextView statusData;
        public ParentStyledTextView paidAmountData;
        public ParentStyledTextView titleView;
        public ParentStyledTextView descriptionView;
        public CustomImageView studentImage;

        public ViewHolder() {
        }
    }
}
