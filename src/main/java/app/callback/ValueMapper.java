/*
 * Single-method callback that maps one object to another of any type.
 */
package app.callback;

public interface ValueMapper {
    Object apply(Object object);
}
