/*
 * Writable Extras that starts with a copy of another Extras' entries and then accepts put calls.
 * Its map is its own instance, so later writes never reach the source.
 */
package app.viewmodel;

import app.runtime.Checks;
import app.runtime.DefaultMarker;

public final class MutableExtras extends Extras {
    public MutableExtras(Extras initialExtras) {
        Checks.checkParam(initialExtras, "initialExtras");
        this.getEntries().putAll(initialExtras.getEntries());
    }

    @Override
    public Object get(Key key) {
        Checks.checkParam(key, "key");
        // Returns null both for a missing key and for a key stored with a null value; callers
        // cannot tell the two apart.
        return this.getEntries().get(key);
    }

    public final void put(Key key, Object value) {
        Checks.checkParam(key, "key");
        this.getEntries().put(key, value);
    }

    // Bit 0 of mask set means no initial extras were given, so the empty extras are used
    public MutableExtras(Extras initialExtras, int mask, DefaultMarker marker) {
        this((mask & 1) != 0 ? Extras.EmptyExtras.INSTANCE : initialExtras);
    }
}
