package app.navigation;

import d.j.c.q_2;
import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;

/**
 * Null-tolerant JSON accessors: on any failure they return 0, "", an empty container or null, and
 * never throw.
 */
public class JsonUtils {

    public static double getDouble(v parentObj, String name) {
        double val = 0.0;
        // A missing parent, missing key and JSON null all give 0.0.
        if (parentObj == null) return val;
        s_2 jel;
        try {
            jel = parentObj.a(name);
        } catch (Exception ignored) {
            return val;
        }
        if (jel == null || jel.l()) return val;
        return jel.e();
    }

    public static int toInt(s_2 jel) {
        int val = 0;
        try {
            if (jel == null) return val;
            val = jel.f();
        } catch (Exception ignored) {
        }
        return val;
    }

    /**
     * Returns null rather than throwing when the text cannot be parsed.
     */
    public static s_2 parseJson(String string) {
        x parser = new x();
        s_2 parsed = null;
        try {
            parsed = parser.a(string);
        } catch (Exception ignored) {

        }
        return parsed;
    }

    public static int getInt(v parentObj, String name) {
        int val = 0;
        try {
            if (parentObj == null) return val;
            s_2 jel = parentObj.a(name);
            if (jel == null || jel.l()) return val;
            val = jel.f();
        } catch (Exception ignored) {
        }
        return val;
    }

    public static q_2 toArray(s_2 jel) {
        q_2 jArray = new q_2();
        try {
            if (jel == null) return jArray;
            q_2 jsonArray = jel.g();
            if (jsonArray == null) return jArray;
            return jsonArray;
        } catch (Exception ignored) {
        }
        return jArray;
    }

    /**
     * Returns null on a parse failure or when the root is not an array, unlike toArray, which
     * returns an empty array.
     */
    public static q_2 parseArray(String string) {
        x parser = new x();
        q_2 parsed = null;
        try {
            s_2 element = parser.a(string);
            parsed = element.g();
        } catch (Exception ignored) {

        }
        return parsed;
    }

    /**
     * Accepts a real array or a string holding array JSON; any other type gives an empty array.
     */
    public static q_2 getArray(v parentObj, String name) {
        q_2 jArray = new q_2();
        try {
            if (parentObj == null) return jArray;
            s_2 jel = parentObj.a(name);
            if (jel == null || jel.l()) return jArray;
            q_2 jsonArray = null;
            if (jel.k()) {
                jsonArray = jel.g();
                if (jsonArray == null) return jArray;
                return jsonArray;
            } else if (jel.n()) {
                return getArrayFromString(parentObj, name);
            }
        } catch (Exception ignored) {
        }
        return jArray;
    }

    public static v toObject(s_2 jel) {
        v jo = new v();
        try {
            if (jel == null) return jo;
            v jsonObject = jel.h();
            if (jsonObject == null) return jo;
            return jsonObject;
        } catch (Exception ignored) {
        }
        return jo;
    }

    /**
     * Returns null on failure, unlike getObject, which falls back to an empty object.
     */
    public static v parseObject(String string) {
        x parser = new x();
        v parsed = null;
        try {
            s_2 element = parser.a(string);
            parsed = element.h();
        } catch (Exception ignored) {

        }
        return parsed;
    }

    public static String toStringValue(s_2 jel) {
        String val = "";
        try {
            if (jel == null) return val;
            val = jel.j();
            if (val == null) return "";
            return val;
        } catch (Exception ignored) {
        }
        return val;
    }

    public static q_2 getArrayFromString(v parentObj, String name) {
        q_2 jArray = new q_2();
        if (parentObj == null) {
            return jArray;
        }
        String arrayString = getString(parentObj, name);
        s_2 jel = parseJson(arrayString);
        jArray = toArray(jel);
        return jArray;
    }

    /**
     * Accepts a real object or a string holding object JSON, so a value encoded twice still
     * resolves.
     */
    public static v getObject(v parentObj, String name) {
        v jObj = new v();
        try {
            if (parentObj == null) return jObj;
            s_2 jel = parentObj.a(name);
            if (jel == null || jel.l()) return jObj;
            v jsonObject = null;
            if (jel.m()) {
                jsonObject = jel.h();
                if (jsonObject == null) return jObj;
                return jsonObject;
            } else if (jel.n()) {
                return getObjectFromString(parentObj, name);
            }
        } catch (Exception e) {
            return jObj;
        }
        return jObj;
    }

    public static v getObjectFromString(v parentObj, String name) {
        v jObj = new v();
        if (parentObj == null) {
            return jObj;
        }
        String objString = getString(parentObj, name);
        s_2 jel = parseJson(objString);
        jObj = toObject(jel);
        return jObj;
    }

    public static String getString(v parentObj, String name) {
        String val = "";
        if (parentObj == null) return val;
        s_2 jel;
        try {
            jel = parentObj.a(name);
        } catch (Exception ignored) {
            return val;
        }
        if (jel == null || jel.l()) return val;
        val = jel.j();
        // An empty string and a missing value both come back as "", so callers cannot tell them
        // apart.
        if (val == null || val.equals("")) return "";
        return val;
    }
}
