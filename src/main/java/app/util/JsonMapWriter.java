/*
 * Appends a map to a StringBuilder as a flat JSON object, quoting keys and values with
 * JSONObject.quote; null values become JSON null.
 */
package app.util;

import org.json.JSONObject;

import java.util.HashMap;

public abstract class JsonMapWriter {
    public static void appendMap(StringBuilder builder, HashMap<String, String> values) {
        builder.append("{");
        int position = 0;
        for (String key : values.keySet()) {
            // A comma goes before every entry but the first. Entries come in HashMap iteration
            // order.
            if (position > 0) builder.append(",");
            String value = values.get(key);
            builder.append(JSONObject.quote(key)).append(":");
            if (value == null) {
                builder.append("null");
            } else {
                builder.append(JSONObject.quote(value));
            }
            position++;
        }
        builder.append("}");
    }
}
