/*
 * An Android activity with a sliding side drawer that lists classes. The list either comes in
 * through the intent extras or is fetched over HTTP with a stored bearer token. In onCreate the
 * drawer side is chosen from the app language, the views are wired to handler classes, and a
 * FooterListLoader is built over the classes list. The loader then calls back into getItemView to
 * draw each row. The static accessors expose the page's fields to those handler classes, and
 * authenticate posts the stored credentials to the login endpoint unless networkError has been
 * set.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.velvirex.eduopus.models.ClassesModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.ui.handlers.ClassesPageHttpCallback;
import app.ui.handlers.ClassesRefreshClickListener;
import app.ui.handlers.ClassesSearchClickListener;
import app.ui.handlers.ClassesActionListener;
import app.ui.handlers.ClassesItemClickListener;
import app.ui.handlers.ClassesPageClickListener;
import app.ui.handlers.ClassesClickListener;
import app.ui.handlers.ClassesLoadCallback2;
import app.navigation.DrawerFragment;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Implementing LoadCallback lets the FooterListLoader built in onCreate call getItemView,
 * onLoadStart and onLoadMore on this activity.
 */
public class ClassesPage extends SlidingFragmentActivity implements  FooterListLoader.LoadCallback{

    /**
     * This list is passed to the FooterListLoader, and getItemView reads rows from it by position.
     * When the extras carry a list, it is replaced before the loader is built.
     */
    public ArrayList<ClassesModel> classes=new ArrayList<ClassesModel>();
    public FooterListLoader listAdapter;
    public Integer layoutId=R.layout.page_classes;
    public Integer listViewId=R.id.classes_view_list;
    public Integer itemLayoutId=R.layout.page_classes_list_item;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    public String token;
    /**
     * Set only when the extras contain a non-null "EXTRA_LIST". In that case onCreate skips
     * loadClasses.
     */
    public boolean hasExtras;
    public ClassesModel selectedClass;
    /**
     * Reassigned on every getItemView call, so it holds the holder of the last row drawn.
     */
    public ViewHolder viewHolder;
    public String authToken;
    /**
     * Read by authenticate to decide between sending the login request and showing error 5010.
     * setNetworkError is its only setter here.
     */
    public boolean networkError;

    /**
     * These static accessors let the handler classes that receive this page read and change its
     * state.
     */
    public static void setToken(ClassesPage page, String token) {
        page.token = token;
    }

    public static String getToken(ClassesPage page) {
        return page.token;
    }

    public static void setNetworkError(ClassesPage page, boolean networkError) {
        page.networkError = networkError;
    }

    public static Integer getListViewId(ClassesPage page) {
        return page.listViewId;
    }

    public static FooterListLoader getListAdapter(ClassesPage page) {
        return page.listAdapter;
    }

    public static ProgressBar getProgressBar(ClassesPage page) {
        return page.progressBar;
    }

    public static ImageView getRefreshButton(ClassesPage page) {
        return page.refreshButton;
    }

    public static ArrayList<ClassesModel> getClasses(ClassesPage page) {
        return page.classes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the language "ar" the drawer slides in from the right. Any other language code puts
        // it on the left.
        if(AppUtils.getLanguage(this).equals("ar")){
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        }else {
            getSlidingMenu().setMode(SlidingMenu.LEFT);
        }
        setContentView(layoutId);
        Bundle extras=getIntent().getExtras();
        if(extras!=null && extras.getParcelableArrayList("EXTRA_LIST")!=null){
            // A list passed in the extras replaces the default empty list and suppresses the
            // network fetch below. Extras without an "EXTRA_LIST" keep the default list and
            // the fetch.
            classes=extras.getParcelableArrayList("EXTRA_LIST");
            hasExtras=true;
        }
        ImageView backgroundView= (ImageView) findViewById(R.id.background_img);
        // When the theme says the background is not an image, the image view is hidden and the
        // whole layout is painted with the theme's background colour instead.
        if(!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)){
            backgroundView.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this,R.color.x_gen_back));
        }
        // the menu takes 70% of the screen width
        int width = (int)Math.round(AppUtils.getScreenWidth(this)*70.0/100.0);
        getSlidingMenu().setBehindWidth(width);
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // A fresh start adds a new DrawerFragment. On recreation the fragment already in
        // menu_frame is reused, so a second drawer is not stacked on top.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ImageView searchView=(ImageView) findViewById(R.id.search);
        searchView.setOnClickListener(new ClassesSearchClickListener(this));
        progressBar=(ProgressBar)findViewById(R.id.gen_loader);
        refreshButton=(ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new ClassesRefreshClickListener(this));
        refreshButton.setVisibility(View.VISIBLE);
        TextView headerDrawerTitle=(TextView)findViewById(R.id.head_drawer_title);
        String t1=AppUtils.translate("classes","Classes");
        headerDrawerTitle.setText(t1);
        ImageView drawerToggle=(ImageView) findViewById(R.id.head_drawer_toggle);
        drawerToggle.setOnClickListener(new ClassesActionListener(this));
        // The spinner starts hidden, and loadClasses shows it only when a request is actually
        // sent.
        progressBar.setVisibility(View.INVISIBLE);
        ListView listView=  (ListView)findViewById(listViewId);
        listView.setOnItemClickListener(new ClassesItemClickListener(this));
        // The loader must be built after the extras step, so that it receives whichever list is
        // final.
        listAdapter=new FooterListLoader(this,listView,this,classes);
        listAdapter.finishLoading();
        View errorView=findViewById(R.id.error_view);
        errorView.setOnClickListener(new ClassesPageClickListener(this));
        View emptyView=findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new ClassesClickListener(this));
        // With no extras list the classes are fetched. An extras list that is empty shows the
        // second view passed, empty_view, through showSecondOnly.
        if(!hasExtras){
            loadClasses();
        }else{
            if(classes.size()==0){
                listAdapter.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
            }
        }
    }
    /**
     * Shows error_view, hides the spinner, brings back the refresh button and toasts the message.
     * With the default text, the code "5010" gives "Error Occurred ( Error Code: 5010 )", and a
     * null code gives just "Error Occurred".
     */
    public void showError(String errorCode){
        String errorString;
        if(errorCode!=null) {
            errorString = AppUtils.translate("errorOccurred","Error Occurred") + " ( " + "Error Code: " + errorCode + " )";
        }else{
            errorString = AppUtils.translate("errorOccurred","Error Occurred");
        }
        listAdapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(),errorString,Toast.LENGTH_LONG).show();
    }

    /**
     * Empty, so nothing happens when the loader reports a start.
     */
    @Override
    public void onLoadStart() {
    }

    /**
     * Empty, so no further rows are fetched when the loader asks for more.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * A recycled view is reused only if it carries a ViewHolder tag. Otherwise a row is inflated,
     * and its view lookups are cached in a new holder stored as the tag.
     */
    @Override
    public View getItemView(int position, View convertView) {
        LayoutInflater layoutInflater = getLayoutInflater();
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(itemLayoutId, null);
            viewHolder.headerTitleView= (ParentStyledTextView) convertView.findViewById(R.id.header_title);
            viewHolder.teacherDataView= (ParentStyledTextView) convertView.findViewById(R.id.footer_teacher_data);
            viewHolder.dormDataView= (ParentStyledTextView) convertView.findViewById(R.id.footer_dorm_data);
            viewHolder.teacherView=(TextView)convertView.findViewById(R.id.teacher);
            viewHolder.dormitoriesView=(TextView)convertView.findViewById(R.id.Dormitories);
            convertView.setTag(viewHolder);
        }
        // Overwritten for every row drawn, so this field tracks rendering, not a user's choice. A
        // null entry leaves the recycled row showing its previous text.
        selectedClass=classes.get(position);
        if(selectedClass!=null){
            viewHolder.headerTitleView.setNotNullText(selectedClass.className);
            viewHolder.teacherDataView.setNotNullText(selectedClass.teacherName);
            viewHolder.dormDataView.setNotNullText(selectedClass.dormitoryName);
            AppUtils.styleLabels(this,new TextView[]{viewHolder.teacherView,viewHolder.dormitoriesView});
        }
        return convertView;
    }
    /**
     * With no stored token nothing happens: no request is sent and the spinner stays hidden.
     * Otherwise the spinner replaces the refresh button while the request runs.
     */
    public void loadClasses(){
        authToken=AppUtils.getToken(this);
        if(authToken!=null){
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            // A new client is built on every call, and only the connect timeout is set to 7
            // seconds. The other timeouts keep OkHttp's defaults.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(7L, TimeUnit.SECONDS).build();
            Request httpRequest = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + authToken)
                    .url(App.getBaseUrl() + ApiConfig.CLASSES_PATH).get().build();
            // enqueue runs the request asynchronously, so ClassesLoadCallback2 receives the
            // response on an OkHttp worker thread rather than on the UI thread.
            client.newCall(httpRequest).enqueue(new ClassesLoadCallback2(ClassesPage.this));
        }
    }
    /**
     * Sends the stored username and password as a form POST to the login path. The response is
     * handed to ClassesPageHttpCallback.
     */
    public void authenticate(){
        if(!networkError) {
            FormBody.Builder formBuilder = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext())).add
                    ("password", AppUtils.getPassword(getBaseContext()));
            // FirebaseInstanceId.getToken returns null while no token has been issued yet. In that
            // case the form is sent without "android_token".
            String androidToken = FirebaseInstanceId.getInstance().getToken();
            if (androidToken != null) {
                formBuilder.add("android_token", androidToken);
            }
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(7L, TimeUnit.SECONDS).build();
            Request httpRequest = new Request.Builder()
                    .url(App.getBaseUrl() + ApiConfig.LOGIN_PATH).post(formBuilder.build()).build();
            client.newCall(httpRequest).enqueue(new ClassesPageHttpCallback(ClassesPage.this));
        }else {
            showError("5010");
            listAdapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
            progressBar.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the five views of one row so that getItemView does not have to repeat its
     * findViewById lookups on a recycled row.
     */
    class ViewHolder {
        public ParentStyledTextView headerTitleView;
        public ParentStyledTextView teacherDataView;
        public ParentStyledTextView dormDataView;
        public TextView teacherView;
        public TextView dormitoriesView;

        public ViewHolder() {}
    }
}
