/*
 * Collects class-and-function pairs in registration order and turns them into an
 * InitializerFactory. That factory lets the last match win, so if a class is registered twice, the
 * later function is the one used.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.functions.InitFunction;

import app.runtime.Checks;

import app.reflect.ClassRef;

import app.jvm.JavaClasses;

public final class FactoryBuilder {
    private final List initializers = new ArrayList();

    public final void addInitializer(ClassRef clazz, InitFunction initializer) {
        Checks.checkParam(clazz, "clazz");
        Checks.checkParam(initializer, "initializer");
        // The ClassRef is converted to a Java Class here because InitializerFactory compares
        // entries against the Class passed to create.
        this.initializers.add(new Initializer(JavaClasses.getJavaClass(clazz), initializer));
    }

    public final ViewModelProvider.Factory build() {
        Initializer[] array = (Initializer[]) this.initializers.toArray(new Initializer[0]);
        return new InitializerFactory(Arrays.copyOf(array, array.length));
    }
}
