package app.models;

import java.util.HashMap;

/**
 * Holds a map of string values
 */
public class StringMapHolder {
    /**
     * Public and mutable; every instance starts with its own empty map.
     */
    public HashMap<String, String> values = new HashMap<>();
}
