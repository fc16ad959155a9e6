/*
 * Flattens one level of a Gson JsonObject, either the object itself or a named child object, into
 * HashMaps, with keys passed through ViewUtils.stripQuotes. parseJsonObject keeps values as
 * JsonElements. parseJsonToMap turns both sides into strings and can invert the mapping; it stores
 * the result in parsedMap and also returns it. selectKeysOrValues then lists one side of such a
 * map.
 */
package d.x.f.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.resources.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JsonMapParser {

    public HashMap<String, String> parsedMap;

    /**
     * The list follows HashMap iteration order, which is unspecified; keys true lists keys, and
     * false lists values.
     */
    public ArrayList<String> selectKeysOrValues (HashMap<String,String> parsedMap, Boolean keys){

        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String,String> entry : parsedMap.entrySet()) {

            list.add(keys ? entry.getKey() : entry.getValue());
        }
        return list;
    }

    public HashMap<Object, Object> parseJsonObject(JsonObject in, String objectName) {
        HashMap<Object, Object> map = new HashMap<>();
        // without an object name the given object itself is read
        JsonObject mapObject = in;

        // A null input leaves mapObject null, and a child name that is absent makes
        // getAsJsonObject return null; either way the result is an empty map.
        if (objectName != null && in != null) {
            mapObject = in.getAsJsonObject(objectName);
        }

        if (mapObject != null) {
            Set<Map.Entry<String,JsonElement>> entrySet = mapObject.entrySet();

            for (Map.Entry<String,JsonElement> entry : entrySet) {
                // Values are stored as the raw JsonElement, not as strings.
                map.put(ViewUtils.stripQuotes(entry.getKey().toString()), entry.getValue());
            }
        }
        return map;
    }

    public HashMap<String,String> parseJsonToMap(JsonObject in, String objectName, Boolean keysAreValues) {

        // A new map is made on each call, so a map returned earlier is not changed.
        parsedMap = new HashMap<>();
        // without an object name the given object itself is read
        JsonObject mapObject = in;

        if (objectName != null && in != null) {
            mapObject = in.getAsJsonObject(objectName);
        }

        if (mapObject != null) {
            Set<Map.Entry<String,JsonElement>> entrySet = mapObject.entrySet();

            for (Map.Entry<String,JsonElement> entry : entrySet) {

                // When inverted, equal values collapse into one key; for example,
                // {"a":"x","b":"x"} keeps only the pair seen last for "x". Nested values become
                // their JSON text through toString.
                if (keysAreValues) {
                    parsedMap.put(ViewUtils.stripQuotes(entry.getKey().toString()), ViewUtils.stripQuotes(entry.getValue().toString()));
                } else {
                    parsedMap.put(ViewUtils.stripQuotes(entry.getValue().toString()), ViewUtils.stripQuotes(entry.getKey().toString()));
                }
            }
        }

        return parsedMap;
    }
}
