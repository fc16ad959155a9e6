/*
 * Retries the dashboard calendar. With no date in AppUtils.selectedDate, it shows the loading
 * state and loads a new CalendarWebView with the fragment's context. Otherwise it loads the
 * calendar from that date to the same date.
 */
package app.ui.handlers;

import android.view.View;

import lib.webcalendar.core.CalendarWebView;
import app.navigation.AppUtils;

public class OfflineRetryClickListener implements View.OnClickListener{
    public final DashboardFragment owner;
    public OfflineRetryClickListener(DashboardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        String oval = AppUtils.selectedDate;
        if(oval == null){
            owner.showCalendarLoading();
            new CalendarWebView(owner).load(owner.getContext());
        }else{
            owner.loadCalendar(oval,oval);
        }

    };
}
