/*
 * Shows the forum categories in a list inside a sliding-menu activity and loads them through a
 * CommentsCache that is given this activity as its callback. onCreate builds the views, the drawer
 * and the list controller first, then creates the loader and the parser and requests the
 * "forumCats" key. The raw string reply reaches debug(key, result), which hands it to
 * ForumsDataParser under the same key. A parsed ForumsCategoryBundle reaches log(), which copies
 * latest-topic details onto each category, refills the shared categories list and switches between
 * the list, empty and error views. getItemView draws one row from that list and opens
 * ForumsPostsPage when its card is tapped.
 */
package com.velvirex.eduopus.app.forums;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.forums.models.ForumsCategoryModel;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;

import app.forums.cache.CommentsCache;
import app.forums.data.ForumsCategoryBundle;
import app.forums.data.ForumsTopicInfo;
import app.forums.cache.parse.ForumsDataParser;
import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.navigation.LogSink;
import app.navigation.TextLogger;
import d.x.f.ui.FooterListLoader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity supplies list rows to the FooterListLoader and also receives every loader and
 * parser callback, because both the loader and the parser are built with this activity as their
 * target.
 */
public class ForumsCategoriesPage
        extends SlidingFragmentActivity
        implements FooterListLoader.LoadCallback, TextLogger, LogSink {

    /**
     * Holds the views of one inflated category row. It is stored as the row's tag, so a recycled
     * row skips the findViewById lookups.
     */
    class CategoryViewHolder {
        public ParentStyledTextView latestPostTitle;
        public ParentStyledTextView latestPostDate;
        public ParentStyledTextView catTitle;
        public ParentStyledTextView catPostsCount;
        public CustomImageView catMainImg;
        public ImageView catCoverImg;
        public CardView card;
    }


    // Data Store
    public ArrayList<ForumsCategoryModel> categories = new ArrayList<>();

    // Data Loader
    public CommentsCache dataLoader;

    // Store Parser
    public ForumsDataParser categoriesStore;


    // Paging and Listing
    public FooterListLoader listController;
    /**
     * log(), showError() and setupList() each find the ListView by this id rather than keeping a
     * reference to it.
     */
    public Integer listViewId = R.id.view_list;


    // Layout Objects
    public ProgressBar progressBar;
    public ImageView refreshButton;

    // ========================== Network Calls :
    public void loadCategories() {
        // The null check covers calls made before onCreate creates the loader. Each call requests
        // the "forumCats" key, and format() turns that key into the categories URL.
        if (this.dataLoader != null) {
            this.dataLoader.setPage("forumCats", this);
        }
    }


    // ========================== Implemented Functions :
    @Override
    public View getItemView(int i, View view) {
        View v;
        CategoryViewHolder catHolder;
        LayoutInflater inflater = getLayoutInflater();

        // A row is reused only when it already carries a holder tag. A new or untagged view is
        // inflated, its holder is built once, and the holder is attached as the tag.
        if (view == null || view.getTag() == null) {
            catHolder = new CategoryViewHolder();
            v = inflater.inflate(R.layout.page_forums_cats_list_item, null);

            catHolder.card = v.findViewById(R.id.card);
            catHolder.latestPostTitle = v.findViewById(R.id.latest_post_title);
            catHolder.latestPostDate = v.findViewById(R.id.latest_post_date);
            catHolder.catTitle = v.findViewById(R.id.cat_title);
            catHolder.catPostsCount = v.findViewById(R.id.cat_posts_count);
            catHolder.catMainImg = v.findViewById(R.id.cat_main_img);
            catHolder.catCoverImg = v.findViewById(R.id.cat_cover_img);

            v.setTag(catHolder);
        } else {
            v = view;
            catHolder = (CategoryViewHolder) view.getTag();
        }

        // i is the adapter position in categories, so it must be a valid index into the list as it
        // was when notifyDataSetChanged was last called.
        ForumsCategoryModel model = this.categories.get(i);

        if (model != null) {
            // description and color come from the matching topic in log(). A category with no
            // topic shows empty latest post text.
            if (model.description != null) {
                catHolder.latestPostTitle.setNotNullText(
                        (AppUtils.translate("latestPost", "Latest Post")) + ": "
                                + model.description);
            } else {
                catHolder.latestPostTitle.setText("");
            }

            if (model.color != null) {
                catHolder.latestPostDate.setNotNullText(model.color);
            } else {
                catHolder.latestPostDate.setText("");
            }

            catHolder.catTitle.setNotNullText(model.title);
            // sortOrder is shown as the post count, so a sortOrder of 12 reads "12 Posts".
            catHolder.catPostsCount.setNotNullText(model.sortOrder + " Posts");

            // The same uploads URL is loaded twice: once unchanged into the main image and once
            // blurred into the cover image. For an imagePath of "cat.png", the URL is the base URL
            // plus uploadsPath plus "/cat.png".
            Picasso.get().load(App.getBaseUrl() + ApiConfig.uploadsPath + "/" + model.imagePath)
                    .into(catHolder.catMainImg);

            RequestCreator request = Picasso.get()
                    .load(App.getBaseUrl() + ApiConfig.uploadsPath + "/" + model.imagePath);

            request.placeholder(R.drawable.dash_stat_student);
            // A blur radius of 25 with sampling 1 blurs the image at full size. The placeholder
            // drawable is shown until the cover image has loaded.
            request.transform(new BlurTransformation(getApplicationContext(), 25, 1));
            request.into(catHolder.catCoverImg);

            // The model is stored on the card, so the click handler reads the category that the
            // row shows now and not the one it showed when the listener was first set. This
            // matters because rows are recycled.
            catHolder.card.setTag(model);
            catHolder.card.setOnClickListener(view1 -> {
                ForumsCategoryModel currentCategory = (ForumsCategoryModel) view1.getTag();
                Intent slideRightIntent = new Intent(this, ForumsPostsPage.class);
                // The category travels as an intent extra, so ForumsCategoryModel must be a type
                // that putExtra accepts, such as Parcelable or Serializable.
                slideRightIntent.putExtra("currentCategory", currentCategory);
                startActivity(slideRightIntent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            });
        }
        return v;
    }


    // ========================== Data Core Layer:
    @Override
    public void onLoadStart() {
    }

    /**
     * Both paging callbacks are empty, so reaching the list footer starts no request. Categories
     * load only through loadCategories().
     */
    @Override
    public void onLoadMore() {
    }

    // Formatter :
    @Override
    public String format(String key, Integer number) {
        // Only "forumCats" has a URL. Any other key yields an empty string.
        switch (key) {
            case "forumCats":
                return App.getApiUrl() + ApiConfig.forumsCategoriesPath;
        }
        return "";
    }

    // Info Log :
    @Override
    public void info(String key) {
        // The view changes are posted with runOnUiThread, so they work from whatever thread the
        // loader calls. Any key shows the spinner and hides refresh until log() or showError()
        // swaps them back.
        runOnUiThread(() -> {
            switch (key) {
                default:

                    progressBar.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.INVISIBLE);

                    break;
            }
        });
    }

    // Error Log :
    @Override
    public void error(String key, Exception e) {

        // Every key ends in showError with code "5001", whatever the exception. The exception
        // itself is neither shown nor logged.
        runOnUiThread(() -> {
            switch (key) {
                default:
                    showError("5001");
                    break;
            }
        });
    }

    // Result Report for no data :
    @Override
    public void debug(String key) {
        // This runs when a request returns no data. The "forumCats" flag is set back to false, as
        // log() does on success, whatever key arrives, and then the error view is shown.
        dataLoader.setExhausted("forumCats", false);

        runOnUiThread(() -> {
            switch (key) {
                default:
                    showError("5001");
                    break;
            }
        });
    }

    // Warning Log :
    @Override
    public void warn(String key) {
    }

    // Result when OK.
    @Override
    public void log(String key, Object result) {
        // The page counter is advanced and the flag is reset before the result type is checked, so
        // both happen even when the result is not a ForumsCategoryBundle.
        dataLoader.incrementPage(key);
        dataLoader.setExhausted(key, false);

        switch (key) {
            case "forumCats":
                if (result instanceof ForumsCategoryBundle) {
                    ForumsCategoryBundle categoryBundle =
                            (ForumsCategoryBundle) result;

                    // Map topics.
                    HashMap<Integer, ForumsTopicInfo> topicMap = new HashMap<Integer, ForumsTopicInfo>();
                    // Topics are keyed by forumId, and when two topics share a forumId the later
                    // one wins. A category matches a topic when its categoryId equals that topic's
                    // forumId; for example, category 7 takes the title and last post date of the
                    // topic with forumId 7.
                    if (categoryBundle.topics.size() > 0) {
                        for (ForumsTopicInfo topic : categoryBundle.topics) {
                            topicMap.put(topic.forumId, topic);
                        }
                    }

                    if (topicMap.size() > 0) {
                        for (ForumsCategoryModel category : categoryBundle.categories) {
                            if (topicMap.containsKey(category.categoryId)) {
                                ForumsTopicInfo topicData = topicMap.get(category.categoryId);
                                category.description = topicData.title;
                                category.color = topicData.lastPostDate;
                            }
                        }
                    }


                    // The list is replaced rather than appended, so a refresh never duplicates
                    // categories; the adapter's list changes on the UI thread only.
                    runOnUiThread(this.categories::clear);
                    // The two runnables are posted in order, so the clear always happens before
                    // the add.
                    runOnUiThread(() -> this.categories.addAll(categoryBundle.categories));
                }

                // This block is posted after the clear and the add, so the size check sees the new
                // list. If the result was not a bundle, the old list stays and the views are still
                // refreshed.
                runOnUiThread(() -> {
                    // An empty list shows the empty view and any other size shows the list. Both
                    // calls take the views in error, empty, list order.
                    if (categories.size() == 0) {
                        listController.showSecondOnly(
                                findViewById(R.id.error_view),
                                findViewById(R.id.empty_view),
                                findViewById(listViewId));
                    } else {
                        listController.showListOnly(
                                findViewById(R.id.error_view),
                                findViewById(R.id.empty_view),
                                findViewById(listViewId));
                    }


                    // The adapter is told the data changed only after the list has been refilled
                    // on this same thread.
                    listController.getAdapter().notifyDataSetChanged();

                    progressBar.setVisibility(View.INVISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                });

                break;
        }
    }

    // String result interface.
    @Override
    public void debug(String key, String result) {
        // The raw reply for "forumCats" goes to the parser under the same key. Its flag is set to
        // true before parsing, and log() sets it back to false. Other keys are ignored.
        switch (key) {
            case "forumCats":
                // Change the status of the loader
                dataLoader.setExhausted("forumCats", true);
                categoriesStore.parseIndex(result, "forumCats");
                break;
        }
    }


    // ========================== Activity Core Layer :
    public void showError(String code) {
        // Builds the toast text. For example, code "5001" gives the translated "Error Occurred"
        // followed by " ( Error Code: 5001 )", while a null code leaves only the translated text.
        String errorText = code != null
                ? ((AppUtils.translate("errorOccurred", "Error Occurred")) + " ( Error Code: " + code + " )")
                : (AppUtils.translate("errorOccurred", "Error Occurred"));

        // This touches views, so it must run on the UI thread, which is why error() and debug()
        // post their calls. It shows the error view, hides the spinner and brings back refresh.
        this.listController.showFirstOnly(
                findViewById(R.id.error_view),
                findViewById(R.id.empty_view),
                findViewById(listViewId));

        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);

        Toast.makeText(getBaseContext(), errorText,
                Toast.LENGTH_LONG).show();
    }

    // Create Core Data + Behavior :
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every setup step that uses findViewById. setupLoader
        // must come before setupTitle because setupTitle uses refreshButton.
        super.onCreate(savedInstanceState);

        // External Controls
        setupSlidingMode();

        // Content View
        setContentView(R.layout.page_forums_cats);

        // Side Menu Controls
        setupDrawer(savedInstanceState);

        // Background Controls [setContentView]
        setupBackground();

        // Loader and refresh Controls
        setupLoader();

        // Header Controls
        setupTitle();

        // Content View List Controls [after bg]
        setupList();

        // Error and Empty Controls
        setupErrorAndEmptyClicks();

        // Content Data Loader
        this.dataLoader = new CommentsCache(this);
        // The loader and parser are created after all views and the list controller exist, and
        // loadCategories runs last, so every callback finds progressBar, refreshButton and
        // listController already set.
        this.categoriesStore = new ForumsDataParser(this);


        this.loadCategories();
    }


    // ========================== Partial Layers :
    public void setupBackground() {
        ImageView background_img =
                findViewById(R.id.background_img);

        // When the theme says the background is not an image, the image view is removed from the
        // layout and full_layout takes the theme colour instead.
        boolean isBgImg = ThemeResourceManager.getBoolResource(
                this, R.bool.x_gen_back_is_image);

        if (!isBgImg) {
            background_img.setVisibility(View.GONE);

            findViewById(R.id.full_layout).setBackgroundColor(
                    ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
    }

    public void setupList() {
        ListView listView = findViewById(listViewId);
        // categories is passed by reference, and log() clears and refills that same object rather
        // than assigning a new list.
        this.listController =
                new FooterListLoader(this, listView, this, categories);

        listController.finishLoading();
    }

    public void setupLoader() {
        progressBar = findViewById(R.id.gen_loader);
        refreshButton = findViewById(R.id.refresh);

        // Refresh, the error view and the empty view all call loadCategories, so every retry takes
        // the same request path.
        refreshButton.setOnClickListener(view -> loadCategories());

        // The spinner starts hidden, and info() shows it when a request reports progress.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void setupTitle() {
        refreshButton.setVisibility(View.VISIBLE);
        TextView heading = (TextView) findViewById(R.id.head_drawer_title);
        heading.setText((AppUtils.translate("forums", "Forums")));
    }

    public void setupSlidingMode() {
        // Arabic places the menu on the right; every other language places it on the left.
        if (AppUtils.getLanguage(this).equals("ar")) {
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        } else {
            getSlidingMenu().setMode(SlidingMenu.LEFT);
        }
    }

    public void setupErrorAndEmptyClicks() {
        findViewById(R.id.error_view).setOnClickListener(v -> {
            this.loadCategories();
        });

        findViewById(R.id.empty_view).setOnClickListener(v -> {
            this.loadCategories();
        });
    }

    public void setupDrawer(Bundle savedInstanceState) {
        findViewById(R.id.head_drawer_toggle)
                .setOnClickListener(v -> {
                    toggle();
                });

        // Customize the menu size
        SlidingMenu sm =
                getSlidingMenu();
        // The menu takes 70% of the screen width, so a width of 1080 gives round(756.0) = 756.
        double screenWidth = AppUtils.getScreenWidth(this).intValue();
        int menuWidth = (int) Math.round(screenWidth * 70.0 / 100.0);
        sm.setBehindWidth(menuWidth);

        // Add fragment to the drawer
        setBehindContentView(R.layout.drawer_frame);


        // Add the fragment :
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On first creation a new DrawerFragment is made. After a restore, the fragment already in
        // menu_frame is put back in its place, so the drawer is not duplicated.
        Fragment mFrag =
                (savedInstanceState == null)
                        ? new DrawerFragment()
                        : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);

        ft.replace(R.id.menu_frame, mFrag);
        ft.commit();
    }
}
