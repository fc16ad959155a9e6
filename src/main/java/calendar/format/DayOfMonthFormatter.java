package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Default label formatter that just uses the day of the month formatted to the default
 * locale.
 */
public class DayOfMonthFormatter implements DayLabelFormatter {

    /**
     * Pattern "d" is unpadded, so the fifth gives "5", not "05"; the locale is fixed at
     * construction.
     */
    public final DateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());

    public DayOfMonthFormatter() {}

    @Override
    public String formatDay(CalendarDay day) {
        return dayFormat.format(day.getDate());
    }

}
