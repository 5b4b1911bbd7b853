package app.util;

/** Type of the shared instance DefaultInstanceProvider hands out; it declares no calls. */
public interface InstanceProvider {
}
