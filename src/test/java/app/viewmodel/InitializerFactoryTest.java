/*
 * Checks that FactoryBuilder maps a ViewModel class to an initializer lambda, and that the built
 * InitializerFactory calls that lambda with the Extras given to create. It also checks that a
 * second registration for the same class replaces the first, that unregistered classes and the
 * one-argument create are refused, and that MutableExtras copies its source instead of sharing it.
 */
package app.viewmodel;

import static org.junit.Assert.*;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;

import app.reflect.ClassRef;

public class InitializerFactoryTest {
    /**
     * An anonymous key with no equals of its own, so every get and put below must use this same
     * object.
     */
    static final Extras.Key NAME = new Extras.Key() { };

    public static final class NamedModel extends ViewModel {
        final Object name;

        NamedModel(Object name) {
            this.name = name;
        }
    }

    @Test
    public void createsTheRegisteredModelFromItsExtras() {
        FactoryBuilder builder = new FactoryBuilder();
        // The initializer receives the extras passed to create and reads NAME from them, so the
        // model's name comes from the call, not from the registration.
        builder.addInitializer(new ClassRef(NamedModel.class), extras -> new NamedModel(((Extras) extras).get(NAME)));
        InitializerFactory factory = (InitializerFactory) builder.build();
        MutableExtras extras = new MutableExtras(Extras.EmptyExtras.INSTANCE);
        extras.put(NAME, "inverting");

        NamedModel model = (NamedModel) factory.create(NamedModel.class, extras);
        assertEquals("inverting", model.name);
    }

    @Test
    public void laterRegistrationWinsAndAnUnregisteredClassFails() {
        FactoryBuilder builder = new FactoryBuilder();
        builder.addInitializer(new ClassRef(NamedModel.class), extras -> new NamedModel("first"));
        builder.addInitializer(new ClassRef(NamedModel.class), extras -> new NamedModel("second"));
        ViewModelProvider.Factory factory = builder.build();
        // Only the model from the second lambda is produced.
        assertEquals("second", ((NamedModel) ((InitializerFactory) factory).create(NamedModel.class, Extras.EmptyExtras.INSTANCE)).name);
        try {
            ((InitializerFactory) factory).create(ViewModel.class, Extras.EmptyExtras.INSTANCE);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The one-argument create takes no extras and throws UnsupportedOperationException,
            // even for a registered class.
            factory.create(NamedModel.class);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void mutableExtrasCopyTheirSourceAndNeverWriteBack() {
        MutableExtras source = new MutableExtras(Extras.EmptyExtras.INSTANCE);
        source.put(NAME, "a");
        MutableExtras copy = new MutableExtras(source);
        copy.put(NAME, "b");
        // Writing b into the copy left the source's a in place.
        assertEquals("a", source.get(NAME));
        assertEquals("b", copy.get(NAME));
        // mask bit 0: no source given, start empty
        assertNull(new MutableExtras(source, 1, null).get(NAME));
    }
}
