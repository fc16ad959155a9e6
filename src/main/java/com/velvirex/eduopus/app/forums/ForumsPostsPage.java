/*
 * Shows the threads of one forum category as a paged list inside a sliding-drawer screen. onCreate
 * reads the category from the launching intent and builds the views. It then asks the
 * CommentsCache loader for the "forumPosts" key, passing this page as the callback, and format
 * turns that key and a page index into the request URL. Raw text arriving in debug goes to
 * ForumsDataParser. A parsed ForumsPostBundle arriving in log is merged with its reply and member
 * lists, added to the shared posts list on the UI thread, and shown through FooterListLoader,
 * whose getItemView and onLoadMore callbacks are implemented here; error, debug(String) and
 * showError switch the screen to the error view instead.
 */
package com.velvirex.eduopus.app.forums;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.fragment.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.forums.models.ForumsCategoryModel;
import com.velvirex.eduopus.app.forums.models.ForumsPostModel;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.forums.cache.CommentsCache;
import app.forums.cache.parse.ForumsDataParser;
import app.forums.data.ForumsLatestReply;
import app.forums.data.ForumsMemberInfo;
import app.forums.data.ForumsPostBundle;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.navigation.LogSink;
import app.navigation.TextLogger;
import d.x.f.ui.FooterListLoader;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumsPostsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback, TextLogger, LogSink {

    /**
     * Keeps the paging state for the "forumPosts" key: the page counter and the done and exhausted
     * flags. It stays null until the end of onCreate, which is why the click handlers check it
     * before use.
     */
    public CommentsCache postsLoader;
    /**
     * Replaced on every setupList call, so a refresh gets a new adapter over the same posts list.
     */
    public FooterListLoader postsAdapter;
    public ProgressBar loadingBar;
    public ImageView refreshButton;
    /**
     * The category taken from the intent; format reads its id and getItemView reads its image
     * path, so it must be set before any request starts.
     */
    public ForumsCategoryModel category;


    public Integer listViewId = R.id.view_list;
    /**
     * Backing list shared with the adapter; it is only changed inside runOnUiThread tasks.
     */
    public ArrayList<ForumsPostModel> posts = new ArrayList<ForumsPostModel>();
    public ForumsDataParser postsRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first because the request URL built in format depends on the category.
        readCategoryExtra();

        setupMenuMode();

        setContentView(R.layout.page_forums_posts);

        setupDrawerTitle();
        setupSlidingMenu(savedInstanceState);
        applyBackground();
        setupLoader();

        setupList();
        setupEmptyAndErrorViews();

        // Loader and parser are created only after every view exists, so callbacks from the first
        // request find loadingBar, refreshButton and postsAdapter ready.
        postsLoader = new CommentsCache(this);
        postsRepository = new ForumsDataParser(this);
        loadPosts();
    }

    public void readCategoryExtra(){
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The caller must supply the category under "currentCategory"; without it category
            // stays null while format and getItemView still read its fields.
            category = (ForumsCategoryModel) extras.getParcelable("currentCategory");
        }
    }

    public void applyBackground(){
        ImageView bgImg = (ImageView) findViewById(R.id.background_img);

        // When the theme says the background is not an image, the image view is hidden and the
        // whole layout gets the theme's plain colour instead.
        if (!ThemeResourceManager.getBoolResource(this,R.bool.x_gen_back_is_image)) {
            bgImg.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this,R.color.x_gen_back));
        }
    }

    public void setupList(){
        ListView list = (ListView) findViewById(listViewId);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            }
        });

        // The adapter gets the list view, this page as its callback and the shared posts list; a
        // new one is made each time this runs.
        postsAdapter = new FooterListLoader(this, list, this, posts);
    }

    public void setupDrawerTitle(){
        TextView title = (TextView) findViewById(R.id.head_drawer_title);
        title.setText(AppUtils.translate("forums","Forums"));
    }

    public void setupLoader(){
        // loader
        loadingBar = (ProgressBar)findViewById(R.id.gen_loader);
        // The spinner stays hidden until info reports a request in flight, and the refresh button
        // is shown in its place.
        loadingBar.setVisibility(View.INVISIBLE);

        refreshButton=(ImageView) findViewById(R.id.refresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // A refresh clears the loader's stored state for the key, rebuilds the adapter and
                // requests again; the null check covers a tap that comes before onCreate has
                // created the loader.
                if(postsLoader != null) {
                    postsLoader.clearState("forumPosts");
                }

                setupList();
                loadPosts();
            }
        });
    }

    public void setupMenuMode(){
        String locale = AppUtils.getLanguage(ForumsPostsPage.this);

        // An Arabic interface opens the drawer from the right; any other language opens it from
        // the left.
        if (locale.equals("ar")) {
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        } else {
            getSlidingMenu().setMode(SlidingMenu.LEFT);
        }
    }

    public void setupEmptyAndErrorViews(){
        // Tapping the error view or the empty view retries in the same way as the refresh button.
        findViewById(R.id.error_view).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (postsLoader != null) {
                    postsLoader.clearState("forumPosts");

                }
                setupList();
                loadPosts();
            }
        });

        findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(postsLoader != null)
                {
                    postsLoader.clearState("forumPosts");
                }
                setupList();
                loadPosts();
            }
        });
    }

    @Override
    public String format(String key, Integer page){
        if (key.equals("forumPosts")) {

            // Page indexes are zero-based here but the URL is one-based: for page 0 and category
            // id 12, the path ends in "/12/1". Any other key yields an empty string.
            return App.getApiUrl() + ApiConfig.forumPostsPath + "/" + category.categoryId + "/" + (page + 1);
        }
        return "";
    }

    public void loadPosts(){
        if (postsLoader != null) {
            postsLoader.setPage("forumPosts", this);
        }
    }

    public void setupSlidingMenu(Bundle savedInstanceState){
        findViewById(R.id.head_drawer_toggle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggle();
            }
        });

        int width = (int) AppUtils.getScreenWidth(ForumsPostsPage.this);
        // The drawer takes 70% of the screen width, rounded; a 1080-pixel-wide screen gives 756.
        getSlidingMenu().setBehindWidth((int) Math.round(1.0 * 70 * width / 100));

        setBehindContentView(R.layout.drawer_frame);

        // fragment loader

        androidx.fragment.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();

        // On first creation a new drawer fragment is made; after a restore, the fragment already
        // in menu_frame is reused and placed again.
        Fragment drawerFrag = savedInstanceState == null
                ? new DrawerFragment()
                : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);

        t.replace(R.id.menu_frame, drawerFrag);
        t.commit();
    }

    @Override
    public void info(String key){
        // View changes go through runOnUiThread, so this works from any thread. While a request
        // runs, the spinner shows and the refresh button hides.
        runOnUiThread(new Runnable() {
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void log(String key,Object result) {
        // Only a ForumsPostBundle under "forumPosts" is merged; other keys or result types go
        // straight to the page bookkeeping at the end.
        if (key.equals("forumPosts") && result instanceof ForumsPostBundle) {
            ForumsPostBundle forumPostBundle = (ForumsPostBundle) result;

            // Maps each thread reply to the post id it belongs to; if two entries share a post id,
            // the later one wins.
            HashMap<Integer,ForumsLatestReply> forumRepliesMap = new HashMap<Integer,ForumsLatestReply>();

            if (forumPostBundle.threads.size() > 0) {
                for (ForumsLatestReply latestReply : forumPostBundle.threads) {
                    forumRepliesMap.put(latestReply.postId,latestReply);
                }
            }

            // Maps each member id to a display name, so a post's userId can be resolved to an
            // author.
            HashMap<Integer,String> forumPostUsersMap = new HashMap<Integer,String>();

            if (forumPostBundle.members.size() > 0) {
                for (ForumsMemberInfo memberInfo : forumPostBundle.members) {
                    forumPostUsersMap.put(memberInfo.id,memberInfo.name);
                }
            }

            // Posts are filled in place, and a post's fields stay untouched when no reply or
            // member matches it.
            if (forumRepliesMap.size() > 0 || forumPostUsersMap.size() > 0) {
                for (ForumsPostModel forumPost : forumPostBundle.posts) {

                    if (forumRepliesMap.containsKey(forumPost.postId)){
                        ForumsLatestReply latestReply = forumRepliesMap.get(forumPost.postId);

                        if(latestReply != null) {
                            forumPost.latestReply = latestReply.title;
                            forumPost.latestReplyDetails = latestReply.details;
                            forumPost.latestReplyId = latestReply.id;
                        }
                    }

                    if (forumPostUsersMap.containsKey(forumPost.userId)) {
                        String postAuthorName = forumPostUsersMap.get(forumPost.userId);

                        if(postAuthorName != null) {
                            forumPost.authorName = postAuthorName;
                        }
                    }
                }
            }

            // The page number is read before incrementPage at the end of this method, so a
            // response for page 0 empties the old rows before the new ones are added.
            if (postsLoader.getPage("forumPosts") == 0) {
                runOnUiThread(posts::clear);
            }
            Log.v("mtag","vf "+postsLoader.getPage("forumPosts"));
            runOnUiThread(() -> posts.addAll(forumPostBundle.posts));

            // posts changes on the UI thread too, in order, before the views below are updated.
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // With no rows at all, only the empty view shows; otherwise only the
                            // list shows.
                            if (posts.size() == 0) {
                                postsAdapter.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
                            } else {
                                postsAdapter.showListOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
                            }

                            postsAdapter.getAdapter().notifyDataSetChanged();
                            loadingBar.setVisibility(View.INVISIBLE);
                            refreshButton.setVisibility(View.VISIBLE);

                            // A page with no posts marks the key done and tells the adapter to
                            // stop loading more.
                            if (forumPostBundle.posts.size() == 0) {
                               postsLoader.setDone("forumPosts",true);
                                postsAdapter.finishLoading();
                            }
                        }
                    }
            );

        }
        // These run at once on the calling thread for every key, not inside the queued UI tasks
        // above.
        postsLoader.incrementPage(key);
        postsLoader.setExhausted(key, false);
    }


    @Override
    public void warn(String key) {
    }

    @Override
    public void debug(String key,String result) {
        if (key.equals("forumPosts")) {
            // Flags the key as exhausted before handing the raw response to the parser; log clears
            // the flag again.
            postsLoader.setExhausted("forumPosts", true);

            postsRepository.parseThreadPage(result, "forumPosts");
        }
    }


    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadMore() {
        Log.v("mtag","vfs  ");
        // Each further page goes through the same request path as the first.
        loadPosts();
    }

    @Override
    public void error(String key, Exception e) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Any loader error shows the error view with the fixed code "5001".
                showError("5001");
            }
        });
    }


    @Override
    public void debug(String result) {
        // Unlike error, this also clears the exhausted flag before showing code 5001.
        postsLoader.setExhausted("forumPosts", false);
        runOnUiThread(new Runnable() {
            public void run() {
                showError("5001");
            }
        });

    }

    public void showError(String errorNo){

        String errorMessage=null;

        // A null code gives the bare translated message; otherwise the code is appended, for
        // example "Error Occurred ( Error Code: 5001 )" when no translation exists.
        if (errorNo !=null){
            errorMessage = AppUtils.translate("errorOccurred","Error Occurred")+" ( Error Code: "+errorNo+" )";
        } else {
            errorMessage = AppUtils.translate("errorOccurred","Error Occurred");
        }

        // Shows only the error view, stops the spinner, brings back the refresh button, then shows
        // the message as a long toast.
        postsAdapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        loadingBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast toast = Toast.makeText(getBaseContext(), errorMessage, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public View getItemView(int position, View convertView) {

        ForumsPostViewHolder viewHolder;

        LayoutInflater inflater = getLayoutInflater();

        // A recycled row is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated and its child views are cached in a new holder.
        if (convertView==null || convertView.getTag() == null) {


            viewHolder = new ForumsPostViewHolder();

            convertView = inflater.inflate(R.layout.page_forums_posts_list_item, null);

            viewHolder.card = (CardView) convertView.findViewById(R.id.card);
            viewHolder.postTitle = (ParentStyledTextView) convertView.findViewById(R.id.post_title);
            viewHolder.details = (ParentStyledTextView) convertView.findViewById(R.id.post_details);
            viewHolder.latestReplyTitle = (ParentStyledTextView) convertView.findViewById(R.id.latest_reply_title);
            viewHolder.latestReplyDetails = (ParentStyledTextView) convertView.findViewById(R.id.latest_reply_details);
            viewHolder.postUserImage = (CustomImageView) convertView.findViewById(R.id.post_user_img);
            viewHolder.latestReplyImage = (CustomImageView) convertView.findViewById(R.id.latest_reply_img);
            viewHolder.categoryCover = (ImageView) convertView.findViewById(R.id.cat_cover_img);


            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ForumsPostViewHolder) convertView.getTag();
        }

        // position indexes the shared posts list the adapter was given.
        ForumsPostModel post = posts.get(position);

        // Reply fields are cleared when absent, so a recycled row shows no text left over from an
        // earlier post.
        if (post != null) {

            if(post.latestReply != null) {
                viewHolder.latestReplyTitle.setNotNullText(AppUtils.translate("latestReply", "Latest Reply") + ": " + post.latestReply);
            } else {
                viewHolder.latestReplyTitle.setText("");
            }

            if(post.latestReplyDetails != null) {
                viewHolder.latestReplyDetails.setNotNullText(post.latestReplyDetails);
            } else {
                viewHolder.latestReplyDetails.setText("");
            }

            viewHolder.postTitle.setNotNullText(post.title);

            // Shows "author - date", with NA for either missing part; a post with no author name
            // reads "NA - " followed by its date.
            viewHolder.details.setNotNullText(((post.authorName!=null)? post.authorName :"NA")+" - "+((post.date!=null)? post.date : "NA"));
            viewHolder.postUserImage.loadImage(post.userImageUrl, post.userImageType);
            viewHolder.latestReplyImage.loadImage(post.userImageUrl, post.userImageType);

            // Every row's cover shows the current category's image, loaded through Picasso with a
            // placeholder and blurred with radius 25 and sampling 1.
            String backImageUrl = App.getBaseUrl()+ApiConfig.forumCategoryImagesPath+"/"+category.imagePath;

            RequestCreator pic = com.squareup.picasso.Picasso.get().load(backImageUrl);
            pic.placeholder(R.drawable.dash_stat_student);
            pic.transform(new jp.wasabeef.picasso.transformations.BlurTransformation(getApplicationContext(), 25, 1));
            pic.into(viewHolder.categoryCover);


            // The card's tag holds this row's post, so on a recycled row a click opens the post
            // last bound to it, passed on as the "currentPost" parcelable extra.
            viewHolder.card.setTag(post);
            viewHolder.card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Intent intent = new Intent(ForumsPostsPage.this,ForumsPostDetailsPage.class);
                    intent.putExtra("currentPost",(ForumsPostModel) view.getTag());

                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches a row's child views, so the lookups by id run once per inflated row.
     */
    class ForumsPostViewHolder{
        public ParentStyledTextView details;
        public ParentStyledTextView latestReplyTitle;
        public ParentStyledTextView latestReplyDetails;
        public ParentStyledTextView postTitle;
        public ImageView categoryCover;
        public CustomImageView postUserImage;
        public CustomImageView latestReplyImage;
        public CardView card;

        public ForumsPostViewHolder() {}
    }
}
