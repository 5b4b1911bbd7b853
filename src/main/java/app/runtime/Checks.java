package app.runtime;

/** Parameter and equality checks used by the view-model factory. */
public abstract class Checks {
    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
