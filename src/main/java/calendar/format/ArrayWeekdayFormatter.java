package calendar.format;

/**
 * A simple {@link WeekdayFormatter} that uses a static set of labels for each day of the week.
 * Assumes you're passing in 7 labels for the 7 days of the week, beginning with Sunday as the first day.
 */
public class ArrayWeekdayFormatter implements WeekdayFormatter {

    public final CharSequence[] labels;

    public ArrayWeekdayFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        // The array is stored, not copied, so later edits to it change the labels.
        this.labels = labels;
    }

    @Override public CharSequence format(int dayOfWeek) {
        // dayOfWeek is 1-based, so Sunday (1) reads labels[0]; values outside 1 to 7 throw.
        return labels[dayOfWeek-1];
    }

}
