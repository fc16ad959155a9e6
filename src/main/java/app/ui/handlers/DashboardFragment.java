/*
 * Builds the dashboard screen from one JSON object: up to six news or event rows, up to four
 * calendar entries for a single day, and a poll that can be voted on or shown as results.
 * newInstance stores the JSON as a string argument. onCreate parses it into newsItems, the poll
 * fields and pollsJson, and starts the calendar load; onCreateView then fills the inflated
 * rootView from those fields. The calendar date comes from AppUtils.selectedDate, or, when that is
 * null, from a CalendarWebView whose onDateResult stores the date and calls loadCalendar.
 * updateCalendar turns calendarState and calendarEvents into one of four visible panels, and
 * selectOption posts a poll vote with OkHttp.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.daasuu.cat.CountAnimationTextView;
import lib.webcalendar.core.CalendarWebView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.qateralnada.iraqna.R;
import app.models.NewsItem;
import app.models.PollOption;
import app.models.SectionRecord;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.velvirex.eduopus.app.EventsViewPage;
import com.velvirex.eduopus.app.NewsViewPage;
import com.velvirex.eduopus.models.CalenderModel;
import com.velvirex.eduopus.utils.App;
import com.velvirex.eduopus.utils.CalListView;

import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Implements DateResultListener so the hidden calendar page can report the current date back to
 * onDateResult.
 */
public class DashboardFragment extends Fragment implements CalendarWebView.DateResultListener {

    /**
     * Argument key under which newInstance stores the dashboard JSON string and onCreate reads it
     * back; both must use this same key.
     */
    public static String dataKey = "dashboard_json_data";

    /**
     * Parsed copy of the argument JSON, rebuilt in onCreate; the newsEvents array and the polls
     * object are read from it.
     */
    public JsonObject dashboardJson;
    /**
     * Filled once in onCreate from the newsEvents array; onCreateView shows at most its first six
     * entries.
     */
    public ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
    /**
     * Entries for the selected day that updateCalendar displays; only the first four get rows, and
     * any others are only counted in the +N label.
     */
    public ArrayList<CalenderModel> calendarEvents = new ArrayList<CalenderModel>();

    /**
     * Values compared with calendarState: -1 means no result yet, stateOk means calendarEvents can
     * be shown, and updateCalendar treats any other value as an error.
     */
    public int stateOk = 1;
    public int stateError = 2;
    public int calendarState = -1;
    /**
     * The poll's items array, shared with poll; bindPoll renders no options when it is null or
     * empty.
     */
    public JsonArray pollItems;
    /**
     * Poll built from the polls object; its code picks vote or results mode, and its date is shown
     * as the vote total.
     */
    public SectionRecord poll;
    /**
     * Raw polls object kept from onCreate so that onCreateView can rebuild and render the poll
     * through bindPoll.
     */
    public JsonObject pollsJson;
    /**
     * Cleared by selectOption before the vote request is sent; nothing in this class sets it back
     * to true.
     */
    public boolean canVote = true;

    /**
     * The inflated dashboard layout. It is null until onCreateView runs, which is why
     * updateCalendar and the show methods check it first.
     */
    public View rootView;
    // The hidden calendar page that hands today's date to onDateResult
    public CalendarWebView calendarWebView;

    /**
     * Serialises the dashboard object to a JSON string so it fits in the argument Bundle and is
     * kept when the fragment is recreated; onCreate parses it back under dataKey.
     */
    public static DashboardFragment newInstance(JsonObject dashboardData) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();

        Gson gson = new Gson();
        String data = gson.toJson(dashboardData);

        args.putString(dataKey, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Option title last chosen by the user, stored through setSelectedOption.
     */
    public String selectedOption;

    /**
     * Static accessors let other classes read or change this fragment's fields. setSelectedOption
     * returns the value it stored, so it can be used inline.
     */
    public static String setSelectedOption(DashboardFragment fragment, String body) {
        fragment.selectedOption = body;
        return body;
    }

    public static String getSelectedOption(DashboardFragment fragment) {
        return fragment.selectedOption;
    }

    public static View getRootView(DashboardFragment fragment) {
        return fragment.rootView;
    }

    public static boolean canVote(DashboardFragment fragment) {
        return fragment.canVote;
    }

    public static ArrayList<CalenderModel> getCalendarEvents(DashboardFragment fragment) {
        return fragment.calendarEvents;
    }

    public static int getStateOk(DashboardFragment fragment) {
        return fragment.stateOk;
    }

    public static int getStateError(DashboardFragment fragment) {
        return fragment.stateError;
    }

    /**
     * Only changes the state value; the calendar panels change only when updateCalendar runs
     * afterwards.
     */
    public static void setCalendarState(DashboardFragment fragment, int state) {
        fragment.calendarState = state;
    }

    /**
     * isNews picks the news or the events detail screen, and both receive the id under the PageID
     * extra. The fade transition is applied right after startActivity so it replaces the default
     * animation for this launch.
     */
    public void openPage(Boolean isNews, Integer id) {
        Intent newsDetailsViewScrinn;
        if (isNews) {
            newsDetailsViewScrinn = new Intent(getContext(), NewsViewPage.class);
        } else {
            newsDetailsViewScrinn = new Intent(getContext(), EventsViewPage.class);
        }
        newsDetailsViewScrinn.putExtra("PageID", id);
        startActivity(newsDetailsViewScrinn);
        getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Dispatches on poll.code: vote shows selectable options, and results shows bars and rebuilds
     * the results list. Any other code, or an empty option list, leaves the poll area unchanged.
     */
    public void renderPollOptions(ArrayList<PollOption> options, LinearLayout rootView) {
        if (options != null && options.size() > 0) {
            if (poll.code.equals("vote")) {
                renderVoteOptions(options, rootView);
            } else if (poll.code.equals("results")) {
                renderResults(options, rootView, true);
            }
        }
    }

    /**
     * Shows a percentage bar for each option. The toggle below the poll leads back to voting only
     * while poll.code is vote; otherwise it is hidden. When remove is false and a results
     * container already exists, that container is just made visible again; otherwise a new
     * container is built and appended to pollsLayout.
     */
    public void renderResults(ArrayList<PollOption> options, LinearLayout pollsLayout, Boolean remove) {
        // Hides the spinner that selectOption shows while a vote request is running.
        rootView.findViewById(R.id.polls_progress).setVisibility(View.GONE);

        if (poll.code.equals("vote")) {
            rootView.findViewById(R.id.view_results_con).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.view_results_text)).setText(AppUtils.translate("votePoll", "Vote poll"));
            rootView.findViewById(R.id.view_results_con).setOnClickListener(new PollsClickListener(this, options));
        } else {
            rootView.findViewById(R.id.view_results_con).setVisibility(View.GONE);
        }

        // The vote list, if it was already built, is hidden rather than removed so the toggle can
        // show it again.
        View v = pollsLayout.findViewById(R.id.poll_vote_items_container);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        View container = pollsLayout.findViewById(R.id.poll_results_items_container);
        if (container != null && !remove) {
            container.setVisibility(View.VISIBLE);
        } else {
            // The new container takes the fixed id so that later calls can find it with
            // findViewById.
            LinearLayout itemsContainer = new LinearLayout(getContext());
            itemsContainer.setId(R.id.poll_results_items_container);
            itemsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemsContainer.setOrientation(LinearLayout.VERTICAL);

            for (int x = 0; x < options.size(); x++) {
                PollOption option = options.get(x);
                View pollItemView = getActivity().getLayoutInflater().inflate(R.layout.dashborad_poll_results_item, null);

                // perc is a percentage, so 45.5 becomes a bar fraction of 0.455; a null or
                // unparseable value gives an empty bar.
                float progressFactor = 0f;
                try {
                    progressFactor = (Float.parseFloat(option.perc)) / 100.0f;
                } catch (Exception e) {
                    progressFactor = 0;
                }
                ((MagicProgressBar) pollItemView.findViewById(R.id.votes_percent_progress)).setSmoothPercent(progressFactor);

                CountAnimationTextView textPercent = (CountAnimationTextView) pollItemView.findViewById(R.id.votes_percent_text);
                // The counter animates from 0 to the rounded percentage, so 45.5 counts up to 46;
                // the animation is skipped for a null or empty perc.
                if (option.perc != null && !option.perc.equals("")) {
                    textPercent.setInterpolator(new AccelerateInterpolator())
                            .countAnimation(0, Math.round(Float.parseFloat(option.perc)));
                }

                if (option.title != null) {
                    ((TextView) pollItemView.findViewById(R.id.title)).setText(option.title);
                }

                // A missing or empty count is shown as 0 votes.
                String votes = "0";
                if (option.count != null && !option.count.equals("")) {
                    votes = option.count;
                }
                ((TextView) pollItemView.findViewById(R.id.votes_count))
                        .setText(votes + " " + AppUtils.translate("totalVotes", "Total votes"));

                itemsContainer.addView(pollItemView);
            }

            pollsLayout.addView(itemsContainer);
        }
    }

    /**
     * Builds the poll from a polls object and, when the view exists and there are items, fills in
     * the title, total and options. A null state hides the poll section by calling findViewById on
     * rootView, so the view must already be inflated in that case.
     */
    public void bindPoll(JsonObject state) {
        if (state != null) {
            pollItems = state.getAsJsonArray("items");
            poll = new SectionRecord(
                    JsonUtils.getString(state, "id"),
                    JsonUtils.getString(state, "title"),
                    JsonUtils.getString(state, "view"),
                    JsonUtils.getString(state, "voted"),
                    JsonUtils.getString(state, "totalCount"),
                    pollItems
            );
        } else {
            rootView.findViewById(R.id.polls_con).setVisibility(View.GONE);
        }

        if (rootView != null && poll != null) {
            // The poll section is made visible only when there is at least one item.
            if (pollItems != null && pollItems.size() > 0) {
                if (poll.title != null) {
                    ((TextView) rootView.findViewById(R.id.polls_title_text)).setText(poll.title);
                }
                String votesCount = "0";
                // poll.date is shown as the vote total, and a null value shows 0.
                if (poll.date != null) {
                    votesCount = poll.date;
                }
                ((TextView) rootView.findViewById(R.id.polls_count_text))
                        .setText(votesCount + " " + AppUtils.translate("totalVotes", "Total votes"));


                rootView.findViewById(R.id.polls_con).setVisibility(View.VISIBLE);
                // Each item becomes a PollOption of title, count and perc strings, in the order of
                // the JSON array.
                Iterator<JsonElement> loop = pollItems.iterator();
                ArrayList<PollOption> options = new ArrayList<>();
                while (loop.hasNext()) {
                    JsonObject obj = loop.next().getAsJsonObject();
                    options.add(new PollOption(
                            JsonUtils.getString(obj, "title"),
                            JsonUtils.getString(obj, "count"),
                            JsonUtils.getString(obj, "perc")
                    ));
                }
                LinearLayout container = rootView.findViewById(R.id.polls_data_con);
                renderPollOptions(options, container);
            }
        }
    }

    /**
     * Inflates the layout without a parent and fills the views in this order: news rows from
     * newsItems, the calendar panels from the current calendarState, the calendar see-more link,
     * then the poll. newsItems and the poll fields are already set by onCreate, which runs first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dashboard_news_frag, null);

        // With no news items, the news area is swapped for the empty message, and the news and
        // events see-more links stay hidden.
        if (newsItems.size() > 0) {

            // Each of the six fixed rows is shown only when the list has an item at that index,
            // and its icon follows isNews.
            NewsItem item1 = newsItems.get(0);
            rootView.findViewById(R.id.news_1_con).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.news_1_title)).setText(item1.title);
            ((TextView) rootView.findViewById(R.id.news_1_date)).setText(item1.date);
            if (item1.isNews) {
                ((ImageView) rootView.findViewById(R.id.news_1_sign_icon)).setImageResource(R.drawable.news);
            } else {
                ((ImageView) rootView.findViewById(R.id.news_1_sign_icon)).setImageResource(R.drawable.events);
            }

            // Only news and event items are clickable. The item is stored as the row's tag so the
            // click listener can read it; rows of other types are shown but get no listener.
            if (item1.type != null && (item1.type.equals("news") || item1.type.equals("event"))) {
                rootView.findViewById(R.id.news_1_con).setTag(item1);
                rootView.findViewById(R.id.news_1_con).setOnClickListener(new MenuItemClickListener(this));
            }

            if (newsItems.size() > 1) {
                NewsItem item2 = newsItems.get(1);
                rootView.findViewById(R.id.news_2_con).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.news_2_title)).setText(item2.title);
                ((TextView) rootView.findViewById(R.id.news_2_date)).setText(item2.date);
                if (item2.isNews) {
                    ((ImageView) rootView.findViewById(R.id.news_2_sign_icon)).setImageResource(R.drawable.news);
                } else {
                    ((ImageView) rootView.findViewById(R.id.news_2_sign_icon)).setImageResource(R.drawable.events);
                }

                if (item2.type != null && (item2.type.equals("news") || item2.type.equals("event"))) {
                    rootView.findViewById(R.id.news_2_con).setTag(item2);
                    rootView.findViewById(R.id.news_2_con).setOnClickListener(new NewsTagClick(this));
                }
            }

            if (newsItems.size() > 2) {
                NewsItem item3 = newsItems.get(2);
                rootView.findViewById(R.id.news_3_con).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.news_3_title)).setText(item3.title);
                ((TextView) rootView.findViewById(R.id.news_3_date)).setText(item3.date);
                if (item3.isNews) {
                    ((ImageView) rootView.findViewById(R.id.news_3_sign_icon)).setImageResource(R.drawable.news);
                } else {
                    ((ImageView) rootView.findViewById(R.id.news_3_sign_icon)).setImageResource(R.drawable.events);
                }
                if (item3.type != null && (item3.type.equals("news") || item3.type.equals("event"))) {
                    rootView.findViewById(R.id.news_3_con).setTag(item3);
                    rootView.findViewById(R.id.news_3_con).setOnClickListener(new MenuItemClickListener(this));
                }
            }

            if (newsItems.size() > 3) {
                NewsItem item4 = newsItems.get(3);
                rootView.findViewById(R.id.news_4_con).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.news_4_title)).setText(item4.title);
                ((TextView) rootView.findViewById(R.id.news_4_date)).setText(item4.date);
                if (item4.isNews) {
                    ((ImageView) rootView.findViewById(R.id.news_4_sign_icon)).setImageResource(R.drawable.news);
                } else {
                    ((ImageView) rootView.findViewById(R.id.news_4_sign_icon)).setImageResource(R.drawable.events);
                }
                if (item4.type != null && (item4.type.equals("news") || item4.type.equals("event"))) {
                    rootView.findViewById(R.id.news_4_con).setTag(item4);
                    rootView.findViewById(R.id.news_4_con).setOnClickListener(new MenuItemClickListener(this));
                }
            }

            if (newsItems.size() > 4) {
                NewsItem item5 = newsItems.get(4);
                rootView.findViewById(R.id.news_5_con).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.news_5_title)).setText(item5.title);
                ((TextView) rootView.findViewById(R.id.news_5_date)).setText(item5.date);
                if (item5.isNews) {
                    ((ImageView) rootView.findViewById(R.id.news_5_sign_icon)).setImageResource(R.drawable.news);
                } else {
                    ((ImageView) rootView.findViewById(R.id.news_5_sign_icon)).setImageResource(R.drawable.events);
                }

                if (item5.type != null && (item5.type.equals("news") || item5.type.equals("event"))) {
                    rootView.findViewById(R.id.news_5_con).setTag(item5);
                    rootView.findViewById(R.id.news_5_con).setOnClickListener(new NewsItemClickListener(this));
                }
            }

            if (newsItems.size() > 5) {
                NewsItem item6 = newsItems.get(5);
                rootView.findViewById(R.id.news_6_con).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.news_6_title)).setText(item6.title);
                ((TextView) rootView.findViewById(R.id.news_6_date)).setText(item6.date);
                if (item6.isNews) {
                    ((ImageView) rootView.findViewById(R.id.news_6_sign_icon)).setImageResource(R.drawable.news);
                } else {
                    ((ImageView) rootView.findViewById(R.id.news_6_sign_icon)).setImageResource(R.drawable.events);
                }

                if (item6.type != null && (item6.type.equals("news") || item6.type.equals("event"))) {
                    rootView.findViewById(R.id.news_6_con).setTag(item6);
                    rootView.findViewById(R.id.news_6_con).setOnClickListener(new NewsTagClickListener(this));
                }
            }

            // The news and events see-more links are shown only when there is at least one news
            // item.
            rootView.findViewById(R.id.news_see_more_con).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.news_see_more_con).setOnClickListener(new NewsSeeMoreClickListener(this));

            rootView.findViewById(R.id.events_see_more_con).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.events_see_more_con).setOnClickListener(new EventsSeeMoreClickListener(this));

        } else {
            showNoNews();
        }
        // updateCalendar does nothing while rootView is null, so this call shows whatever state
        // onCreate or a finished request has left.
        updateCalendar();

        rootView.findViewById(R.id.calendar_see_more_con).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.calendar_see_more_con).setOnClickListener(new CalenderNavigationListener(this));

        // poll
        this.bindPoll(this.pollsJson);

        return rootView;
    }

    /**
     * Called on the WebView's own thread: the request and the views are handled on the main thread.
     */
    @Override
    public void onDateResult(String date) {
        // Posting to the main looper keeps the view changes in loadCalendar on the UI thread.
        // Storing the date in AppUtils.selectedDate lets later onCreate calls skip the web view
        // and load directly.
        new Handler(Looper.getMainLooper()).post(() -> {
            AppUtils.selectedDate = date;
            loadCalendar(date, date);
        });
    }

    /**
     * Requests the calendar entries between the two dates, passed as the start and end query
     * values. Callers pass the same date twice to get a single day, so a date D gives
     * ?start=D&end=D. Without a token nothing is requested, and the panels keep their current
     * state.
     */
    public void loadCalendar(String selectedDate, String selectedDate1) {
        String token = AppUtils.getToken(getContext());
        if (token != null) {
            // The loading panel replaces any earlier error or empty panel before the request goes
            // out.
            showCalendarLoading();
            LoadBuilder request = Ion.with(getContext());

            // The request times out after 10 seconds and sends the token as a Bearer header;
            // CalendarEventsCallback receives the JSON array together with this fragment.
            request.load(App.getApiUrl() + ApiConfig.calendarPath + "?start=" + selectedDate + "&end=" + selectedDate1);

            ((Builders.Any.B) request).setTimeout(10 * 1000);
            ((Builders.Any.B) request).setHeader("Authorization", "Bearer " + token);
            ((Builders.Any.B) request).asJsonArray().setCallback(new CalendarEventsCallback(this));

        }

    }

    /**
     * Shows one row with a radio button for each option. The toggle below the poll is labelled for
     * viewing votes and switches to the results view. An existing vote list is just made visible
     * again, so its rows are built only once per layout, and the results list is hidden rather
     * than removed.
     */
    public void renderVoteOptions(ArrayList<PollOption> options, LinearLayout pollsLayout) {
        rootView.findViewById(R.id.polls_progress).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.view_results_text)).setText(AppUtils.translate("votes", "View Votes"));
        rootView.findViewById(R.id.view_results_con).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.view_results_con).setOnClickListener(new PollsToggleListener(this, options));

        View resultsContainer = pollsLayout.findViewById(R.id.poll_results_items_container);
        if (resultsContainer != null) {
            resultsContainer.setVisibility(View.GONE);
        }
        View container = pollsLayout.findViewById(R.id.poll_vote_items_container);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        } else {
            // The new container takes the fixed id so the next call finds and reuses it instead of
            // building the rows again.
            LinearLayout itemsContainer = new LinearLayout(getContext());
            itemsContainer.setId(R.id.poll_vote_items_container);
            itemsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemsContainer.setOrientation(LinearLayout.VERTICAL);

            for (int x = 0; x < options.size(); x++) {
                PollOption option = options.get(x);
                View pollItemView = getActivity().getLayoutInflater().inflate(R.layout.dashborad_poll_vote_item, null);
                // the option title is the value sent as the selected answer
                pollItemView.setTag(option.title);
                // Both the row and its radio button carry the title as their tag, so a tap on
                // either one reaches a listener with the chosen answer.
                pollItemView.setOnClickListener(new OptionSelectClickListener(this));

                RadioButton radio = (AppCompatRadioButton) pollItemView.findViewById(R.id.radio);
                radio.setTag(option.title);
                radio.setOnClickListener(new OptionTagClickListener(this));

                if (option.title != null) {
                    ((TextView) pollItemView.findViewById(R.id.title)).setText(option.title);
                }

                itemsContainer.addView(pollItemView);
            }

            pollsLayout.addView(itemsContainer);
        }
    }

    /**
     * There are four day panels: loading, list, empty and error, and each show method makes
     * exactly one of them visible. On error, both the error panel and the empty panel get a retry
     * listener.
     */
    public void showCalendarError() {
        if (rootView != null) {
            rootView.findViewById(R.id.error_loading_toady_dates_con).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.today_dates_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.no_toady_dates_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.loading_toady_dates_con).setVisibility(View.GONE);

            OfflineRetryClickListener2 offlineRetryClickListener = new OfflineRetryClickListener2(this);
            rootView.findViewById(R.id.error_loading_toady_dates_con).setOnClickListener(offlineRetryClickListener);
            rootView.findViewById(R.id.no_toady_dates_con).setOnClickListener(offlineRetryClickListener);
        }

    }

    /**
     * Called by loadCalendar before each request.
     */
    public void showCalendarLoading() {
        if (rootView != null) {
            rootView.findViewById(R.id.error_loading_toady_dates_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.today_dates_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.no_toady_dates_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.loading_toady_dates_con).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Swaps the news area for the empty message; onCreateView calls it when newsItems is empty.
     */
    public void showNoNews() {
        if (rootView != null) {
            rootView.findViewById(R.id.no_news_con).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.news_con).setVisibility(View.GONE);
        }
    }

    /**
     * Wires retry the same way as showCalendarError, but with OfflineRetryClickListener instead of
     * OfflineRetryClickListener2.
     */
    public void showNoTodayDates() {
        if (rootView != null) {
            rootView.findViewById(R.id.no_toady_dates_con).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.today_dates_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.error_loading_toady_dates_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.loading_toady_dates_con).setVisibility(View.GONE);

            OfflineRetryClickListener offlineRetryClickListener = new OfflineRetryClickListener(this);
            rootView.findViewById(R.id.error_loading_toady_dates_con).setOnClickListener(offlineRetryClickListener);
            rootView.findViewById(R.id.no_toady_dates_con).setOnClickListener(offlineRetryClickListener);
        }
    }

    /**
     * Shown by updateCalendar as soon as there is at least one entry, before the rows are filled.
     */
    public void showTodayDates() {
        if (rootView != null) {
            rootView.findViewById(R.id.error_loading_toady_dates_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.today_dates_con).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.no_toady_dates_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.loading_toady_dates_con).setVisibility(View.GONE);
        }
    }

    /**
     * Turns calendarState and calendarEvents into the visible panels. It returns early before
     * onCreateView runs, and it leaves the panels untouched while calendarState is -1.
     */
    public void updateCalendar() {
        if (rootView == null) {
            return;
        }
        if (calendarState == -1) {

        } else if (calendarState == stateOk) {
            // When the state is stateOk but there are no entries, the empty panel is shown instead
            // of the list.
            if (calendarEvents.size() > 0) {
                showTodayDates();
                CalenderModel item1 = calendarEvents.get(0);
                rootView.findViewById(R.id.cal_1_con).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.cal_1_title)).setText(item1.title);
                // The icon is chosen by a substring of type: a type containing news gets the news
                // icon, one containing event gets the events icon, and anything else gets the date
                // icon. news is tested first.
                if (item1.type.contains("news")) {
                    ((ImageView) rootView.findViewById(R.id.cal_1_sign_icon)).setImageResource(R.drawable.news);
                } else if (item1.type.contains("event")) {
                    ((ImageView) rootView.findViewById(R.id.cal_1_sign_icon)).setImageResource(R.drawable.events);
                } else {
                    ((ImageView) rootView.findViewById(R.id.cal_1_sign_icon)).setImageResource(R.drawable.date);
                }
                // The row view and the entry's type are also handed to CalListView.populate.
                CalListView.populate(getActivity(), rootView.findViewById(R.id.cal_1_con), item1.type);

                if (calendarEvents.size() > 1) {
                    CalenderModel item2 = calendarEvents.get(1);
                    rootView.findViewById(R.id.cal_2_con).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.cal_2_title)).setText(item2.title);

                    if (item2.type.contains("news")) {
                        ((ImageView) rootView.findViewById(R.id.cal_2_sign_icon)).setImageResource(R.drawable.news);
                    } else if (item2.type.contains("event")) {
                        ((ImageView) rootView.findViewById(R.id.cal_2_sign_icon)).setImageResource(R.drawable.events);
                    } else {
                        ((ImageView) rootView.findViewById(R.id.cal_2_sign_icon)).setImageResource(R.drawable.date);
                    }
                    CalListView.populate(getActivity(), rootView.findViewById(R.id.cal_2_con), item2.type);
                }

                if (calendarEvents.size() > 2) {
                    CalenderModel item3 = calendarEvents.get(2);
                    rootView.findViewById(R.id.cal_3_con).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.cal_3_title)).setText(item3.title);

                    if (item3.type.contains("news")) {
                        ((ImageView) rootView.findViewById(R.id.cal_3_sign_icon)).setImageResource(R.drawable.news);
                    } else if (item3.type.contains("event")) {
                        ((ImageView) rootView.findViewById(R.id.cal_3_sign_icon)).setImageResource(R.drawable.events);
                    } else {
                        ((ImageView) rootView.findViewById(R.id.cal_3_sign_icon)).setImageResource(R.drawable.date);
                    }

                    CalListView.populate(getActivity(), rootView.findViewById(R.id.cal_3_con), item3.type);

                }

                if (calendarEvents.size() > 3) {
                    CalenderModel item4 = calendarEvents.get(3);
                    rootView.findViewById(R.id.cal_4_con).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.cal_4_title)).setText(item4.title);

                    if (item4.type.contains("news")) {
                        ((ImageView) rootView.findViewById(R.id.cal_4_sign_icon)).setImageResource(R.drawable.news);
                    } else if (item4.type.contains("event")) {
                        ((ImageView) rootView.findViewById(R.id.cal_4_sign_icon)).setImageResource(R.drawable.events);
                    } else {
                        ((ImageView) rootView.findViewById(R.id.cal_4_sign_icon)).setImageResource(R.drawable.date);
                    }
                    CalListView.populate(getActivity(), rootView.findViewById(R.id.cal_4_con), item4.type);

                }

                // Entries after the fourth are only counted. With 7 entries the label reads +3,
                // and it gets a CalendarOpenClick listener.
                if (calendarEvents.size() > 4) {
                    rootView.findViewById(R.id.cal_more_con).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.cal_more_con).setOnClickListener(new CalendarOpenClick(this));
                    ((TextView) rootView.findViewById(R.id.cal_more_count)).setText("+" + (calendarEvents.size() - 4));
                } else {
                    rootView.findViewById(R.id.cal_more_con).setVisibility(View.GONE);
                }
            } else {
                showNoTodayDates();
            }
        } else {
            showCalendarError();
        }
    }

    /**
     * Parses the argument JSON, builds newsItems, starts the calendar load and prepares the poll
     * fields. It relies on newInstance having set the arguments under dataKey.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getArguments().getString(dataKey);
        Gson gson = new Gson();
        dashboardJson = gson.fromJson(data, JsonObject.class);
        // newsEvents
        JsonArray newsEvents = JsonUtils.getArray(dashboardJson, "newsEvents");
        if (newsEvents != null) {
            Iterator<JsonElement> items = newsEvents.iterator();
            while (items.hasNext()) {
                JsonObject newObj = items.next().getAsJsonObject();
                // An item is marked as news only when its type is exactly news; every other type,
                // including event, gets the events icon in onCreateView.
                newsItems.add(new NewsItem(
                        JsonUtils.getInt(newObj, "id"),
                        JsonUtils.getString(newObj, "title"),
                        JsonUtils.getString(newObj, "type"),
                        JsonUtils.getString(newObj, "start"),
                        JsonUtils.getString(newObj, "type").equals("news") ? true : false
                ));
            }
        }
        //calendar
        if (AppUtils.selectedDate != null) {
            // A date stored by an earlier onDateResult is reused, so the request for that single
            // day starts at once.
            loadCalendar(AppUtils.selectedDate, AppUtils.selectedDate);
        } else {
            (calendarWebView = new CalendarWebView(this)).load(this.getContext());
            // Until the web view reports a date, the state is set to error. The updateCalendar
            // call returns at once here because rootView is still null, so onCreateView shows the
            // error panel until onDateResult starts a load.
            calendarState = stateError;
            updateCalendar();
        }

        // polls
        JsonObject polls = pollsJson = JsonUtils.getObject(dashboardJson, "polls");
        // The poll is also built here, so poll exists before the view does; onCreateView passes
        // pollsJson to bindPoll, which rebuilds it.
        if (polls != null) {
            pollItems = polls.getAsJsonArray("items");
            poll = new SectionRecord(
                    JsonUtils.getString(polls, "id"),
                    JsonUtils.getString(polls, "title"),
                    JsonUtils.getString(polls, "view"),
                    JsonUtils.getString(polls, "voted"),
                    JsonUtils.getString(polls, "totalCount"),
                    pollItems
            );
        }

    }

    /**
     * Sends the chosen option title and the poll id as a form POST. Before sending, canVote is
     * cleared and the spinner replaces the toggle; with no token nothing is sent.
     */
    public void selectOption(String selectedOption) {
        canVote = false;
        rootView.findViewById(R.id.polls_progress).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.view_results_con).setVisibility(View.GONE);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("id", poll.id);
        formBuilder.add("selected", selectedOption);
        String token = AppUtils.getToken(getContext());
        if (token != null) {
            final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // Only the connect timeout is set, to 7 seconds; the other timeouts keep OkHttp's
            // defaults.
            builder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            final Request request = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + token)
                    .url(App.getApiUrl() + ApiConfig.votePath)
                    .post(formBuilder.build())
                    .build();
            // enqueue returns at once and runs the call on OkHttp's own threads, and the result
            // goes to MainFragmentCallback together with this fragment.
            client.newCall(request).enqueue(new MainFragmentCallback(this));
        }

    }

}
