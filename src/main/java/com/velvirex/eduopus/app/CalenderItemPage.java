/*
 * Shows the entries of one calendar day in a list. onCreate reads the day from the intent and
 * wires the header and the error and empty views to their handlers. It then builds a
 * FooterListLoader over eventsList, with this activity as the row factory, and calls reload.
 * reload asks the calendar endpoint for a range that starts and ends on that day and hands the
 * JSON array to CalenderEventsCallback. showState keeps exactly one of the list, loading, empty
 * and error views visible, and the static getters hand eventsList and listLoader to other classes.
 */
package com.velvirex.eduopus.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.koushikdutta.ion.Ion;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.models.LessonItem;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.ui.handlers.CalenderClickListener;
import app.ui.handlers.CalenderEventsCallback;
import app.ui.handlers.CalenderItemClickListener;
import app.ui.handlers.CalenderRetryClick;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;

/**
 * One calendar day (extra "date_value", "yyyy-MM-dd"): the events, news, exams and homework of
 * that day.
 */
public class CalenderItemPage extends FragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * The four screens the page can show; showState turns each value into one visible view.
     */
    public enum ViewState {Loading, EventsData, EmptyEvents, ErrorLoading}

    /**
     * Used both as the header title and as both ends of the requested range; when it is null,
     * reload shows the error state instead of sending anything.
     */
    public String date;
    /**
     * The same instance is passed to the FooterListLoader in onCreate and returned by
     * getEventsList.
     */
    public ArrayList<LessonItem> eventsList = new ArrayList<>();
    public FooterListLoader listLoader;

    public static ArrayList<LessonItem> getEventsList(CalenderItemPage page) {
        return page.eventsList;
    }

    public static FooterListLoader getListLoader(CalenderItemPage page) {
        return page.listLoader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_calender_item);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // A missing extra leaves date null, which reload turns into the error view.
        date = getIntent().getStringExtra("date_value");
        ((TextView) findViewById(R.id.head_drawer_title)).setText(date);
        // The header spinner stays hidden; loading_view shows progress for this page instead.
        findViewById(R.id.gen_loader).setVisibility(View.GONE);
        findViewById(R.id.head_drawer_toggle).setOnClickListener(new CalenderItemClickListener(this));
        findViewById(R.id.error_view).setOnClickListener(new CalenderRetryClick(this));
        findViewById(R.id.empty_view).setOnClickListener(new CalenderClickListener(this));
        // This activity is the LoadCallback, so getItemView is what builds every row of the list.
        listLoader = new FooterListLoader(this, (ListView) findViewById(R.id.view_list), this, eventsList);
        listLoader.finishLoading();
        reload();
    }

    /**
     * Needs both a stored token and a date; either one missing shows the error view with no
     * request.
     */
    public void reload() {
        String token = AppUtils.getToken(this);
        if (token == null || date == null) {
            showState(ViewState.ErrorLoading);
            return;
        }
        // The loading view is shown first, so a retry from the error view shows progress until the
        // callback answers.
        showState(ViewState.Loading);
        // Start and end are both the same date, so exactly one day is asked for, with a 10 second
        // timeout.
        Ion.with(this)
                .load(App.getApiUrl() + ApiConfig.calendarPath + "?start=" + date + "&end=" + date)
                .setTimeout(10 * 1000)
                .setHeader("Authorization", "Bearer " + token)
                .asJsonArray()
                .setCallback(new CalenderEventsCallback(this));
    }

    /**
     * Any view that does not match the state is GONE rather than invisible, so it takes no room in
     * the layout.
     */
    public void showState(ViewState state) {
        findViewById(R.id.view_list).setVisibility(state == ViewState.EventsData ? View.VISIBLE : View.GONE);
        findViewById(R.id.loading_view).setVisibility(state == ViewState.Loading ? View.VISIBLE : View.GONE);
        findViewById(R.id.empty_view).setVisibility(state == ViewState.EmptyEvents ? View.VISIBLE : View.GONE);
        findViewById(R.id.error_view).setVisibility(state == ViewState.ErrorLoading ? View.VISIBLE : View.GONE);
    }

    /** The header button leaves the day. */
    public void handleClick() {
        // finish comes first; the fade animation then applies to leaving this page.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /** CalenderEventsCallback files the title under subject and the colours under date and time. */
    @Override
    public View getItemView(int position, View view) {
        // A recycled row is reused as is; a new one is inflated only when the list passes null.
        if (view == null) view = getLayoutInflater().inflate(R.layout.page_calender_item_row, null);
        LessonItem item = eventsList.get(position);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(item.subject);
        try {
            // Color.parseColor accepts strings such as "#FF0000" and throws on null, empty or
            // unknown text. If the background fails, the text colour line is skipped too.
            title.setBackgroundColor(Color.parseColor(item.date));
            title.setTextColor(Color.parseColor(item.time));
        } catch (Exception e) {
            // colours the server left out keep the defaults
        }
        return view;
    }

    /**
     * Left empty: reload is the only request this page makes.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }
}
