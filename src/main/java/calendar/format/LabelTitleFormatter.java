package calendar.format;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Uses a static array of titles.
 * It is assumed you are passing in one title for each month, beginning with January as the first month.
 *
 */
public class LabelTitleFormatter implements TitleFormatter {

	public final CharSequence[] labels;


	public LabelTitleFormatter(CharSequence[] labels) {
		if (labels == null) {
			throw new IllegalArgumentException("Label array cannot be null");
		}

		// Only a lower bound is checked, so arrays longer than 12 are accepted.
		if (labels.length < 12) {
			throw new IllegalArgumentException("Label array is too short");
		}

		this.labels = labels;
	}

	@Override
	public CharSequence formatTitle(CalendarDay calendarDay) {
		// Label at index getMonth(), then a space, then getYear(); getMonth() must be a valid index into labels.
		return new SpannableStringBuilder()
				.append(labels[calendarDay.getMonth()])
				.append(" ")
				.append(String.valueOf(calendarDay.getYear()));
	}

}
