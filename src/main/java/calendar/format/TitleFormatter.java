package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Used to generate the title of a calendar month.
 */
public interface TitleFormatter {

    /**
     * Returns the header text for the month that contains the given day.
     */
    public CharSequence formatTitle(CalendarDay month);

}
