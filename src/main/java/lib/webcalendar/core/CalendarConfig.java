/*
 * The calendar name is shared by the asset page path and the script calls.
 */
package lib.webcalendar.core;

public class CalendarConfig {

    public static String calendarType = "gregorian"; //default settings

}
