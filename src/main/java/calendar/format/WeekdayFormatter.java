package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarUtils;

/**
 * Used to format the labels for days of the week.
 */

public interface WeekdayFormatter {

    final WeekdayFormatter DEFAULT = new CalendarWeekdayFormatter(CalendarUtils.getInstance());

    /**
     * dayOfWeek uses Calendar numbering, 1 for Sunday through 7 for Saturday.
     */
    CharSequence format(int dayOfWeek);

}
