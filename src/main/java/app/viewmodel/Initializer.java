/*
 * Immutable pairing of a model class with the function that builds it. InitializerFactory matches
 * on the class and calls the function with the extras.
 */
package app.viewmodel;

import app.functions.InitFunction;

import app.runtime.Checks;

public final class Initializer {

    private final Class modelClass;
    private final InitFunction initializerFn;

    public Initializer(Class clazz, InitFunction initializer) {
        Checks.checkParam(clazz, "clazz");
        Checks.checkParam(initializer, "initializer");
        this.modelClass = clazz;
        this.initializerFn = initializer;
    }

    public final Class getModelClass() {
        return this.modelClass;
    }

    public final InitFunction getInitializerFn() {
        return this.initializerFn;
    }
}
