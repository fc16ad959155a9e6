/*
 * Pairs an id, code and value with a display name read from
 * StudentAttendancePage.currentPointIndex by code. The name is read once at construction, so later
 * changes to that index do not reach this entry.
 */
package app.models;

import com.velvirex.eduopus.app.StudentAttendancePage;

/**
 * LookupEntry object model
 */
public class LookupEntry {
    public String id;
    public String name;
    public String code;
    public String value;

    public LookupEntry(String id, String code, String value) {
        // Set values
        this.id = id;
        this.name = StudentAttendancePage.currentPointIndex.get(String.valueOf(code));
        this.code = code;
        this.value = value;
    }
}
