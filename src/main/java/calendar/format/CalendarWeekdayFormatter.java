/*
 * Maps a Calendar day-of-week number to its short display name in the default locale, by setting
 * that field on the held Calendar and reading it back.
 */
package calendar.format;

import java.util.Calendar;
import java.util.Locale;

public class CalendarWeekdayFormatter implements WeekdayFormatter {

    public final Calendar calendar;

    public CalendarWeekdayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public CharSequence format(int dayOfWeek) {
		// This writes into the held Calendar, so any other holder of the same instance sees its
		// day-of-week change.
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
