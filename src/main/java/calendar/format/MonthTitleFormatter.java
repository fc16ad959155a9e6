/*
 * Formats a CalendarDay's date as the full month name followed by the four-digit year, in the
 * locale that was default when the formatter was built.
 */
package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Default implementation that formats the title as "month year"
 */
public class MonthTitleFormatter implements TitleFormatter {

    /**
     * The locale is fixed once per instance, and SimpleDateFormat is not synchronized.
     */
    public final DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    public MonthTitleFormatter() {}

    @Override
    public CharSequence formatTitle(CalendarDay day) {
        return monthFormat.format(day.getDate());
    }
}
