/*
 * Shows the news board as a paged list inside a sliding-drawer activity. onCreate wires the
 * header, drawer, list and state views, then asks for page 1. loadPage sends an authorised GET
 * whose answer goes to NewsBoardLoader, and reaching the end of the list calls onLoadMore for the
 * page held in currentPage. The flags, the page number and the raw answer are public fields that
 * the handler classes reach through the static accessors. loadNews signs in again and hands its
 * answer to NewsBoardCallback, and showError ends a failed load.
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
import com.velvirex.eduopus.models.NewsBoardModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.NewsBoardCallback;
import app.ui.handlers.NewsBoardItemClickListener;
import app.ui.handlers.NewsBoardItemClickListener2;
import app.ui.handlers.NewsBoardLoadMoreClick;
import app.ui.handlers.NewsBoardLoader;
import app.ui.handlers.NewsBoardMoreClickListener;
import app.ui.handlers.NewsBoardRefreshClick;
import app.ui.handlers.NewsBoardSearchClickListener;
import d.x.f.ui.FooterListLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The news board: pages of news (20 each) loaded as the list scrolls to its end; a row opens the
 * article. A term from the search screen (EXTRA_SEARCH) narrows the list on the server.
 */
public class NewsBoardPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * Backing list for the footer loader; getItemView reads its rows by position, and onLoadMore
     * only asks for more once it holds at least one item.
     */
    public ArrayList<NewsBoardModel> newsList = new ArrayList<>();
    public int listViewId = R.id.news_view_list;
    public FooterListLoader footerLoader;
    public ProgressBar progressView;
    public ImageView refreshButton;
    /** Body of the last answer, read by the list and the re-login tasks. */
    public String newsJson;
    /** The page the next request asks for. */
    public int currentPage = 1;
    /**
     * loading is set at every request start and blocks onLoadMore, loadingMore marks a request
     * started by scrolling, and loadedOnce is the gate read by loadNews; all three are also
     * written through the static setters below.
     */
    public boolean loading, loadingMore, loadedOnce;
    public String searchTerm;

    /**
     * getLoader and getFooterLoader return the same loader; getLoadingView and getProgressView
     * likewise both return the progress bar.
     */
    public static FooterListLoader getLoader(NewsBoardPage page) {
        return page.footerLoader;
    }

    public static FooterListLoader getFooterLoader(NewsBoardPage page) {
        return page.footerLoader;
    }

    public static int getListViewId(NewsBoardPage page) {
        return page.listViewId;
    }

    public static View getLoadingView(NewsBoardPage page) {
        return page.progressView;
    }

    public static View getProgressView(NewsBoardPage page) {
        return page.progressView;
    }

    /** The header refresh button, shown again when a request ends. */
    public static View getRefreshButton(NewsBoardPage page) {
        return page.refreshButton;
    }

    public static void setNewsJson(NewsBoardPage page, String body) {
        page.newsJson = body;
    }

    public static String getNewsJson(NewsBoardPage page) {
        return page.newsJson;
    }

    public static ArrayList<NewsBoardModel> getNewsList(NewsBoardPage page) {
        return page.newsList;
    }

    /**
     * setPage and setCurrentPage both write currentPage, and getPage and getCurrentPage both read
     * it.
     */
    public static void setPage(NewsBoardPage page, int number) {
        page.currentPage = number;
    }

    public static int getPage(NewsBoardPage page) {
        return page.currentPage;
    }

    public static void setCurrentPage(NewsBoardPage page, int number) {
        page.currentPage = number;
    }

    public static int getCurrentPage(NewsBoardPage page) {
        return page.currentPage;
    }

    public static void setLoading(NewsBoardPage page, boolean value) {
        page.loading = value;
    }

    public static void setLoadingMore(NewsBoardPage page, boolean value) {
        page.loadingMore = value;
    }

    public static void setLoadedOnce(NewsBoardPage page, boolean value) {
        page.loadedOnce = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arabic puts the drawer on the right, any other language on the left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_newsboard);
        if (getIntent().getExtras() != null) {
            searchTerm = getIntent().getExtras().getString("EXTRA_SEARCH");
        }
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer takes 70% of the screen width; for example, 1080 px gives Math.round(756.0) =
        // 756.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // A fresh start gets a new DrawerFragment; after recreation the fragment already restored
        // into menu_frame is reused.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("newsboard", "News board"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new NewsBoardSearchClickListener(this));
        progressView = (ProgressBar) findViewById(R.id.gen_loader);
        progressView.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new NewsBoardRefreshClick(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new NewsBoardItemClickListener(this));
        // The loader is built over newsList, the same list that getItemView reads by position.
        footerLoader = new FooterListLoader(this, listView, this, newsList);
        findViewById(R.id.error_view).setOnClickListener(new NewsBoardLoadMoreClick(this));
        findViewById(R.id.empty_view).setOnClickListener(new NewsBoardMoreClickListener(this));
        // The first page is requested only after progressView and refreshButton are assigned,
        // because loadPage uses both at once.
        loadPage(1);
    }

    @Override
    public View getItemView(int position, View view) {
        // A row is inflated and given its click listener only once; recycled rows keep that
        // listener and get only new text and a new tag.
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.page_newsboard_list_item, null);
            view.setOnClickListener(new NewsBoardItemClickListener2(this));
        }
        NewsBoardModel news = newsList.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(news.title);
        ((TextView) view.findViewById(R.id.sub_title)).setText(news.date);
        // The tag is reset on every bind, so a recycled row carries the id of the item it now
        // shows.
        view.setTag(news.id);
        return view;
    }

    @Override
    public void onLoadStart() {
    }

    /** The list reached its end: the next page is asked for unless a request is running. */
    @Override
    public void onLoadMore() {
        // Skipped while any request runs and while the list is still empty, which leaves the first
        // page to onCreate or refresh. The page asked for is currentPage as it stands, because it
        // is not advanced here.
        if (!loading && !loadingMore && newsList.size() > 0) {
            loadingMore = true;
            loadPage(currentPage);
        }
    }

    public void refresh() {
        // A refresh starts again from page 1 and keeps the same search term.
        currentPage = 1;
        loadPage(currentPage);
    }

    public void loadPage(Integer number) {
        String token = AppUtils.getToken(this);
        // Without a stored token nothing is sent, and the progress and refresh views are left as
        // they are.
        if (token == null) return;
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        // The page number is the last path segment; page 3, for example, ends the URL in /3.
        String url = App.getApiUrl() + ApiConfig.newsboardPath + "/" + number;
        try {
            // The term is added only when AppUtils.hasText accepts it, and it is form-encoded; for
            // example, "math club" becomes ?search=math+club.
            if (AppUtils.hasText(searchTerm)) url += "?search=" + URLEncoder.encode(searchTerm, "UTF-8");
        } catch (Exception e) {
            // UTF-8 is always there
        }
        // Each request builds its own client with a 7-second connect timeout.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        // OkHttp runs the callback off the main thread; NewsBoardLoader is also given the page
        // number that was requested.
        client.newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token).url(url).get().build())
                .enqueue(new NewsBoardLoader(this, number));
    }

    /**
     * Signs in again with the stored credentials (the token was refused); once per page, after
     * that the refusal shows 5010.
     */
    public void loadNews() {
        if (loadedOnce) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        // The Firebase device token is added only when one is available.
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        if (androidToken != null) form.add("android_token", androidToken);
        // loading is set before the sign-in goes out so onLoadMore cannot start a page request
        // meanwhile; the progress view is not touched here.
        loading = true;
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().url(App.getApiUrl() + ApiConfig.loginPath).post(form.build()).build())
                .enqueue(new NewsBoardCallback(this));
    }

    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        // A null code gives the bare message; "5010" gives "Error Occurred ( Error Code: 5010 )"
        // when no translation replaces the default.
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        footerLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        // The spinner is hidden and the refresh button is shown again so the user can retry.
        progressView.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }
}
