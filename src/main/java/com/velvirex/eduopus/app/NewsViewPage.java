/*
 * Shows one news article. onCreate themes the page, hides the drawer toggle and the spinner, keeps
 * the title, date and web views in fields, and calls loadNews. loadNews sends an authorised GET
 * for the article id and hands the answer to NewsViewCallback. showState switches between the
 * loading, error and article views. showError shows the error view with a toast, and tapping the
 * error view runs loadNews again.
 */
package com.velvirex.eduopus.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.ui.handlers.NewsViewCallback;

import im.delight.android.webview.AdvancedWebView;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One news article (extra "PageID"): title, date and its HTML text.
 */
public class NewsViewPage extends FragmentActivity {

    public enum ViewState {DataView, ErrorLoading, Loading}

    /**
     * Id from the "PageID" extra; 0, the default when the extra is missing, means there is no
     * article to load.
     */
    public int newsId;
    public String responseBody;
    public ParentStyledTextView titleView, dateView;
    public AdvancedWebView textView;

    public static void setResponseBody(NewsViewPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(NewsViewPage page) {
        return page.responseBody;
    }

    public static ParentStyledTextView getTitleView(NewsViewPage page) {
        return page.titleView;
    }

    public static ParentStyledTextView getDateView(NewsViewPage page) {
        return page.dateView;
    }

    public static AdvancedWebView getTextView(NewsViewPage page) {
        return page.textView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_news_view);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        findViewById(R.id.gen_loader).setVisibility(View.GONE);
        findViewById(R.id.head_drawer_toggle).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("newsboard", "News board"));
        titleView = (ParentStyledTextView) findViewById(R.id.title);
        dateView = (ParentStyledTextView) findViewById(R.id.sub_title);
        textView = (AdvancedWebView) findViewById(R.id.content_view);
        // Tapping the error view retries the same article.
        findViewById(R.id.error_view).setOnClickListener(v -> loadNews());
        newsId = getIntent().getIntExtra("PageID", 0);
        loadNews();
    }

    public void loadNews() {
        // Without an id no request is made, and the error shows with no code.
        if (newsId == 0) {
            showError(null);
            return;
        }
        String token = AppUtils.getToken(getBaseContext());
        // With no stored token the page keeps its current state, and no request or message
        // follows.
        if (token == null) return;
        showState(ViewState.Loading);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getApiUrl() + ApiConfig.newsViewPath + "/" + newsId).get().build()).enqueue(new NewsViewCallback(this));
    }

    /** Exactly one of the error, loading and article views is visible afterwards. */
    public void showState(ViewState state) {
        findViewById(R.id.error_view).setVisibility(state == ViewState.ErrorLoading ? View.VISIBLE : View.GONE);
        findViewById(R.id.loading_view).setVisibility(state == ViewState.Loading ? View.VISIBLE : View.GONE);
        findViewById(R.id.fragment_content).setVisibility(state == ViewState.DataView ? View.VISIBLE : View.GONE);
    }

    /**
     * setViewState only calls showState, and showErrorCode below only calls showError.
     */
    public void setViewState(ViewState state) {
        showState(state);
    }

    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        showState(ViewState.ErrorLoading);
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showErrorCode(String code) {
        showError(code);
    }

    /** Opens the news board the article belongs to. */
    public void openCategory(int position) {
        // position is not used, and the board always opens without extras, so it has no search
        // term.
        startActivity(new Intent(this, NewsBoardPage.class));
        // Fades between the two pages instead of using the default transition.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
