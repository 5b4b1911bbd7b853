/*
 * Creates view models by scanning a fixed array of class-and-function pairs for the requested
 * class, then calling the matching function with the extras. FactoryBuilder supplies the array. A
 * class with no usable match fails with IllegalArgumentException, so callers must register every
 * class they will request.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.runtime.Checks;

public final class InitializerFactory implements ViewModelProvider.Factory {
    private final Initializer[] initializers;

    public InitializerFactory(Initializer... initializers) {
        Checks.checkParam(initializers, "initializers");
        this.initializers = initializers;
    }

    public ViewModel create(Class modelClass, Extras extras) {
        Checks.checkParam(modelClass, "modelClass");
        Checks.checkParam(extras, "extras");
        ViewModel value = null;
        // The last initializer registered for the class wins
        for (Initializer it : this.initializers) {
            if (!Checks.areEqual(it.getModelClass(), modelClass)) {
                continue;
            }
            Object created = it.getInitializerFn().invoke(extras);
            // A result that is not a ViewModel becomes null. An earlier good match is therefore
            // lost if a later match for the same class returns something else, and the lookup then
            // throws.
            value = created instanceof ViewModel ? (ViewModel) created : null;
        }
        if (value == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        } else {
            return value;
        }
    }

    @Override
    public ViewModel create(Class modelClass) {
        // A factory without extras is not supported: every model is created from its extras
        throw new UnsupportedOperationException("Factory.create(Class) is unsupported: this Factory needs extras, call create(Class, Extras)");
    }
}
