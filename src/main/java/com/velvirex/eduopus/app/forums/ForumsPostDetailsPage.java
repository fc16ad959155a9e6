/*
 * Shows one forum post with its comments and a box for adding a comment, loading everything
 * through a CommentsCache that is given this activity as its callback. onCreate reads the post
 * from the intent and requests "forumPost" when its id is non-zero, then builds the comment list
 * and the SenderButton. A raw reply reaches debug(key, string) and is handed to ForumsDataParser
 * or ForumsCommentParser. Parsed objects reach log(), which fills the post header, keeps the
 * comments in postDetails.posts and passes them to the RendererRecyclerViewAdapter. setPageState
 * switches between the error, loading and content views.
 */
package com.velvirex.eduopus.app.forums;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.forums.models.ForumsPostModel;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;

import app.forums.cache.CommentsCache;
import app.forums.cache.ForumsPostData;
import app.forums.cache.PostCommentsPager;
import app.forums.data.ForumsDetailBundle;
import app.forums.data.ForumsPostInfo;
import app.forums.cache.parse.ForumsCommentParser;
import app.forums.cache.parse.ForumsDataParser;
import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.LogSink;
import app.navigation.TextLogger;
import app.widget.sender.SenderButton;

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.github.vivchar.rendererrecyclerviewadapter.binder.LoadMoreViewBinder;
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder;

import java.util.ArrayList;

public class ForumsPostDetailsPage
        extends FragmentActivity
        implements TextLogger, LogSink, SenderButton.SenderListener {

    /**
     * For each state, setPageState makes exactly one of error_view, loading_view and
     * fragment_content visible and hides the other two.
     */
    private enum PageState {
        ErrorLoading,
        DataView,
        Loading,
    }

    // Data Loader
    public CommentsCache dataLoader;
    public ForumsDataParser postStore;
    public ForumsCommentParser commentsStore;

    /**
     * This is the post read from the "currentPost" extra. Its postId ends every request URL built
     * in format().
     */
    public ForumsPostModel post;
    /**
     * Holds the latest parsed post details. The comment branches of log() and the comment row
     * binder both read it, so a "forumPost" result must set it before comments are handled.
     */
    public ForumsDetailBundle postDetails;

    // Comments :
    public RecyclerView recyclerView;
    public RendererRecyclerViewAdapter commentsAdapter;
    public LoadMoreViewBinder loadMoreItem;

    // Comment Sender :
    public int spanCount = 1;
    public SenderButton commentSender;

    public static RendererRecyclerViewAdapter getCommentsAdapter(ForumsPostDetailsPage page) {
        return page.commentsAdapter;
    }

    public static ForumsCommentParser getCommentsStore(ForumsPostDetailsPage page) {
        return page.commentsStore;
    }

    public static CommentsCache getDataLoader(ForumsPostDetailsPage page) {
        return page.dataLoader;
    }

    // ========================== Implemented Functions :
    // Comment Sender :
    @Override
    public void onSend(String content) {
        // The text is read from commentSender and not from the content argument. A non-empty
        // comment is posted along with the smallest and largest comment ids the parser holds;
        // empty text resets the button and shows a toast instead.
        if (commentSender.getText().length() > 0) {
            dataLoader.getComments(
                    "post_add_comment",
                    this,
                    commentSender.getText(),
                    commentsStore.getMinId().toString(),
                    commentsStore.getMaxId().toString());
        } else {
            commentSender.setState(SenderButton.SenderState.NORMAL);
            Toast.makeText(getBaseContext(), (AppUtils.translate("write_something", "Write something...")),
                    Toast.LENGTH_LONG).show();
        }
    }

    // Comment List :
    public final void setupComments() {
        this.commentsAdapter = new RendererRecyclerViewAdapter();
        // With DiffUtil enabled, setItems works out changes against the previous items rather than
        // redrawing the whole list.
        this.commentsAdapter.enableDiffUtil();

        this.loadMoreItem = new LoadMoreViewBinder(R.layout.item_load_more);
        this.commentsAdapter.registerRenderer(loadMoreItem);

        // Comments are ForumsPostInfo items. The load-more binder registered above renders the
        // loading row.
        this.commentsAdapter.registerRenderer(new ViewBinder<ForumsPostInfo>(
                R.layout.widgets_commenter_comment_item,
                ForumsPostInfo.class,
                (item, holder, extraData) -> {
                    TextView user = (TextView) holder.find(R.id.title);
                    TextView date = (TextView) holder.find(R.id.subtitle);
                    TextView body = (TextView) holder.find(R.id.comment);
                    final CustomImageView userImg = (CustomImageView) holder.find(R.id.image);

                    // Every comment row shows the image of the post's author from
                    // postDetails.forum rather than an image per comment.
                    userImg.setTag(postDetails.forum.userId);
                    userImg.loadImage(
                            postDetails.forum.userImageUrl,
                            postDetails.forum.userImageType);

                    // status fills the user line, body fills the date line, and title is rendered
                    // from HTML as the comment text.
                    user.setText(item.status);
                    date.setText(item.body);
                    body.setText(Html.fromHtml(item.title));
                }));

        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), spanCount);
        this.recyclerView =
                findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setAdapter(commentsAdapter);
        this.recyclerView.setLayoutManager(manager);

        this.recyclerView.addOnScrollListener(new PostCommentsPager(this));
    }

    // ========================== Activity State/View Management :
    public void setPageState(PageState state) {
        findViewById(R.id.error_view)
                .setVisibility(state.equals(PageState.ErrorLoading) ? View.VISIBLE : View.GONE);
        findViewById(R.id.loading_view)
                .setVisibility(state.equals(PageState.Loading) ? View.VISIBLE : View.GONE);
        findViewById(R.id.fragment_content)
                .setVisibility(state.equals(PageState.DataView) ? View.VISIBLE : View.GONE);
    }

    // ========================== Data Core Layer :
    // Formatter :
    @Override
    public String format(String key, Integer number) {
        // Each key maps to a URL ending in the post id; for example, postId 42 with "forumPost"
        // gives the API URL plus forumsPostPath plus "/42". Any other key, including
        // "post_comments", yields an empty string.
        switch (key) {
            case "forumPost":
                return (App.getApiUrl() + ApiConfig.forumsPostPath + "/" + post.postId);

            case "post_old_comments":
                return (App.getApiUrl() + ApiConfig.forumsPostPath + ApiConfig.oldCommentsPath + "/" + post.postId);

            case "post_add_comment":
                return (App.getApiUrl() + ApiConfig.forumsPostPath + ApiConfig.addCommentPath + "/" + post.postId);
        }
        return "";
    }

    @Override
    public void info(String key) {
        // Only the main post request shows the loading view; comment requests leave the page as it
        // is.
        if (key.equals("forumPost")) {
            runOnUiThread(() -> setPageState(PageState.Loading));
        }
    }

    @Override
    public void warn(String key) {

    }

    // Error Log :
    @Override
    public void error(String key, Exception e) {
        // Any key shows a toast, but only a failed "forumPost" replaces the content with the error
        // view.
        runOnUiThread(() -> {
            if (key.equals("forumPost")) {
                setPageState(PageState.ErrorLoading);
            }

            Toast.makeText(getBaseContext(), (AppUtils.translate("errorOccurred", "Error Occurred")),
                    Toast.LENGTH_LONG).show();
        });
    }

    // Result when OK.
    @Override
    public void log(String key, Object result) {
        // All result handling is posted to the UI thread. The flag reset after it runs on the
        // calling thread right after posting, which may be before the block has run.
        runOnUiThread(() -> {
                    if (key.equals("forumPost")) {
                        if (result instanceof ForumsDetailBundle) {
                            postDetails = (ForumsDetailBundle) result;

                            // Already on the UI thread, runOnUiThread runs this at once, so the
                            // content view is shown before the fields below are filled.
                            runOnUiThread(() -> setPageState(PageState.DataView));

                            // Fill post data
                            if (!postDetails.forum.title.equals("")) {
                                TextView title = findViewById(R.id.post_title);
                                title.setText(postDetails.forum.title);
                            }

                            // With a userId of 0, no author image is loaded. Otherwise the id is
                            // stored as the image's tag before loading.
                            if (postDetails.forum.userId != 0) {
                                final CustomImageView user_img = findViewById(R.id.post_user_img);
                                user_img.setTag(postDetails.forum.userId);
                                user_img.loadImage(
                                        postDetails.forum.userImageUrl,
                                        postDetails.forum.userImageType);
                            }

                            if (!postDetails.forum.fullName.equals("")) {
                                TextView full_name = findViewById(R.id.post_full_name);
                                full_name.setText(postDetails.forum.fullName);
                            }

                            if (!postDetails.forum.date.equals("")) {
                                TextView post_date = findViewById(R.id.post_date);
                                post_date.setText(postDetails.forum.date);
                            }

                            // The description comes from the first thread's title and is used only
                            // when at least one thread exists.
                            if (postDetails.threads.size() > 0 && !postDetails.threads.get(0).title.equals("")) {
                                TextView post_description = findViewById(R.id.post_description);
                                post_description.setText(postDetails.threads.get(0).title);
                            }
                        }
                    } else if (key.equals("post_add_comment")) {
                        // When no comments are loaded yet the new comments become the list.
                        // Otherwise new comments are inserted at the top.
                        if (postDetails.posts == null) {
                            // new ArrayList copies the comments, so later insertions into posts do
                            // not change the result object.
                            postDetails.posts = new ArrayList<>(((ForumsPostData) result).comments);
                        } else {
                            postDetails.posts.addAll(0, ((ForumsPostData) result).comments);
                        }

                        if (postDetails.posts.size() > 0) {
                            findViewById(R.id.no_comments).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.no_comments).setVisibility(View.VISIBLE);
                        }

                        // After a comment is added, the sender is reset and cleared, and the list
                        // scrolls to the top, where the new comments were inserted.
                        commentsAdapter.setItems(postDetails.posts);
                        commentSender.setState(SenderButton.SenderState.NORMAL);
                        commentSender.clear();

                        // Reset scroll.
                        recyclerView.scrollToPosition(0);
                    } else if (key.equals("post_comments") || key.equals("post_old_comments")) {
                        // The first batch becomes the list itself; later batches, including older
                        // comments, are appended at the end.
                        if (postDetails.posts == null) {
                            postDetails.posts = (ArrayList<ForumsPostInfo>) result;
                        } else {
                            postDetails.posts.addAll((ArrayList<ForumsPostInfo>) result);
                        }

                        if (postDetails.posts.size() > 0) {
                            findViewById(R.id.no_comments).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.no_comments).setVisibility(View.VISIBLE);
                        }

                        commentsAdapter.setItems(postDetails.posts);
                    }
                }
        );
        // This runs for every key, including keys that no branch above handles.
        dataLoader.setExhausted(key, false);
    }

    // String result interface.
    @Override
    public void debug(String key, String stringResult) {
        // A "forumPost" reply holds both the post and its replies. The same string is parsed
        // twice, for details under "forumPost" and for comments under "post_comments". Before each
        // parse, that key's flag is set to true, and log() sets it back to false.
        switch (key) {
            case "forumPost":
                // Change the status of the loader
                dataLoader.setExhausted("forumPost", true);
                postStore.parsePostDetail(stringResult, "forumPost");

                dataLoader.setExhausted("post_comments", true);
                commentsStore.parseReplies(stringResult, "post_comments");
                break;

            case "post_old_comments":
                // Change the status of the loader
                dataLoader.setExhausted("post_old_comments", true);
                commentsStore.parseCommentList(stringResult, "post_old_comments");
                break;

            case "post_add_comment":
                // Change the status of the loader
                dataLoader.setExhausted("post_add_comment", true);
                commentsStore.parsePostData(stringResult, "post_add_comment");
                break;
        }
    }

    // Result Report for no data :
    @Override
    public void debug(String key) {
        // Only an empty "forumPost" reply changes the page; an empty comment reply is ignored.
        runOnUiThread(() -> {
            if (key.equals("forumPost")) {
                setPageState(PageState.ErrorLoading);

                Toast.makeText(getBaseContext(),
                        (AppUtils.translate("errorOccurred", "Error Occurred")),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    // ========================== Activity Core Layer :
    // Create Core Data + Behavior :
    public void readPostFromIntent() {
        // Without extras, post stays null while onCreate still reads post.postId, so this page
        // must be started with a "currentPost" extra.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.post =
                    bundle.getParcelable("currentPost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);


        // Initializers
        readPostFromIntent();

        // Content View
        setContentView(R.layout.page_forums_post_view);

        // Content layout
        final FrameLayout content = findViewById(R.id.fragment_content);

        // Background Controls [setContentView]
        final ImageView background_img = findViewById(R.id.background_img);


        boolean isBgImg =
                ThemeResourceManager.getBoolResource(
                        this, R.bool.x_gen_back_is_image);

        if (!isBgImg) {
            background_img.setVisibility(View.GONE);
            content.setBackgroundColor(
                    ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }

        // The listener is set before dataLoader is created, so the loader is checked when the
        // click happens.
        findViewById(R.id.error_view).setOnClickListener(v -> {
            if (dataLoader != null) {
                dataLoader.setPage("forumPost", this);
            }
        });

        // Content Data Loader
        this.dataLoader = new CommentsCache(this);
        this.postStore = new ForumsDataParser(this);
        this.commentsStore = new ForumsCommentParser(this);

        // Start loading data.
        if (post.postId != 0) {
            if (dataLoader != null) {
                dataLoader.setPage("forumPost", this);
            }
        } else {
            setPageState(PageState.ErrorLoading);
            Toast.makeText(getBaseContext(),
                    (AppUtils.translate("errorOccurred", "Error Occurred")),
                    Toast.LENGTH_LONG).show();
        }

        // The comment list and the sender are built after the first request is issued. Both must
        // exist before a comment result or onSend reaches them.
        setupComments();

        // Comment Sender :
        this.commentSender = new SenderButton(this, this);
        commentSender.createView("comment_sender");
        ((LinearLayout) findViewById(R.id.comment_sender_bar_container))
                .addView(this.commentSender.container);
    }
}
