/*
 * Language entry with an id and a name; both start null.
 */
package app.models;

public class Language {
    public Integer id;
    public String name;
}
