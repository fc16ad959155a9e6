/*
 * Shows a paged list of notifications inside a sliding-drawer screen and lets the user refresh it
 * or page further. onCreate builds the views and creates notificationsLoader and pageRequester,
 * then reloadNotifications asks the prefetcher for the "notifications" key with this activity as
 * both URL formatter and callback. The callbacks route by method: format builds the request URL,
 * debug(data, key) passes the fetch to pageRequester, log receives the resulting page, and info,
 * error and debug(data) toggle the spinner or the error view. The notifications list is shared
 * with the FooterListLoader adapter, and every change to it is posted to the UI thread.
 */
package com.velvirex.eduopus.app.notificationsHistory;

import android.os.Bundle;
import android.text.Html;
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
import com.velvirex.eduopus.Notifications.MyFirebaseMessagingService;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.network.cache.NotificationManager2;
import app.network.cache.NotificationModel;
import app.network.cache.PrefetchManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.navigation.LogSink;
import app.navigation.TextLogger;

import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;

public class NotificationsHistoryPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback, TextLogger, LogSink
{
    /**
     * Backing list for the adapter. It is passed by reference in setupList, so any change needs
     * notifyDataSetChanged before the list view reflects it.
     */
    public ArrayList<NotificationModel> notifications = new ArrayList<>();

    /**
     * Created in onCreate after the views are set up, and null until then.
     */
    public PrefetchManager notificationsLoader;
    public NotificationManager2        pageRequester;
    public ProgressBar    loader;
    public ImageView      refreshButton;
    public FooterListLoader listAdapter;
    /**
     * Id of the list view, looked up again in every show* call that swaps between the error, empty
     * and list views.
     */
    public Integer        listViewId = R.id.view_list;

    /**
     * The null check keeps a click on the error or empty view from failing before onCreate has
     * created the loader. Paging, refresh and the first load all come through here.
     */
    public void reloadNotifications()
    {
        if (notificationsLoader != null)
        {
            notificationsLoader.prefetchPage("notifications", this);
        }
    }

    @Override
    public void onLoadStart()
    {

    }

    @Override
    public void onLoadMore()
    {
        reloadNotifications();
    }

    /**
     * Only the "notifications" key gets a URL; any other key returns the empty string. Once
     * hasRetried reports true for the key, the next page is requested with "?before=" plus
     * pageRequester.getMinId(), so it continues from the oldest id loaded so far.
     */
    @Override
    public String format(String data, Integer index)
    {
        String result = "";
        if (data.equals("notifications"))
        {
            if (notificationsLoader.hasRetried(data))
            {
                result = App.getApiUrl() + ApiConfig.notificationsPath + "?before=" + pageRequester.getMinId();
            }
            else
            {
                result = App.getApiUrl() + ApiConfig.notificationsPath;
            }
        }
        return result;
    }

    /**
     * The drawer is sized to 70% of the screen width, rounded to whole pixels, so a 1080 px wide
     * screen gives a 756 px drawer.
     */
    public void setupDrawer(Bundle savedInstanceState)
    {
// customize the SlidingMenu
        findViewById(R.id.head_drawer_toggle).setOnClickListener((View v) -> {
            toggle();
        });
        SlidingMenu sm = getSlidingMenu();
        Double percentWidth = 70.0; // 70% of screen width
        Double actualWidth  = (Double.valueOf(AppUtils.getScreenWidth(this)) * percentWidth) / 100.0;
        sm.setBehindWidth((int) Math.round(actualWidth));
        setBehindContentView(R.layout.drawer_frame);
        // A fresh start puts a new DrawerFragment in menu_frame. On recreation the fragment
        // manager already holds one, so that instance is re-committed instead.
        if (savedInstanceState == null)
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.
                    menu_frame, new DrawerFragment());
            ft.commit();

        }
        else
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.menu_frame, (Fragment) getSupportFragmentManager().findFragmentById(
                    R.id.menu_frame));
            ft.commit();
        }
    }

    /**
     * Marks a load as running. It is posted to the UI thread so the loader can call it from any
     * thread.
     */
    @Override
    public void info(String data)
    {
        runOnUiThread(() -> {
            loader.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);

        });

    }

    /**
     * Every failure type is reported with the same fixed code, 5001.
     */
    @Override
    public void error(String type, Exception e)
    {
        runOnUiThread(() -> {
            showError(String.valueOf(5001));
        });
    }

    @Override
    public void debug(String data)
    {
        // Clears the failed flag on the "notifications" key whatever data holds, then shows the
        // error view.
        notificationsLoader.setFailed("notifications", false);
        runOnUiThread(() -> {
            showError(String.valueOf(5001));
        });
    }

    @Override
    public void warn(String msg)
    {

    }

    /**
     * Sets the failed flag and hands the actual fetch to pageRequester, which reports back through
     * this activity. Other keys are ignored.
     */
    @Override
    public void debug(String data, String key)
    {
        if (data.equals("notifications"))
        {
            notificationsLoader.setFailed(data, true);
            pageRequester.fetchNotifications(this, key, "notifications");
        }
    }

    @Override
    public void log(String data, Object message)
    {
        // The retry count and the failed flag are updated for any key before the key is checked.
        notificationsLoader.incrementRetryCount(data);
        notificationsLoader.setFailed(data, false);
        if (data.equals("notifications"))
        {
            if (message instanceof ArrayList)
            {
                ArrayList<NotificationModel> extraNotifications = (ArrayList<NotificationModel>) message;
                // The clear and the addAll are posted to the UI thread in this order, so the list
                // is emptied before the new page is added. When hasRetried is false the page
                // replaces the list; otherwise it is appended.
                if (!notificationsLoader.hasRetried("notifications"))
                {
                    runOnUiThread(notifications::clear);
                }

                runOnUiThread(() -> notifications.addAll(extraNotifications));

                // An empty page is reported to the loader through markLoading.
                if (extraNotifications.size() == 0)
                {
                    notificationsLoader.markLoading(data);
                }
            }
            // The list and its views change only on the UI thread, in order, while this callback
            // may come from a network thread.
            runOnUiThread(() -> {
                // An empty list shows the empty view, and a non-empty one shows the list. The same
                // runnable hides the spinner and restores the refresh button.
                if (notifications.size() == 0)
                {
                    listAdapter.showSecondOnly(
                            findViewById(R.id.error_view),
                            findViewById(R.id.empty_view),
                            findViewById(listViewId));
                }
                else
                {
                    listAdapter.showListOnly(
                            findViewById(R.id.error_view),
                            findViewById(R.id.empty_view),
                            findViewById(listViewId));
                }
                listAdapter.getAdapter().notifyDataSetChanged();
                loader.setVisibility(View.INVISIBLE);
                refreshButton.setVisibility(View.VISIBLE);

            });
        }
    }

    /**
     * Reuses convertView through its ListItemHolder tag and inflates a new row only when there is
     * no view or no tag. A field whose string is empty is not written, so the view keeps whatever
     * text it already had for that field.
     */
    @Override
    public View getItemView(int position, View convertView)
    {
        ListItemHolder holder;
        LayoutInflater inflater = getLayoutInflater();
        if (convertView == null || convertView.getTag() == null)
        {
            holder = new ListItemHolder();
            convertView = inflater.inflate(R.layout.page_notifications_history_list_item, null);
            holder.cardView = (CardView) convertView.findViewById(R.id.card);
            holder.superTitleView = (ParentStyledTextView) convertView.findViewById(R.id.super_title);
            holder.titleView = (ParentStyledTextView) convertView.findViewById(R.id.title);
            holder.subTitleView = (ParentStyledTextView) convertView.findViewById(R.id.sub_title);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ListItemHolder) convertView.getTag();
        }

        NotificationModel notification = notifications.get(position);

        if (notification != null)
        {
            if (!notification.title.equals(""))
                holder.superTitleView.setNotNullText(notification.title);
            if (!notification.data.equals(""))
                holder.titleView.setNotNullText(Html.fromHtml(notification.data));
            if (!notification.date.equals(""))
                holder.subTitleView.setNotNullText(notification.date);
            // Unread notifications get the new_back card colour, and all others get the standard
            // box colour.
            if (notification.isNew)
            {
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.new_back));
            }
            else
            {
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.x_boxes_container_back));
            }

            // A tap opens the intent that MyFirebaseMessagingService builds from the
            // notification's where field and its id.
            holder.cardView.setOnClickListener((View v) -> {
                startActivity(
                        MyFirebaseMessagingService.createIntent(
                                getBaseContext(),
                                notification.where,
                                String.valueOf(notification.notificationId)));

            });

        }
        return convertView;
    }

    /**
     * With a null code the message is only the translated text; otherwise " ( Error Code: N )" is
     * appended. The error view is shown and the refresh button restored.
     */
    public void showError(String errorCode)
    {
        String message = errorCode != null
                         ? AppUtils.translate("errorOccurred", "Error Occurred") + " ( Error Code: "
                           + errorCode + " )"
                         : AppUtils.translate("errorOccurred", "Error Occurred");
        listAdapter.showFirstOnly(findViewById(R.id.error_view),
                findViewById(R.id.empty_view),
                findViewById(listViewId));
        loader.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(this.getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * The order matters. setupTitle uses refreshButton, which setupRefresh assigns. setupList must
     * run before any callback touches listAdapter. reloadNotifications comes last because it needs
     * notificationsLoader.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupMenuMode();
        setContentView(R.layout.page_notifications_history);
        setupDrawer(savedInstanceState);
        setupBackground();
        setupRefresh();
        setupTitle();
        setupList();
        setupEmptyClicks();
        notificationsLoader = new PrefetchManager(this);
        pageRequester = new NotificationManager2(this);
        reloadNotifications();
    }

    public void setupBackground()
    {
        ImageView backImg = (ImageView) findViewById(R.id.background_img);
        // When the theme says the background is not an image, the image view is hidden and the
        // theme colour is painted on full_layout instead.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image))
        {
            backImg.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this,
                    R.color.x_gen_back));
        }
    }

    public void setupList()
    {
        ListView listView = (ListView) findViewById(listViewId);
        listAdapter = new FooterListLoader(this, listView, this, notifications);
    }

    public void setupRefresh()
    {
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        // A refresh empties the list, clears the loader's state for the key (presumably so the
        // next format call builds the first-page URL), and starts again from the top.
        refreshButton.setOnClickListener((View v) -> {
            notifications.clear();
            listAdapter.getAdapter().notifyDataSetChanged();
            notificationsLoader.clearState("notifications");
            reloadNotifications();
        });
        loader.setVisibility(View.INVISIBLE);
    }

    public void setupTitle()
    {
        refreshButton.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.head_drawer_title);
        title.setText(AppUtils.translate("mobileNotifications", "Mobile Notifications"));
    }

    public void setupMenuMode()
    {
        // For Arabic the drawer opens from the right, and for every other language from the left.
        if (AppUtils.getLanguage(this).equals("ar"))
        {
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        }
        else
        {
            getSlidingMenu().setMode(SlidingMenu.LEFT);
        }
    }

    public void setupEmptyClicks()
    {
        findViewById(R.id.error_view).setOnClickListener((View v) -> {
            reloadNotifications();
        });
        findViewById(R.id.empty_view).setOnClickListener((View v) -> {
            reloadNotifications();
        });
    }

    /**
     * Cached row subviews, stored as the row's tag so findViewById runs only when the row is
     * inflated.
     */
    class ListItemHolder
    {
        public CardView cardView;
        public ParentStyledTextView superTitleView, titleView, subTitleView;
    }
}
