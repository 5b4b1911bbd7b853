/*
 * Stores extra values under Key objects in an insertion-ordered map, and each subclass decides how
 * lookups answer. The shared empty instance always answers null.
 */
package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

import app.runtime.Checks;

public abstract class Extras {
    /**
     * Subclasses read and write this map through getEntries. LinkedHashMap keeps insertion order
     * when the entries are copied into another Extras.
     */
    private final Map entries = new LinkedHashMap();

    public final Map getEntries() {
        return this.entries;
    }

    public abstract Object get(Key key);

    public interface Key {
    }

    public static final class EmptyExtras extends Extras {
        public static final EmptyExtras INSTANCE = new EmptyExtras();

        private EmptyExtras() {
            super();
        }

        @Override
        public Object get(Key key) {
            Checks.checkParam(key, "key");
            return null;
        }
    }
}
