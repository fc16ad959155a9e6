/*
 * Lists library books page by page in a sliding-drawer screen, fetching each page over HTTP with
 * the stored bearer token. The shared books list is handed to a FooterListLoader, which draws rows
 * through getItemView and calls onLoadMore when the list reaches its end. The page field holds the
 * number the next request asks for, and onLoadMore checks the loading flag so a scroll does not
 * start a second request while one is open. handleRequestFailure signs in again only while loaded
 * is false and otherwise shows error 5010; reload clears that flag. Static accessors read and
 * write the fields for code that holds only a reference to the page.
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
import com.velvirex.eduopus.utils.App;

import org.json.JSONObject;

import app.login.ThemeResourceManager;
import app.models.FileAttachment;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.LibraryClickListener;
import app.ui.handlers.LibraryDownloadClickListener;
import app.ui.handlers.LibraryItemClickListener;
import app.ui.handlers.LibraryLoadClickListener;
import app.ui.handlers.LibraryRefreshClickListener;
import app.ui.handlers.LibraryRefreshClickListener2;
import app.ui.handlers.LibraryResponseCallback;
import app.ui.handlers.LibraryResponseCallback2;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The school library's books, 20 a page (more load as the list is scrolled to its end), each with
 * a download button for its file. A term from the search screen (EXTRA_SEARCH) is sent to the
 * server with every page request.
 */
public class LibraryPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * Passed by reference to the FooterListLoader and read by getItemView, so both see the same
     * entries.
     */
    public ArrayList<FileAttachment> books = new ArrayList<>();
    public FooterListLoader listLoader;
    /**
     * Kept in a field so onCreate and showError look up the same ListView.
     */
    public int listViewId = R.id.library_view_list;
    /**
     * Shown while a page request is open and hidden again by showError; refreshButton is swapped
     * with it in the other direction.
     */
    public ProgressBar loader;
    public ImageView refreshButton;
    /**
     * Read afresh on each loadPage, so a token stored by a sign-in in between is used for the next
     * request.
     */
    public String token;
    /**
     * Null when the activity was opened without extras or without EXTRA_SEARCH; null and empty
     * both lead to a plain GET.
     */
    public String searchTerm;
    // The next page to ask for
    public int page = 1;
    // The last reply body: a page of books, or the sign-in answer
    public String responseBody;
    /**
     * loadingMore marks a request started from the end of the list rather than from onCreate or
     * reload.
     */
    public boolean loading, loadingMore;
    // Set once a sign-in again was answered: a second refusal shows 5010 until the user refreshes
    public boolean loaded;

    /**
     * setResponseBody and setResponse write the same field, as do setPage and setCurrentPage, and
     * each getter pair reads one field.
     */
    public static void setResponseBody(LibraryPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(LibraryPage page) {
        return page.responseBody;
    }

    public static void setResponse(LibraryPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponse(LibraryPage page) {
        return page.responseBody;
    }

    public static void setPage(LibraryPage page, int number) {
        page.page = number;
    }

    public static int getPage(LibraryPage page) {
        return page.page;
    }

    public static void setCurrentPage(LibraryPage page, int number) {
        page.page = number;
    }

    public static int getCurrentPage(LibraryPage page) {
        return page.page;
    }

    /**
     * Within this class loading is only set to true, in loadPage, so turning it off again goes
     * through these setters or the public field.
     */
    public static void setLoading(LibraryPage page, boolean loading) {
        page.loading = loading;
    }

    public static void setLoadingMore(LibraryPage page, boolean loadingMore) {
        page.loadingMore = loadingMore;
    }

    public static void setLoaded(LibraryPage page, boolean loaded) {
        page.loaded = loaded;
    }

    public static ArrayList<FileAttachment> getBooks(LibraryPage page) {
        return page.books;
    }

    public static FooterListLoader getListLoader(LibraryPage page) {
        return page.listLoader;
    }

    /**
     * Returns the same FooterListLoader as getListLoader.
     */
    public static FooterListLoader getAdapter(LibraryPage page) {
        return page.listLoader;
    }

    public static int getListViewId(LibraryPage page) {
        return page.listViewId;
    }

    /**
     * getProgressView, getLoadingView and getLoader all return the one progress bar.
     */
    public static View getProgressView(LibraryPage page) {
        return page.loader;
    }

    public static View getLoadingView(LibraryPage page) {
        return page.loader;
    }

    public static View getLoader(LibraryPage page) {
        return page.loader;
    }

    public static View getRefreshButton(LibraryPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language code "ar" puts the drawer on the right; any other language puts it on the
        // left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_library);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchTerm = extras.getString("EXTRA_SEARCH");
        }
        // When the theme's background is not an image, the image view is hidden and the layout is
        // painted with the theme colour.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer takes 70% of the screen width, rounded: on a 1080 px wide screen that is 756
        // px.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fresh DrawerFragment only on first creation; after re-creation the fragment already in
        // menu_frame is put back, so no second drawer is added.
        transaction.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        transaction.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("booksLibrary", "Library"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new LibraryClickListener(this));
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        loader.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new LibraryRefreshClickListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new LibraryItemClickListener(this));
        // Built before the first loadPage because showError, which can follow any request, uses
        // listLoader.
        listLoader = new FooterListLoader(this, listView, this, books);
        findViewById(R.id.error_view).setOnClickListener(new LibraryLoadClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new LibraryRefreshClickListener2(this));
        // The first request uses page, which starts at 1.
        loadPage(page);
    }

    @Override
    public View getItemView(int position, View convertView) {
        // Rows are recycled: a view is inflated only when there is none to reuse, and every field
        // below is set on each call so a reused row keeps nothing from its previous book.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.page_library_list_item, null);
        }
        // The author, type and price slots are filled from the book's subtitle, date and
        // description, in that order.
        FileAttachment book = books.get(position);
        ((ParentStyledTextView) convertView.findViewById(R.id.header_title)).setNotNullText(book.title);
        ((ParentStyledTextView) convertView.findViewById(R.id.book_author_data)).setNotNullText(book.subtitle);
        ((ParentStyledTextView) convertView.findViewById(R.id.book_type_data)).setNotNullText(book.date);
        ((ParentStyledTextView) convertView.findViewById(R.id.book_price_data)).setNotNullText(book.description);
        AppUtils.styleLabels(this, (TextView) convertView.findViewById(R.id.book_author), (TextView) convertView.findViewById(R.id.book_type),
                (TextView) convertView.findViewById(R.id.book_price));
        // Only a book with a file can be downloaded; the button carries its row
        View download = convertView.findViewById(R.id.download_button);
        download.setVisibility(book.fileName != null ? View.VISIBLE : View.GONE);
        download.setTag(book);
        download.setOnClickListener(new LibraryDownloadClickListener(this));
        return convertView;
    }

    @Override
    public void onLoadStart() {
    }

    // The list reached its end: the next page is asked for unless one is on its way
    @Override
    public void onLoadMore() {
        // Only loading is checked, so nothing starts while any page request is open; the same page
        // field is sent, so it must already hold the next page's number when this runs.
        if (!loading) {
            loadingMore = true;
            loadPage(page);
        }
    }

    /**
     * Requests one page of books (page 1 replaces the list, later pages add to it), posting the
     * search term when there is one; without a stored token nothing is sent.
     */
    public void loadPage(int number) {
        // Without a token the method returns having changed nothing: no spinner, no request, and
        // loading keeps its old value.
        token = AppUtils.getToken(this);
        if (token != null) {
            // Set before the request is queued so onLoadMore cannot start another one meanwhile.
            loading = true;
            loader.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            // A new client for each request, with a 7 second connect timeout.
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            // The page number is the last path segment: page 3 goes to the library path plus "/3".
            Request.Builder request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getBaseUrl() + ApiConfig.libraryPath + "/" + number);
            // With a term the body is the JSON {"searchInput":{"text":term}} sent as a POST; with
            // none the request is a GET.
            if (searchTerm != null && !searchTerm.equals("")) {
                JSONObject search = new JSONObject();
                try {
                    search.put("searchInput", new JSONObject().put("text", searchTerm));
                } catch (Exception e) {
                }
                request.post(RequestBody.create(MediaType.parse("application/json"), search.toString()));
            } else {
                request.get();
            }
            // The request runs off the main thread, and the callback is given the page number it
            // answers for.
            client.newCall(request.build()).enqueue(new LibraryResponseCallback(this, number));
        }
    }

    public void reload() {
        // Clearing loaded lets a refusal of this fresh request sign in once more; page goes back
        // to 1 so the list starts over.
        loaded = false;
        page = 1;
        loadPage(page);
    }

    /**
     * A refused page request signs in again (LibraryResponseCallback2), whose runnable then asks
     * for page 1 again.
     */
    public void handleRequestFailure() {
        // The stored username and password are posted as a form; once a sign-in has already been
        // answered, another refusal shows 5010 instead.
        if (!loaded) {
            FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                    .add("password", AppUtils.getPassword(getBaseContext()));
            // getToken can return null while Firebase has no token yet, so the field is added only
            // when present.
            String androidToken = FirebaseInstanceId.getInstance().getToken();
            if (androidToken != null) {
                form.add("android_token", androidToken);
            }
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(App.getBaseUrl() + ApiConfig.LOGIN_PATH).post(form.build()).build();
            client.newCall(request).enqueue(new LibraryResponseCallback2(this));
        } else {
            showError("5010");
        }
    }

    /**
     * Shows the error view and a long toast such as "Error Occurred ( Error Code: 5001 )".
     */
    public void showError(String errorCode) {
        // A null code leaves just the translated text, with no bracketed code.
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) {
            message = message + " ( Error Code: " + errorCode + " )";
        }
        // The error view, empty view and list are handed to the loader, with the error view first.
        listLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        loader.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }
}
