package app.reflect;

/** Reference to a class, registered with the view-model factory builder. */
public final class ClassRef {
    private final Class javaClass;

    public ClassRef(Class javaClass) {
        this.javaClass = javaClass;
    }

    public Class getJavaClass() {
        return javaClass;
    }
}
