/*
 * Null-tolerant readers for Gson trees. The get* methods look up a member of an object and fall
 * back to a default instead of throwing: 0, 0.0, an empty string, or a new empty array or object.
 * They do so when the parent is null, the member is missing or JSON null, or the conversion fails.
 * getArray and getObject also accept a member stored as a JSON string and parse that string again.
 * parseJson, parseArray and parseObject return null on failure.
 */
package app.navigation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtils {

    /**
     * Returns 0.0 for a null parent, a missing or JSON null member, or a value Gson cannot read as
     * a double, such as a non-numeric string.
     */
    public static double getDouble(JsonObject parentObj, String name) {
        double val = 0.0;
        if (parentObj == null) return val;
        JsonElement jel;
        try {
            jel = parentObj.get(name);
        } catch (Exception ignored) {
            return val;
        }
        if (jel == null || jel.isJsonNull()) return val;
        try {
            return jel.getAsDouble();
        } catch (Exception ignored) {
            return val;
        }
    }

    /**
     * A numeric string primitive such as "12" converts to 12 through Gson; any other non-number
     * gives 0.
     */
    public static int toInt(JsonElement jel) {
        int val = 0;
        try {
            if (jel == null) return val;
            val = jel.getAsInt();
        } catch (Exception ignored) {
        }
        return val;
    }

    public static JsonElement parseJson(String string) {
        JsonParser parser = new JsonParser();
        JsonElement parsed = null;
        try {
            // Any parse error yields null, so callers must check the result; toArray and toObject
            // accept that null and return empty containers.
            parsed = parser.parse(string);
        } catch (Exception ignored) {

        }
        return parsed;
    }

    public static int getInt(JsonObject parentObj, String name) {
        int val = 0;
        try {
            if (parentObj == null) return val;
            JsonElement jel = parentObj.get(name);
            if (jel == null || jel.isJsonNull()) return val;
            val = jel.getAsInt();
        } catch (Exception ignored) {
        }
        return val;
    }

    /**
     * Returns jel itself when it is an array, so changes to the result change the source tree;
     * anything else gives a new empty array.
     */
    public static JsonArray toArray(JsonElement jel) {
        JsonArray jArray = new JsonArray();
        try {
            if (jel == null) return jArray;
            JsonArray jsonArray = jel.getAsJsonArray();
            if (jsonArray == null) return jArray;
            return jsonArray;
        } catch (Exception ignored) {
        }
        return jArray;
    }

    public static JsonArray parseArray(String string) {
        JsonParser parser = new JsonParser();
        JsonArray parsed = null;
        try {
            JsonElement element = parser.parse(string);
            // A valid JSON value that is not an array throws in getAsJsonArray and also gives
            // null.
            parsed = element.getAsJsonArray();
        } catch (Exception ignored) {

        }
        return parsed;
    }

    public static JsonArray getArray(JsonObject parentObj, String name) {
        JsonArray jArray = new JsonArray();
        try {
            if (parentObj == null) return jArray;
            JsonElement jel = parentObj.get(name);
            if (jel == null || jel.isJsonNull()) return jArray;
            JsonArray jsonArray = null;
            // Objects, which are neither arrays nor primitives, fall through to the empty array.
            if (jel.isJsonArray()) {
                jsonArray = jel.getAsJsonArray();
                if (jsonArray == null) return jArray;
                return jsonArray;
            } else if (jel.isJsonPrimitive()) {
                // A string member such as "[1,2]" is parsed again, giving the array [1,2]; a
                // string that is not a JSON array gives an empty array.
                return getArrayFromString(parentObj, name);
            }
        } catch (Exception ignored) {
        }
        return jArray;
    }

    public static JsonObject toObject(JsonElement jel) {
        JsonObject jo = new JsonObject();
        try {
            if (jel == null) return jo;
            JsonObject jsonObject = jel.getAsJsonObject();
            if (jsonObject == null) return jo;
            return jsonObject;
        } catch (Exception ignored) {
        }
        return jo;
    }

    public static JsonObject parseObject(String string) {
        JsonParser parser = new JsonParser();
        JsonObject parsed = null;
        try {
            JsonElement element = parser.parse(string);
            parsed = element.getAsJsonObject();
        } catch (Exception ignored) {

        }
        return parsed;
    }

    /**
     * A one-element array converts through Gson to that element's string; objects and other arrays
     * throw and give an empty string.
     */
    public static String toStringValue(JsonElement jel) {
        String val = "";
        try {
            if (jel == null) return val;
            val = jel.getAsString();
            if (val == null) return "";
            return val;
        } catch (Exception ignored) {
        }
        return val;
    }

    public static JsonArray getArrayFromString(JsonObject parentObj, String name) {
        JsonArray jArray = new JsonArray();
        if (parentObj == null) {
            return jArray;
        }
        // When parsing fails, jel is null, and toArray turns that into an empty array.
        String arrayString = getString(parentObj, name);
        JsonElement jel = parseJson(arrayString);
        jArray = toArray(jel);
        return jArray;
    }

    public static JsonObject getObject(JsonObject parentObj, String name) {
        JsonObject jObj = new JsonObject();
        try {
            if (parentObj == null) return jObj;
            JsonElement jel = parentObj.get(name);
            if (jel == null || jel.isJsonNull()) return jObj;
            JsonObject jsonObject = null;
            if (jel.isJsonObject()) {
                jsonObject = jel.getAsJsonObject();
                if (jsonObject == null) return jObj;
                return jsonObject;
            } else if (jel.isJsonPrimitive()) {
                // Same reparsing rule as getArray, for a member holding an object written as a
                // string.
                return getObjectFromString(parentObj, name);
            }
        } catch (Exception e) {
            return jObj;
        }
        return jObj;
    }

    public static JsonObject getObjectFromString(JsonObject parentObj, String name) {
        JsonObject jObj = new JsonObject();
        if (parentObj == null) {
            return jObj;
        }
        String objString = getString(parentObj, name);
        JsonElement jel = parseJson(objString);
        jObj = toObject(jel);
        return jObj;
    }

    public static String getString(JsonObject parentObj, String name) {
        String val = "";
        if (parentObj == null) return val;
        JsonElement jel;
        try {
            jel = parentObj.get(name);
        } catch (Exception ignored) {
            return val;
        }
        if (jel == null || jel.isJsonNull()) return val;
        try {
            // Numbers and booleans come back in their text form, for example 3 gives "3" and true
            // gives "true".
            val = jel.getAsString();
        } catch (Exception ignored) {
            return "";
        }
        if (val == null || val.equals("")) return "";
        return val;
    }
}
