package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Used to create labels for each day of a calendar.
 */
public interface DayLabelFormatter {

    /**
     * Shared default that labels each day with its day-of-month number.
     */
    public final DayLabelFormatter DEFAULT = new DayOfMonthFormatter();

    /**
     * Returns the text shown in one day's cell.
     */
    String formatDay(CalendarDay day);

}
