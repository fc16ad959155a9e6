/*
 * Shows study material in a sliding-menu screen, either from a list passed in the intent or
 * fetched once from the server. The list is not paged, so the loader's footer is finished at start
 * and onLoadMore does nothing. fetchMaterials sends the request; StudyMaterialCallback receives
 * this page and reaches its fields through the static accessors. login's answer goes to
 * StudyMaterialLoginCallback instead. loginTried allows one sign-in again until the user asks for
 * the list through loadData or loadStudyMaterial, which clear it.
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
import com.velvirex.eduopus.models.MaterialModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.MaterialDownloadClickListener;
import app.ui.handlers.StudyMaterialBackListener;
import app.ui.handlers.StudyMaterialCallback;
import app.ui.handlers.StudyMaterialLoginCallback;
import app.ui.handlers.StudyMaterialNavListener;
import app.ui.handlers.StudyMaterialRetryClickListener;
import app.ui.handlers.StudyMaterialSearchClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Study material of the user's classes, each row with a download button for its file; from the
 * server or from the search results passed in EXTRA_LIST.
 */
public class StudyMaterialPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * May be replaced by EXTRA_LIST in onCreate. That happens before the loader is built, so the
     * loader receives whichever list ends up here.
     */
    public ArrayList<MaterialModel> items = new ArrayList<>();
    public FooterListLoader listLoader;
    public Integer listViewId = R.id.material_view_list;
    public ProgressBar loader;
    public ImageView refreshButton;
    public String token;
    // The last reply body: the material list, or the sign-in answer
    public String responseBody;
    /**
     * True when the list came from the intent; then onCreate sends no request.
     */
    public boolean hasExtras;
    // Set by a sign-in again, cleared when the user asks for the list: a second refusal shows 5010
    public boolean loginTried;

    public static void setResponseBody(StudyMaterialPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(StudyMaterialPage page) {
        return page.responseBody;
    }

    public static ArrayList<MaterialModel> getItems(StudyMaterialPage page) {
        return page.items;
    }

    public static FooterListLoader getLoader(StudyMaterialPage page) {
        return page.listLoader;
    }

    public static int getListViewId(StudyMaterialPage page) {
        return page.listViewId;
    }

    /**
     * getProgressView and getLoadingBar return the same ProgressBar.
     */
    public static View getProgressView(StudyMaterialPage page) {
        return page.loader;
    }

    public static View getLoadingBar(StudyMaterialPage page) {
        return page.loader;
    }

    // The refresh button, shown again when a load ends
    public static View getRefreshButton(StudyMaterialPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With Arabic as the app language the menu slides in from the right; any other language
        // uses the left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_study_material);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("EXTRA_LIST")) {
            items = extras.getParcelableArrayList("EXTRA_LIST");
            hasExtras = true;
        }
        // When the theme does not use a background image, the image is hidden and the layout gets
        // the theme's flat colour.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The menu is 70% of the screen width; for example, 720 pixels gives 504.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new DrawerFragment on a first start. After recreation, the fragment already restored
        // in menu_frame is put back instead of adding another.
        transaction.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        transaction.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("studyMaterial", "Study Material"));
        // The header button opens or closes the sliding menu.
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new StudyMaterialSearchClickListener(this));
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        loader.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        // The refresh button retries through its listener; the error view and the empty view below
        // get listeners of their own.
        refreshButton.setOnClickListener(new StudyMaterialRetryClickListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        listLoader = new FooterListLoader(this, listView, this, items);
        // Not paged: no "load more" footer
        listLoader.finishLoading();
        findViewById(R.id.error_view).setOnClickListener(new StudyMaterialBackListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new StudyMaterialNavListener(this));
        if (!hasExtras) {
            fetchMaterials();
        } else if (items.size() == 0) {
            // A passed list that is empty shows only the second view, the empty view, and no
            // request is made.
            listLoader.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
    }

    @Override
    public View getItemView(int position, View convertView) {
        // Rows keep no holder, so every bind looks up its child views again.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.page_study_material_list_item, null);
        }
        MaterialModel material = items.get(position);
        ((ParentStyledTextView) convertView.findViewById(R.id.header_title)).setNotNullText(material.title);
        ((ParentStyledTextView) convertView.findViewById(R.id.material_description)).setNotNullText(material.description);
        ((ParentStyledTextView) convertView.findViewById(R.id.material_subject_data)).setNotNullText(material.subject);
        ((ParentStyledTextView) convertView.findViewById(R.id.material_classes_data)).setNotNullText(material.classes);
        ((ParentStyledTextView) convertView.findViewById(R.id.material_date_data)).setNotNullText(material.date);
        AppUtils.styleLabels(this, (TextView) convertView.findViewById(R.id.material_subject), (TextView) convertView.findViewById(R.id.material_classes),
                (TextView) convertView.findViewById(R.id.material_date));
        // Only material with a file can be downloaded; the button carries its row
        View download = convertView.findViewById(R.id.download_button);
        // The button is hidden only when fileName is null; any non-null name, even an empty one,
        // shows it.
        download.setVisibility(material.fileName != null ? View.VISIBLE : View.GONE);
        download.setTag(material);
        // A new listener is set on every bind, and the tag set above tells it which material was
        // tapped.
        download.setOnClickListener(new MaterialDownloadClickListener(this));
        return convertView;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Requests the study material with the stored token; without a token nothing is sent.
     */
    public void fetchMaterials() {
        // The token is read on every call. With none stored, the loader and the refresh button
        // stay as they were.
        token = AppUtils.getToken(this);
        if (token != null) {
            loader.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            // A fresh client per request with a 7-second connect timeout.
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getBaseUrl() + ApiConfig.materialPath).get().build();
            client.newCall(request).enqueue(new StudyMaterialCallback(this));
        }
    }

    public void loadData() {
        // Clearing the flag first lets a load started by the user try one more sign-in if it is
        // refused.
        loginTried = false;
        fetchMaterials();
    }

    public void loadStudyMaterial() {
        // Same as loadData: the flag is cleared, then the list is fetched.
        loginTried = false;
        fetchMaterials();
    }

    /**
     * Signs in again with the stored credentials; StudyMaterialLoadTask then asks for the list again.
     */
    public void login() {
        // A second sign-in while the flag is still set is not sent; the user gets error 5010
        // instead.
        if (loginTried) {
            showError("5010");
            return;
        }
        // Set before the request goes out, so a refusal after this sign-in ends at 5010 rather
        // than in another sign-in.
        loginTried = true;
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        // The Firebase registration token can be null before registration finishes, so
        // android_token is only sent when one exists.
        if (androidToken != null) {
            form.add("android_token", androidToken);
        }
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(App.getBaseUrl() + ApiConfig.LOGIN_PATH).post(form.build()).build();
        // The login request has no Authorization header; the handler gets this page so it can
        // continue.
        client.newCall(request).enqueue(new StudyMaterialLoginCallback(this));
    }

    /**
     * Shows the error view and a long toast such as "Error Occurred ( Error Code: 5001 )".
     */
    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) {
            message = message + " ( Error Code: " + errorCode + " )";
        }
        // The error view is passed first, to be the one shown, ahead of the empty view and the
        // list. The loader is then hidden and the refresh button shown, so a retry is possible.
        listLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        loader.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }
}
