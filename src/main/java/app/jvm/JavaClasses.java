package app.jvm;

import app.reflect.ClassRef;

/** Converts class references to Java classes. */
public abstract class JavaClasses {
    public static Class getJavaClass(ClassRef classRef) {
        return classRef.getJavaClass();
    }
}
