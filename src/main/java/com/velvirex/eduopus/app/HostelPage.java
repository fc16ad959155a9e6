/*
 * Shows a hostel list screen inside a sliding-menu layout, with a drawer fragment behind the
 * content. onCreate builds the UI and binds the list to a FooterListLoader over hostelList. The
 * data either comes from an intent extra or from loadHostels, which sends an authorized GET and
 * hands the response to a HostelContainer. login posts the stored credentials and hands its
 * response to a HostelPageCallback; once loginTried is true it reports error 5010 instead. The
 * static accessors let those listener and callback classes read and set the page's shared fields.
 */
package com.velvirex.eduopus.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.models.HostelModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.ui.handlers.HostelItemClickListener;
import app.ui.handlers.HostelActionClickListener;
import app.ui.handlers.HostelReloadClickListener;
import app.ui.handlers.HostelContainer;
import app.ui.handlers.HostelPageCallback;
import app.ui.handlers.HostelRefreshListener;
import app.ui.handlers.HostelSearchListener;
import shared.base.core.listeners.ToggleClick;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class HostelPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    public ListView listView;
    public FooterListLoader listHelper;
    public HostelPage.ViewHolder holder;
    public HostelModel hostel;
    /**
     * Starts as an empty list so the adapter always has a non-null list; onCreate may replace it
     * with the extras list before the FooterListLoader is built.
     */
    public ArrayList<HostelModel> hostelList = new ArrayList<>();
    public Integer layoutId = R.layout.page_hostel;
    public Integer listViewId = R.id.hostel_view_list;
    public Integer itemLayoutId = R.layout.page_hostel_list_item;
    public String accessToken;
    public ProgressBar loader;
    public boolean loginTried;
    public ImageView refreshButton;
    /**
     * True only when the intent supplied a list, which stops onCreate from fetching hostels over
     * the network.
     */
    public boolean listFromExtras;
    /**
     * Holds the raw response text that callback classes store through setResponseData and read
     * back through getResponseData.
     */
    public String responseData;

    // Accessors used by the listener and callback classes
    public static String setResponseData(HostelPage page, String s) {
        // Returns the stored value so a caller can assign and use it in one expression.
        page.responseData = s;
        return s;
    }

    public static ArrayList getHostelList(HostelPage page) {
        return page.hostelList;
    }

    public static boolean setLoginTried(HostelPage page, boolean z1) {
        page.loginTried = z1;
        return z1;
    }

    public static Integer getListViewId(HostelPage page) {
        return page.listViewId;
    }

    public static FooterListLoader getListHelper(HostelPage page) {
        return page.listHelper;
    }

    public static ProgressBar getLoader(HostelPage page) {
        return page.loader;
    }

    public static ImageView getRefreshButton(HostelPage page) {
        return page.refreshButton;
    }

    public static String getResponseData(HostelPage page) {
        return page.responseData;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getItemView(final int i, View view) {
        LayoutInflater inflater = getLayoutInflater();
        if (null == view || view.getTag() == null) {
            holder = new HostelPage.ViewHolder();
            view = inflater.inflate(itemLayoutId, null);
            holder.title = view
                    .findViewById(R.id.hostelTitle);
            holder.type = view
                    .findViewById(R.id.hostelType);
            holder.address = view
                    .findViewById(R.id.hostelAddress);
            holder.notes = view
                    .findViewById(R.id.hostelNotes);
            holder.addressLabel = view
                    .findViewById(R.id.Address);
            holder.notesLabel = view
                    .findViewById(R.id.Notes);
            view.setTag(holder);
        } else {
            holder = (HostelPage.ViewHolder) view.getTag();
        }

        // i must be a valid index into hostelList; a null entry skips binding, so a recycled row
        // keeps the text of its earlier item.
        hostel = hostelList.get(i);
        if (hostel != null) {
            holder.title.setNotNullText(hostel.title);
            holder.type.setNotNullText(hostel.type);
            holder.address.setNotNullText(hostel.address);
            holder.notes.setNotNullText(hostel.notes);
            AppUtils.styleLabels(this, new TextView[]{holder.addressLabel, holder.notesLabel});

        }
        return view;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    public void showError(String l) {
        // With a code such as "5010" and the default translation, the toast reads "Error Occurred
        // ( Error Code: 5010 )"; a null code drops the bracketed part.
        String msg;
        if (l != null) {
            msg = AppUtils.translate("errorOccurred", "Error Occurred") + " ( Error Code: " + l + " )";
        } else {
            msg = AppUtils.translate("errorOccurred", "Error Occurred");
        }
        // Passes the error view first, which FooterListLoader.showFirstOnly is given in preference
        // to the empty view and the list.
        listHelper.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        loader.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String language = AppUtils.getLanguage(this);

        // Arabic puts the sliding menu on the right, and every other language puts it on the left;
        // getLanguage must not return null here.
        if (language.equals("ar")) {
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        } else {
            getSlidingMenu().setMode(SlidingMenu.LEFT);
        }

        setContentView(layoutId);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getParcelableArrayList("EXTRA_LIST") != null) {
            hostelList = bundle.getParcelableArrayList("EXTRA_LIST");
            listFromExtras = true;
        }

        ImageView back_img = (ImageView) findViewById(R.id.background_img);

        if (!ThemeResourceManager.getBoolResource(HostelPage.this, R.bool.x_gen_back_is_image)) {
            back_img.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(HostelPage.this, R.color.x_gen_back));
        }

        SlidingMenu sm = getSlidingMenu();
        // The drawer takes 70% of the screen width, so a 1080 px screen gives 756 px.
        double behindWidth = (AppUtils.getScreenWidth(this).doubleValue() * 70) / 100;
        sm.setBehindWidth((int) Math.round(behindWidth));

        setBehindContentView(R.layout.drawer_frame);
        Fragment fragment;
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On first creation a new DrawerFragment is made; after recreation the fragment the
        // manager restored into menu_frame is reused, so no duplicate is added.
        if (savedInstanceState == null) {
            fragment = new DrawerFragment();
        } else {
            fragment = (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }

        ft.replace(R.id.menu_frame, fragment);
        ft.commit();
        ImageView search_img = (ImageView) findViewById(R.id.search);
        search_img.setOnClickListener(new HostelSearchListener(this));

        loader = (ProgressBar) findViewById(R.id.gen_loader);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new HostelRefreshListener(this));
        // The refresh button starts visible and the spinner hidden; loadHostels swaps them while a
        // request is running.
        refreshButton.setVisibility(View.VISIBLE);

        TextView t = (TextView) findViewById(R.id.head_drawer_title);
        t.setText(AppUtils.translate("HostelManage", "Hostel Management"));

        ImageView tog_img = (ImageView) findViewById(R.id.head_drawer_toggle);
        tog_img.setOnClickListener(new ToggleClick(this));

        loader.setVisibility(View.INVISIBLE);

        listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new HostelItemClickListener(this));
        // Must come after the extras check, because the loader keeps the list reference it is
        // given here.
        listHelper = new FooterListLoader(this, listView, this, hostelList);
        listHelper.refresh();

        findViewById(R.id.error_view).setOnClickListener(new HostelReloadClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new HostelActionClickListener(this));

        // An extras list that is empty shows the empty view, which is passed second to
        // showSecondOnly, rather than fetching from the network.
        if (!listFromExtras) {
            loadHostels();
        } else if (hostelList.size() == 0) {
            listHelper.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        }
    }

    class ViewHolder {
        public ParentStyledTextView title;
        public ParentStyledTextView type;
        public ParentStyledTextView address;
        public ParentStyledTextView notes;
        public TextView addressLabel;
        public TextView notesLabel;
    }

    public void loadHostels() {
        // Without a stored token nothing is sent, and the spinner and refresh button keep their
        // current state.
        accessToken = AppUtils.getToken(this);
        String l = accessToken;
        if (l != null) {
            // Shows the spinner and hides refresh while the call is in flight; showError is one
            // path that restores them.
            loader.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);

            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // Only the connect timeout is set to 7 seconds; the read and write timeouts keep
            // OkHttp's defaults.
            builder.connectTimeout(7, TimeUnit.SECONDS);

            OkHttpClient client = builder.build();
            final okhttp3.Request.Builder request;

            request = new okhttp3.Request.Builder();
            String token_str = "Bearer " + l;
            request.addHeader("Authorization", token_str);
            request.url(App.getBaseUrl() + ApiConfig.HOSTEL_ROUTE);
            request.get();

            // enqueue returns at once, and OkHttp runs the HostelContainer callback on a worker
            // thread, not the UI thread.
            client.newCall(request.build()).enqueue(new HostelContainer(this));
        }
    }

    public void login() {
        // A login was already tried; report the failure instead of trying again
        if (!loginTried) {
            // Username and password come from stored app settings. The Firebase instance token is
            // added as android_token only when one is available.
            FormBody.Builder form = new FormBody.Builder();
            form.add("username", AppUtils.getUsername(getBaseContext()));
            form.add("password", AppUtils.getPassword(getBaseContext()));
            String token = FirebaseInstanceId.getInstance().getToken();
            if (token != null) {
                form.add("android_token", token);
            }

            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(7, TimeUnit.SECONDS);

            OkHttpClient client = builder.build();
            final okhttp3.Request.Builder request;
            request = new okhttp3.Request.Builder();
            request.url(App.getBaseUrl() + ApiConfig.LOGIN_ROUTE);
            request.post(form.build());

            // login does not set loginTried itself; it changes only through setLoginTried, which
            // the callback classes can call.
            client.newCall(request.build()).enqueue(new HostelPageCallback(this));
        } else {
            showError("5010");
            listHelper.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
            loader.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }
}
