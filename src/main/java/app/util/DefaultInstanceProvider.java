/*
 * Singleton InstanceProvider; the private constructor means getInstance always returns the same
 * instance.
 */
package app.util;

public class DefaultInstanceProvider implements InstanceProvider {

    private static final InstanceProvider INSTANCE = new DefaultInstanceProvider();

    private DefaultInstanceProvider() {
    }

    public static InstanceProvider getInstance() {
        return INSTANCE;
    }
}
