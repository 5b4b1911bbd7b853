package app.util;

import java.util.HashMap;

public abstract class JsonMapWriter {
    public static void appendMap(StringBuilder builder, HashMap<String, String> values) {
        builder.append("{");
        int position = 0;
        for (String key : values.keySet()) {
            if (position > 0) builder.append(",");
            String value = values.get(key);
            builder.append("\"").append(key).append("\":");
            if (value == null) {
                builder.append("null");
            } else {
                builder.append("\"").append(value).append("\"");
            }
            position++;
        }
        builder.append("}");
    }
}
