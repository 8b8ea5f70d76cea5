package inject;

/**
 * Gives the instance it provides.
 */
public interface InstanceProvider {
    Object get();
}
