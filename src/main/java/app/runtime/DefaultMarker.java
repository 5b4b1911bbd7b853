package app.runtime;

/** Marks the constructor that fills in default arguments; never instantiated. */
public final class DefaultMarker {
    private DefaultMarker() {
    }
}
