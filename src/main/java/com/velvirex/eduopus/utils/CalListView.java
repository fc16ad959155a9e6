package com.velvirex.eduopus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import app.models.GroupRecord;
import app.models.LessonItem;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.CalListDaysRunnable;
import app.navigation.CalListErrorRunnable;
import app.navigation.CalListRefreshListener;
import app.navigation.CalenderItemClickListener;
import app.navigation.EventsLoadCallback;
import d.x.f.ui.FooterListLoader;
import lib.webcalendar.core.DaysCalendarWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Calendar as a list of days: the web calendar gives the days around `date`, one row is made per
 * day, and the events of that span are loaded and filed under their days. A row opens its day.
 */
public class CalListView extends FrameLayout implements FooterListLoader.LoadCallback, DaysCalendarWebView.DaysResultListener {

    public enum ViewState { Loading, DaysData, ErrorLoading }

    public enum LoadStatus { IDLE, LOADED, FAILED }

    /** How long the web calendar may take before the error state shows. */
    public static final int DAYS_TIMEOUT = 15 * 1000;

    public final ArrayList<GroupRecord> dayList = new ArrayList<>();
    /**
     * refresh clears dayList, dayIndexMap and loadStatus together, so no key is left pointing at a
     * removed day.
     */
    public final HashMap<String, Integer> dayIndexMap = new HashMap<>();
    public final HashMap<String, LoadStatus> loadStatus = new HashMap<>();
    /**
     * The web calendar reports back to this view through onDaysResult.
     */
    public final DaysCalendarWebView loader = new DaysCalendarWebView(this);
    public final ListView list;
    public final ProgressBar loadingView;
    public final TextView errorView;
    public final FooterListLoader adapterHolder;
    /** The day ("yyyy-MM-dd") whose span is shown; null means today. */
    public String date;

    public CalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setText(AppUtils.translate("tapToTryAgain", "Tap to try again"));
        errorView.setOnClickListener(new CalListRefreshListener(this));
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The context must be an Activity, or the cast throws ClassCastException while the view is
        // being built.
        adapterHolder = new FooterListLoader((Activity) context, list, this, dayList);
    }

    public static ArrayList<GroupRecord> getDayList(CalListView view) {
        return view.dayList;
    }

    public static HashMap<String, Integer> getDayIndexMap(CalListView view) {
        return view.dayIndexMap;
    }

    public static HashMap<String, LoadStatus> getLoadStatus(CalListView view) {
        return view.loadStatus;
    }

    public static FooterListLoader getAdapterHolder(CalListView view) {
        return view.adapterHolder;
    }

    public static DaysCalendarWebView getLoader(CalListView view) {
        return view.loader;
    }

    /**
     * Makes a calendar row open the event's own link; rows without a link stay inert.
     */
    public static void populate(final Activity activity, View row, final String url) {
        if (row == null || url == null || url.length() == 0) return;
        row.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    /**
     * Exactly one of the list, spinner and error text is visible. INVISIBLE instead of GONE keeps
     * all three laid out in the frame.
     */
    public void setViewState(ViewState state) {
        list.setVisibility(state == ViewState.DaysData ? VISIBLE : INVISIBLE);
        loadingView.setVisibility(state == ViewState.Loading ? VISIBLE : INVISIBLE);
        errorView.setVisibility(state == ViewState.ErrorLoading ? VISIBLE : INVISIBLE);
    }

    /** Clears the days and asks the web calendar for them again. */
    public void refresh() {
        dayList.clear();
        dayIndexMap.clear();
        loadStatus.clear();
        // Notifying right after the clear keeps the adapter from drawing rows of the emptied list.
        adapterHolder.getAdapter().notifyDataSetChanged();
        onLoadStart();
    }

    public void loadRange(String first, String last) {
        String token = AppUtils.getToken(getContext());
        // Without a token no request is sent, and the view keeps whatever state it is in.
        if (token == null) return;
        Ion.with(getContext())
                .load(App.getApiUrl() + ApiConfig.calendarPath + "?start=" + first + "&end=" + last)
                .setTimeout(10 * 1000)
                .setHeader("Authorization", "Bearer " + token)
                .asJsonArray()
                .setCallback(new EventsLoadCallback(this, first));
    }

    @Override
    public void onDaysResult(ArrayList<String> days) {
        // An empty result adds nothing, so the timeout posted in onLoadStart is left to decide on
        // the error state. post runs the row building on the view's thread.
        if (days.size() > 0) post(new CalListDaysRunnable(this, days));
    }

    @Override
    public void onLoadStart() {
        setViewState(ViewState.Loading);
        // A set date takes priority over today. Locale.US keeps ASCII digits in "yyyy-MM-dd"
        // whatever the device locale is.
        String day = date != null ? date : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        loader.load(getContext(), day);
        // Every load start posts its own check, DAYS_TIMEOUT (15 000 ms) later, and nothing here
        // removes an earlier one.
        postDelayed(new CalListErrorRunnable(this), DAYS_TIMEOUT);
    }

    /** All days of the span are in the list at once, so there is nothing more to load. */
    @Override
    public void onLoadMore() {
        adapterHolder.finishLoading();
    }

    @Override
    public View getItemView(int position, View convertView) {
        // convertView is ignored, so every call builds a fresh row and rows are never recycled.
        GroupRecord day = dayList.get(position);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // 8 dp in pixels, for example 24 px at density 3.0. Events use half of it above and below.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView header = new TextView(getContext());
        header.setText(day.name);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(header);
        // EventsLoadCallback files the event title under subject and its colours under date and time.
        for (LessonItem item : day.items) {
            TextView event = new TextView(getContext());
            event.setText(item.subject);
            event.setPadding(pad, pad / 2, pad, pad / 2);
            try {
                // If the background colour parses but the text colour does not, the background
                // stays set. Both failures are swallowed by the catch.
                event.setBackgroundColor(Color.parseColor(item.date));
                event.setTextColor(Color.parseColor(item.time));
            } catch (Exception e) {
                // colours the server left out keep the defaults
            }
            row.addView(event);
        }
        row.setTag(day.name);
        row.setOnClickListener(new CalenderItemClickListener(this));
        return row;
    }
}
